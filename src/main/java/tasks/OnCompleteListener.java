/*
 * Callback invoked with a task once its completion is dispatched.
 */
package tasks;

public interface OnCompleteListener {

    void onComplete(Task task);
}
