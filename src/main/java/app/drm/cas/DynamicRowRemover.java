/*
 * Removes a snapshot of dynamic rows from an ActionListFragment on a separate named thread. Each
 * row's view is taken out of the fragment's rowContainer and its listener out of the fragment's
 * rows list, and awaitRemoval lets a caller block until that thread ends.
 */
package app.drm.cas;

import android.util.Log;

import app.data.ViewState;
import app.focus.RowHost;

import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;

public final class DynamicRowRemover implements Runnable {
    public final ArrayList<ViewState> rows;
    public Thread worker = null;
    public RowHost rowHost = null;

    public DynamicRowRemover(ArrayList<ViewState> rows, ActionListFragment rowHost) {
        // The copy keeps later changes to the caller's list from affecting which rows are removed.
        this.rows = new ArrayList<>(rows);
        // The thread is only created here, with this object as its Runnable.
        worker = new Thread(this, "RemoveDynRowRunnable");
        this.rowHost = rowHost;
    }

    /**
     * Waits until the removal thread has finished.
     */
    public void awaitRemoval() {
        if (worker == null) {
            Log.e("RemoveDynRowRunnable", "'Remove' thread is null");
            return;
        }
        try {
            worker.join();
        } catch (InterruptedException e) {
            // After an interrupt the method returns without waiting further, so some rows may
            // still be present.
            Log.e("RemoveDynRowRunnable", "Exception when joining 'remove thread': " + e.getMessage());
        }
    }

    @Override
    public void run() {
        if (rowHost == null) return;
        int count = 0;
        for (ViewState row : rows) {
            // The cast holds because the constructor accepts only an ActionListFragment, unless
            // the public rowHost field is reassigned.
            ActionListFragment fragment = (ActionListFragment) rowHost;
            fragment.rowContainer.removeView(row.view);
            fragment.rows.remove(row.listener);
            count++;
         }
        Log.d("RemoveDynRowRunnable", "Removed " + count + " dynamic VOD rows");
    }
}
