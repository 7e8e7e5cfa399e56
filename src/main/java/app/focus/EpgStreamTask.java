/*
 * A background task that keeps trying to focus a RecyclerView position until the holder at that
 * position exists and takes focus. Each attempt posts a fresh TryFocusRunnable to the view, blocks
 * until that runnable notifies or the wait times out, and then reads its done flag.
 */
package app.focus;

import androidx.recyclerview.widget.RecyclerView;

import app.task.Task;

public final class EpgStreamTask extends Task
{
    public final RecyclerView recyclerView;
    public final int position;

    public EpgStreamTask(RecyclerView recyclerView, int position)
    {
        super(9, "getEpgStream");
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void execute()
    {
        // Мөр гарч ирэх хүртэл 50 удаа оролдоно
        int retry = 50;
        while(true)
        {
            // Ends the loop after 50 attempts; each attempt can take about 1.1 s, so the worst
            // case is about 55 s.
            if(retry-- <= 0)
                break;

            try
            {
                final TryFocusRunnable runnable = new TryFocusRunnable(this.recyclerView, this.position);

                // Posting while holding the runnable's lock means its notify cannot happen before
                // wait releases the lock, so a fast result is not missed. The wait blocks, so
                // execute must not run on the main thread, where the posted check could not run
                // during the wait.
                synchronized (runnable)
                {
                    this.recyclerView.post(runnable);
                    // a view that has gone runs no check: wait a second at most
                    runnable.wait(1000L);
                }

                if(!runnable.done)
                {
                    Thread.sleep(100L);
                    continue;
                }
            }
            catch (InterruptedException interruptedException)
            {
                // Restores the interrupt flag and ends the task without further attempts.
                Thread.currentThread().interrupt();
            }
            // Reached after a successful focus or after an interrupt.
            return;
        }
    }
}
