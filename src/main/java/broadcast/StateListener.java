package broadcast;

/**
 * Callback that receives each state value that ReceiverRegistry.notifyListeners hands out.
 */
public interface StateListener<StateT> {
    void onStateChanged(StateT state);
}
