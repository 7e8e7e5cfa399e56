/*
 * Routes D-pad and Enter keys for one cell of a ServicesGridAdapter grid. Arrow keys either move
 * focus between cells, leave the grid through MainActivity.focusNext, or hand the move to the
 * adapter's row. The decision uses the holder's adapter position, the adapter's columnCount and
 * items, and its recyclerView. That recyclerView is set in onAttachedToRecyclerView, so keys must
 * arrive only after the adapter is attached.
 */
package app.cells2;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.activity.MainActivity;

public final class CellKeyListener implements View.OnKeyListener {
    public final ServicesGridAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public CellKeyListener(ServicesGridAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key presses with Shift, Ctrl or similar modifiers are returned unhandled, so other
        // handlers can see them.
        if (!event.hasNoModifiers()) {
            return false;
        }
        // Every non-down event except Back is consumed here, so each arrow acts once per press; a
        // Back up event falls through to the switch and returns false.
        if (event.getAction() != KeyEvent.ACTION_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Position counted from 1
        int position = holder.getAdapterPosition() + 1;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // A position above columnCount means the cell is not in the first row. With 4
                // columns, position 6 moves focus up inside the grid, while position 3 asks the
                // row to move up.
                if (position > adapter.columnCount) {
                    return MainActivity.focusNext(holder.itemView, View.FOCUS_UP);
                }
                return adapter.row.moveUp();
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                int size = adapter.items.size();
                int columns = adapter.columnCount;
                // size / columns * columns counts the items in complete rows. With 10 items and 4
                // columns that is 8, so positions 1 to 7 move focus down in the grid and positions
                // 8 to 10 go to row.moveDown.
                if (position < size / columns * columns) {
                    return MainActivity.focusNext(holder.itemView, View.FOCUS_DOWN);
                }
                return adapter.row.moveDown();
            }
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // This is true for first-column cells: with 4 columns, positions 1, 5 and 9. Child
                // index position - 2 is the previous cell counted from 0. For position 1 that
                // index is -1, for which ViewGroup.getChildAt returns null, so the method returns
                // false.
                if ((position - 1) % adapter.columnCount == 0) {
                    View child = adapter.recyclerView.getChildAt(position - 2);
                    if (child != null) {
                        child.requestFocus();
                        return true;
                    }
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // A last-column cell wraps focus to child index position, which is the next cell
                // counted from 0. In other columns, true is returned only at or past the last
                // item, which keeps focus from moving right off the end.
                if (position % adapter.columnCount == 0) {
                    View child = adapter.recyclerView.getChildAt(position);
                    if (child != null) {
                        child.requestFocus();
                        return true;
                    }
                    return false;
                }
                return position >= adapter.getItemCount();
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                holder.itemView.performClick();
                return true;
            default:
                return false;
        }
    }
}
