package stubs.dvb;

import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Robolectric's VideoView, which on the set-top box (DvbStandIn switched on) also plays a "dvb://progID" path
 * through the DVB stack, as the box's platform player (HiMediaPlayer) does; every other path is Robolectric's.
 */
@Implements(VideoView.class)
public class ShadowDvbVideoView extends ShadowVideoView {

    @Implementation
    @Override
    protected void start() {
        super.start();
        DvbStandIn.playPath(getVideoPath());
    }

    @Implementation
    @Override
    protected void stopPlayback() {
        DvbStandIn.stopPath(getVideoPath());
        super.stopPlayback();
    }
}
