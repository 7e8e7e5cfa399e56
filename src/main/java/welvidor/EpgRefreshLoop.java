/*
 * Background loop that reloads the EPG adapter's data, waiting one second before each reload and
 * twenty seconds after. It uses the adapter's loading flag as its continue condition.
 */
package welvidor;

import android.util.Log;

import com.soldatec.android.streaming.activity.actions.epg.EpgGridAdapter;

public final class EpgRefreshLoop implements Runnable {
    public final EpgGridAdapter adapter;

    public EpgRefreshLoop(EpgGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        try {
            this.adapter.loading = true;
            while (this.adapter.loading) {
                Thread.sleep(1000);
                // The flag is cleared before the reload. Another pass happens only if something
                // sets it back to true during the reload or the 20-second wait.
                this.adapter.loading = false;
                EpgGridAdapter.reloadData(this.adapter);
                this.adapter.getClass();
                Thread.sleep(20000);
            }
        } catch (InterruptedException e) {
            Log.e("EpgGridAdapter", "InterruptedException: " + e.getMessage());
            // Restores the interrupt status so code further up the thread can see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }
}
