/*
 * Drives the skip control shown over an image ad. loadAd stores the wait time, loads the ad image
 * with Picasso and sets the label's first look. refreshLabel turns remainingMillis into whole
 * seconds or the skip text. SkipCountdownTimer writes the public countdown fields on each tick and
 * at the end.
 */
package app.ads;

import app.config.BuildInfo;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bromteck.multicables.android.streaming.R;

import com.squareup.picasso.Picasso;

public final class SkipButton {

    /**
     * This value is both the countdown tick interval and the divisor that turns milliseconds into
     * seconds.
     */
    static final int UPDATE_RATE_MS = 1000;

    public final TextView skipText;
    public final ImageView adImage;
    public final ConstraintLayout container;

    public long remainingMillis;
    public boolean timerRunning;
    public boolean ready;
    public CountDownTimer timer = null;
    public boolean finished = false;

    public SkipButton(TextView txt, ImageView img, ConstraintLayout cntnr) {
        int i = BuildInfo.value;

        skipText = txt;
        adImage = img;
        container = cntnr;

        ready = false;
    }

    public void loadAd(int delay, String url) {
        // The delay is in seconds, so 5 becomes 5000 ms. A blank url throws
        // IllegalArgumentException out of this method because only IllegalStateException is
        // caught, and a null url throws NullPointerException.
        remainingMillis = delay * 1000L;
        ready = false;
        finished = false;

        try {
            Picasso imageLoader = Picasso.get();
            if (url.trim().length() == 0) {
                throw new IllegalArgumentException("Path must not be empty.");
            }
            imageLoader.load(Uri.parse(url)).into(adImage);
        } catch (IllegalStateException ignored) {
        }

        if (remainingMillis > 0) {
            refreshLabel();

            skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            skipText.setClickable(true);
        } else {
            skipText.setText(R.string.adSkipWaitButton);
            skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            skipText.setClickable(false);
        }
    }

    @SuppressLint("SetTextI18n")
    public void refreshLabel() {
        // Rounds to the nearest second: 4600 ms shows 5, while 400 ms rounds to 0, which already
        // switches to the skip text and moves focus to it.
        int remainingSeconds = Math.round(remainingMillis / (float) UPDATE_RATE_MS);

        if (remainingSeconds > 0) {
            skipText.setText("" + remainingSeconds);
        } else {
            skipText.setText(R.string.adSkipButton);
            skipText.requestFocus();
        }
    }
}
