package app.video;

import app.data.Channel;
import app.task.TaskExecutor;

/**
 * Waits shortly, then shows the inactivity dialog on the main thread.
 */
public final class InactivityDialogRunnable implements Runnable {

    // ===========================================================        Fields          =========================================================================================
    public final VideoFragment fragment;
    public final Channel source;
    public final String url;
    public final boolean autoPlay;

    // ===========================================================    Constructors        =========================================================================================
    public InactivityDialogRunnable(VideoFragment fragment, Channel source, String url, boolean autoPlay)
    {
        this.fragment = fragment;
        this.source = source;
        this.url = url;
        this.autoPlay = autoPlay;
    }



    // ===========================================================  Public methods        ========================================================================================
    /**
     * Block the calling thread for 200ms before showing the dialog.
     * Nothing is shown when the thread gets interrupted.
     */
    @Override
    public void run()
    {
        // This sleeps, so it must run off the main thread or it would freeze the UI for 200 ms.
        try
        {
            Thread.sleep(200);
        }
        catch (InterruptedException iex)
        {
            return;
        }
        // The dialog is a UI operation, so it is handed back to the main thread.
        TaskExecutor.runOnMainThread(new ShowInactivityDialogTask(fragment, source, url, this.autoPlay),
                "Show inactivity dialog");
    }
}
