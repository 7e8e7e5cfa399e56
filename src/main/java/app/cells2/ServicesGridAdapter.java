/*
 * Adds a column count to ServicesAdapter so a grid can be navigated by key. On every bind it
 * installs a CellKeyListener, which reads columnCount and the attached recyclerView to move focus
 * between cells.
 */
package app.cells2;

import androidx.recyclerview.widget.RecyclerView;

import app.focus.ActionItem2;

import com.soldatec.android.streaming.activity.actions.ActionListFragment;

public final class ServicesGridAdapter extends ServicesAdapter {
    public final int columnCount;
    public RecyclerView recyclerView;

    public ServicesGridAdapter(ActionListFragment fragment, ActionItem2 row, int listKind, int groupId, int viewType, int selectedId,
                                  Advert callbacks, int columnCount) {
        super(fragment, row, listKind, groupId, viewType, callbacks);
        this.columnCount = columnCount;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // CellKeyListener needs this reference to find neighbouring cells with getChildAt.
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind installs a listener tied to this holder before the shared binding runs.
        holder.itemView.setOnKeyListener(new CellKeyListener(this, holder));
        super.onBindViewHolder(holder, position);
    }
}
