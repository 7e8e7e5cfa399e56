/*
 * Focuses the RecyclerView item at an adapter position. focusPosition focuses it immediately when
 * its holder exists; otherwise it scrolls there and hands an EpgStreamTask to TaskExecutor, which
 * posts instances of this runnable until one reports done.
 */
package app.focus;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.activity.MainActivity;

import app.task.TaskExecutor;

public final class TryFocusRunnable implements Runnable
{
    /**
     * Set on the main thread inside the lock and read by the waiting task after wait returns;
     * volatile makes sure that read sees the latest value.
     */
    public volatile boolean done = false;
    public final RecyclerView recyclerView;
    public final int position;

    public TryFocusRunnable(RecyclerView recyclerView, int position)
    {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run()
    {
        synchronized (this)
        {
            final RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(this.position);

            if (holder != null)
            {
                this.done = MainActivity.focusView(holder.itemView);
            }
            // Notifies even when no holder exists yet, so the waiting task retries at once instead
            // of waiting out its timeout; notify must be called while holding this object's lock.
            notify();
        }
    }

    public static void focusPosition(int position, RecyclerView view)
    {
        final RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(position);

        if(holder != null)
        {
            try
            {
                MainActivity.focusView(holder.itemView);
            }
            catch (IllegalArgumentException illegal)
            {
                // An IllegalArgumentException from focusView is logged and not rethrown, and no
                // retry follows.
                Log.e("TryFocusPosInRVRunnable", "IllegalArgumentException ", illegal);
            }
        }
        else
        {
            // Scrolling only requests a layout, so the holder does not exist yet; the task retries
            // once it appears.
            view.scrollToPosition(position);

            TaskExecutor.submit(new EpgStreamTask(view, position));
        }
    }
}
