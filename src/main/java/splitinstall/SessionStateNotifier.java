/*
 * Republishes a split install session with a new status and error code: run copies every other
 * field from the given state into a SplitInstallSessionStateValue and notifies the registry's
 * listeners. For a state with status 2, dst 5 and errorCode 0, listeners see status 5 and error 0
 * with the original session id and byte counts.
 */
package splitinstall;

public final class SessionStateNotifier implements Runnable {

    public final StateUpdateRegistry listener;
    public final SplitInstallSessionState state;
    public final int dst;
    public final int errorCode;

    public SessionStateNotifier(
            StateUpdateRegistry listener,
            SplitInstallSessionState state,
            int dst,
            int errorCode) {
        this.listener = listener;
        this.state = state;
        this.dst = dst;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        listener.notifyListeners(
                new SplitInstallSessionStateValue(
                        state.sessionId(),
                        dst,
                        errorCode,
                        state.bytesDownloaded(),
                        state.totalBytesToDownload(),
                        state.moduleNames(),
                        state.languages(),
                        state.resolutionIntent(),
                        state.getSplitFileIntents()));
    }
}
