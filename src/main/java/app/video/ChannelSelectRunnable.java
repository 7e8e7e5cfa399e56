/*
 * Does one of two jobs, chosen by the type given at construction. Type 0 treats the target as a
 * ChannelListDialog: it focuses the entry closest to the dialog's scrollIndex, then resets the
 * dialog's digit state and posts an empty change-channel text. Any other type treats the target as
 * a PlayerControlsView and calls refreshPeriodic with its timeoutState, incrementing it.
 */
package app.video;

import app.event.UpdateChangeChannelTextData;
import app.focus.TryFocusRunnable;
import notification.NotificationCenter;
import notification.NotificationType;

/**
 * Jumps to the channel of the typed number, or advances the timer of the player controls.
 */
public final class ChannelSelectRunnable implements Runnable {
    // ===========================================================        Fields          =========================================================================================
    public final int mode;
    public final Object target;

    // ===========================================================    Constructors        =========================================================================================
    public ChannelSelectRunnable(Object target, int type)
    {
        mode = type;
        this.target = target;
    }



    // ===========================================================  Public methods        ========================================================================================
    @Override
    public void run()
    {
        if (mode == 0)
        {
            // On channel digits
            ChannelListDialog dialog = (ChannelListDialog) target;
            ChannelListAdapter adapter = dialog.channelAdapter;
            int selectScrollIndex = dialog.scrollIndex;
            int found;
            int[] g = adapter.selectedIndexes;
            // minDiffIndex holds the smallest distance seen, and minDiff the array index where it
            // was found. Example: selectedIndexes {3, 10, 42} with scrollIndex 12 give distances
            // 9, 2 and 30, so index 1 wins. Ties keep the earlier index because the test is
            // strict.
            int minDiffIndex = Integer.MAX_VALUE;
            int minDiff = 0;

            // find the entry closest to the typed number
            for (int i = 0; i < g.length; ++i)
            {
                int[] diffs = new int[g.length];
                diffs[i] = selectScrollIndex -  g[i];
                diffs[i] = Math.abs(diffs[i]);
                if (diffs[i] < minDiffIndex)
                {
                    minDiffIndex = diffs[i];
                    minDiff = i;
                }
            }
            // The list position focused is the array index of the closest entry, not its stored
            // value. An empty array leaves it at 0.
            found = minDiff;

            TryFocusRunnable.focusPosition(found, adapter.recyclerView);
            dialog.lastSelected = 0;
            dialog.scrollIndex = 0;
            NotificationCenter.post(NotificationType.UpdateChangeChannelText, dialog, new UpdateChangeChannelTextData(""));
        }
        else
        {
            // Timer tick of the player controls
            PlayerControlsView playerControlsView = (PlayerControlsView)target;
            // Post-increment passes the old value, for example 3, and leaves 4 for the next tick.
            playerControlsView.refreshPeriodic(playerControlsView.timeoutState++);
        }
    }
}
