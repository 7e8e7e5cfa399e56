/*
 * Seeks the fragment's video view to a stored position when run, so the seek can be posted for
 * later instead of being performed at once.
 */
package app.video;

//***************************************************************************************************************
// SeekRunnable
public final class SeekRunnable implements Runnable
{

    // ===========================================================        Fields          =========================================================================================
    public final VideoFragment fragment;
    public final long position;

    // ===========================================================    Constructors        =========================================================================================

    public SeekRunnable(VideoFragment fragment, long position)
    {
        this.fragment = fragment;
        this.position = position;
    }



    // ===========================================================  Public methods        ========================================================================================
    @Override
    public void run()
    {
        // The cast keeps the low 32 bits. Positions up to Integer.MAX_VALUE ms, about 24.8 days,
        // pass unchanged; larger ones wrap.
        fragment.videoView.seekTo((int) position);
    }
}
