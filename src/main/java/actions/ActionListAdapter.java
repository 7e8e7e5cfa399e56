/*
 * Supplies the rows of the actions panel to a RecyclerView. The constructor fills the actions list
 * with a single OpenAdultVodAction, and getItemCount reports that list's size. Every row is
 * inflated from the same action_cell_other layout and bound to the action at its position.
 */
package actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.cells.ActionBase;
import app.cells.OtherCellViewHolder;

import app.focus.ActionItem2;
import app.focus.ItemData;

import java.util.ArrayList;

/**
 * Adapter listing the actions of the panel.
 */
public final class ActionListAdapter extends ItemData<RecyclerView.ViewHolder> {

    /**
     * Backing list for the rows, where RecyclerView position n is index n here. Changes to it only
     * show after the adapter is notified.
     */
    public final ArrayList<ActionBase> actions = new ArrayList<>();

    public ActionListAdapter(final ActionItem2 panelFragment, final ActionListFragment fragmentView) {
        super(panelFragment, fragmentView);
        this.actions.add(new OpenAdultVodAction());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Create a new view.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //noinspection ConstantConditions
        if (inflater == null) {
            throw new AssertionError("Inflater is null");
        }
        // attachToRoot is false because RecyclerView attaches the row view itself.
        final View v = inflater.inflate(R.layout.action_cell_other, parent, false);
        //noinspection ConstantConditions
        if (v == null) {
            throw new AssertionError("View is null");
        }
        return new OtherCellViewHolder(this, this.fragment, this.row, v);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates OtherCellViewHolder.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((OtherCellViewHolder) holder).bind(this.actions.get(position));
    }

    @Override
    public final int getItemCount() {
        return this.actions.size();
    }

}
