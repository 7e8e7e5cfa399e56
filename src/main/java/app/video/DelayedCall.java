/*
 * Runnable that carries one boolean so a loading-indicator change can be queued; when it runs, it
 * passes that flag to showLoading on the fragment held by the LoadingRunnable.
 */
package app.video;

public final class DelayedCall implements Runnable {
    public final VideoFragment.LoadingRunnable listener;
    public final boolean enabled;

    public DelayedCall(VideoFragment.LoadingRunnable listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        VideoFragment.LoadingRunnable loadingListener = listener;
        loadingListener.getClass();
        int i = VideoFragment.CONTROLS_TIMEOUT;
        loadingListener.fragment.showLoading(enabled);
    }
}
