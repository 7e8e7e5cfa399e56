package player;

import android.os.CountDownTimer;
import android.view.View;

import java.util.HashMap;

/**
 * The advert state of the player: the ad tags by channel index, the skip countdown and the
 * overlay hidden while an advert plays.
 */
public final class VideoAdvertHolder extends HashMap<Integer, String> {
    public CountDownTimer countDownTimer;
    public boolean timerActive;
    public View overlayView;
}
