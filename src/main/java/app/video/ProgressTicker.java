/*
 * Self-rescheduling one-second tick that advances EventProgressView's elapsed time, label and seek
 * bar.
 */
package app.video;

import app.drm.cas.Utils;

import java.util.Calendar;

public final class ProgressTicker implements Runnable {
    public final EventProgressView progressView;

    public ProgressTicker(EventProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public final void run() {
        EventProgressView progressView = this.progressView;
        progressView.getClass();
        Calendar now = Calendar.getInstance();
        long seconds;

        // The real time since the last tick is added, not a fixed 1000 ms, so a late tick still
        // counts fully; the shown value is elapsed minus the pause offset in whole seconds.
        // Example: 4500 ms elapsed and a 500 ms offset give 4.
        long millis = now.getTimeInMillis() - progressView.lastTime.getTimeInMillis();
        progressView.elapsedMillis += millis;
        seconds = (progressView.elapsedMillis - progressView.pauseOffsetMillis) / 1000;
        progressView.lastTime = now;
        progressView.currentTimeView.setText(Utils.formatDuration((int) seconds));
        progressView.seekBar.setProgress((int) seconds);
        // Tick again in one second
        progressView.handler.postDelayed(this, 1000);
    }
}
