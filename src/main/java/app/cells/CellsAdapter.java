package app.cells;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;

import app.focus.ActionItem2;
import app.focus.ItemData;

// The action cells of the "Other" row
public final class CellsAdapter extends ItemData<RecyclerView.ViewHolder> {

    public final ArrayList<ActionBase> actions = new ArrayList<>();

    public CellsAdapter(ActionItem2 row, ActionListFragment fragment) {
        super(row, fragment);
        this.actions.add(new RefreshAction());
        this.actions.add(new TestConnectionAction());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_cell_other, parent, false);
        if (view == null) {
            throw new AssertionError("View is null");
        }
        return new OtherCellViewHolder(this, this.fragment, this.row, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OtherCellViewHolder) holder).bind(this.actions.get(position));
    }

    @Override
    public final int getItemCount() {
        return this.actions.size();
    }
}
