/*
 * Runnable that sleeps for delayMillis on whichever thread runs it, then asks the fragment to
 * fetch the channel's service key.
 */
package app.video;

import app.data.Channel;

public final class DelayedRetryRunnable implements Runnable {
    public final VideoFragment fragment;
    public final int delayMillis;
    public final Channel channel;
    public DelayedRetryRunnable(VideoFragment fragment, int delayMillis, final Channel channel) {
        this.fragment = fragment;
        this.delayMillis = delayMillis;
        this.channel = channel;
    }

    @Override
    public void run() {
        final VideoFragment fragment = this.fragment;
        try {
            Thread.sleep(delayMillis);
            // If the sleep is interrupted, the task ends quietly and no key is fetched.
            fragment.fetchServiceKey(channel);
        } catch (InterruptedException e) {}
    }
}
