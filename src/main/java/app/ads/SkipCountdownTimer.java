/*
 * A CountDownTimer that ticks once per second, pushes the remaining time into a SkipButton,
 * refreshes its label on each tick and marks it finished at the end.
 */
package app.ads;

import app.config.BuildInfo;

import android.os.CountDownTimer;

public final class SkipCountdownTimer extends CountDownTimer {

    public final SkipButton button;

    public SkipCountdownTimer(SkipButton button, long duration) {
        super(duration, SkipButton.UPDATE_RATE_MS);
        this.button = button;
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        int i = BuildInfo.value;

        button.remainingMillis = millisUntilFinished;

        button.refreshLabel();
    }

    @Override
    public final void onFinish() {
        int i = BuildInfo.value;

        // Does nothing unless timerRunning is set, so whoever starts this timer must set it. With
        // remaining time at 0, refreshLabel shows the skip text.
        if (button.timerRunning) {
            button.remainingMillis = 0;
            button.timer = null;
            button.timerRunning = false;
            button.finished = true;

            button.refreshLabel();
        }
    }
}
