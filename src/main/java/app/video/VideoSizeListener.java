package app.video;

import android.media.MediaPlayer;

/**
 * Adjusts the size of the video surface when the video size changes.
 */
public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    // ===========================================================        Fields          =========================================================================================
    public final VideoFragment fragment;
    public final MediaPlayer player;

    // ===========================================================    Constructors        =========================================================================================

    public VideoSizeListener (VideoFragment fragment, MediaPlayer player) {
        this.fragment = fragment;
        this.player = player;
    }



    // ===========================================================  Public methods        ========================================================================================


    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int newWidth, int newHeight)
    {
        /**
         * The video dimensions may have changed, adjust the layout to use those.
         */

        if (!fragment.channelOverlayShown)
        {
            // Reads the size from the stored player instead of the callback arguments.
            newWidth = player.getVideoWidth();
            newHeight = player.getVideoHeight();

            // only adjust when we have proper values we can work with.
            if (newWidth != 0 && newHeight != 0)
            {
                fragment.videoView.getHolder().setFixedSize(newWidth, newHeight);

                fragment.videoView.requestLayout();
            }
        }
        else
        {
            // While the channel overlay is shown, the surface follows the container size instead
            // of the video size.
            int newChannelListWidth  = fragment.constraintLayout.getWidth();
            int newChannelListHeight = fragment.constraintLayout.getHeight();

            fragment.videoView.getHolder().setFixedSize(newChannelListWidth, newChannelListHeight);

            fragment.videoView.requestLayout();
        }
    }
}
