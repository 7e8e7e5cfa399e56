/*
 * Exposes the cache into which addListener also puts each registered listener.
 */
package notification;

public interface ListenerOwner {

	ViewCache getListeners();

}
