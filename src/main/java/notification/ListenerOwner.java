package notification;

import g1.ViewCache;

public interface ListenerOwner {

	ViewCache getListeners();

}
