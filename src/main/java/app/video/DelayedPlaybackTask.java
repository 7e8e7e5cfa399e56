/*
 * Kind 1 resets the playback state with false; kind 0 and every other value switch the fragment
 * one channel up.
 */
package app.video;

/** Runs a playback action on the fragment, selected by kind. */
public final class DelayedPlaybackTask implements Runnable {

    public final int kind;
    public final VideoFragment fragment;

    public DelayedPlaybackTask(VideoFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                fragment.resetPlaybackState(false);
                break;

            default:
                fragment.channelUp();
                break;
        }
    }
}
