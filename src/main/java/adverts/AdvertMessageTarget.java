package adverts;

import com.google.android.exoplayer2.PlayerMessage;

// Delivered 10 s into the pre-roll advert: the rotator's timer ends the advert
public final class AdvertMessageTarget implements PlayerMessage.Target {

    public final AdvertRotator rotator;

    public AdvertMessageTarget(AdvertRotator rotator) {
        this.rotator = rotator;
    }

    @Override
    public final void handleMessage(int messageType, Object payload) {
        this.rotator.mainHandler.post(this.rotator.timerCallback);
    }
}
