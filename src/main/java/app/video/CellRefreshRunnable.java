/*
 * Refreshes one channel list cell once: run() has the held view holder reload its event title and
 * image, then removes the listeners registered under this runnable.
 */
package app.video;

import notification.NotificationType;

/**
 * Refreshes the info of a channel cell and removes its registered listeners.
 */
public final class CellRefreshRunnable implements Runnable {
    // ===========================================================        Fields          =========================================================================================
    public final ChannelListCellViewHolder holder;


    // ===========================================================    Constructors        =========================================================================================

    public CellRefreshRunnable(ChannelListCellViewHolder holder)
    {
        this.holder = holder;
    }



    // ===========================================================  Public methods        ========================================================================================
    @Override
    public void run()
    {
        // When no current event is known, refreshInfo may register a new EPG listener. That
        // listener's owner is the holder, so the removal below, which passes this runnable, leaves
        // it in place.
        holder.refreshInfo();
        NotificationType.removeListeners(this);
    }
}
