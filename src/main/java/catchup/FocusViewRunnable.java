/*
 * Focuses the row at position, or the nearest earlier row that has a view holder, once it is run
 * after being posted to the RecyclerView.
 */
package catchup;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.activity.MainActivity;

public final class FocusViewRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;

    public FocusViewRunnable(int pos, RecyclerView recyclerView) {
        this.position = pos;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        // If no position from position down to 0 has a holder, for example before any layout,
        // focus is left unchanged.
        RecyclerView.ViewHolder holder = null;
        // walk back to the nearest position that has a view holder
        for (int pos = this.position; holder == null && pos >= 0; --pos) {
            holder = recyclerView.findViewHolderForAdapterPosition(pos);
        }

        if (null != holder) {
            MainActivity.focusView(holder.itemView);
        }
    }
}
