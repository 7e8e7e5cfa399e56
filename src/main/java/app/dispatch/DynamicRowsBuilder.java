package app.dispatch;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;

import app.data.ViewState;
import app.focus.ActionItem2;

/**
 * Adds one row per item to the action list at a row index, on the UI thread; result is the list of added rows
 * (removed again with DynamicRowRemover).
 */
public abstract class DynamicRowsBuilder extends BlockingUiTask {
    public final ArrayList<?> items;
    public final ActionListFragment fragment;
    public final NestedScrollView scrollView;
    public final LinearLayout container;
    public final int index;
    public final ActionListFragment rowHost;

    public DynamicRowsBuilder(ArrayList<?> items, ActionListFragment fragment, NestedScrollView scrollView, LinearLayout container, int index, ActionListFragment rowHost) {
        this.items = items;
        this.fragment = fragment;
        this.scrollView = scrollView;
        this.container = container;
        this.index = index;
        this.rowHost = rowHost;
    }

    public abstract int layout();

    public abstract ActionItem2 createRow(Object item, View view);

    @Override
    public final Object build() {
        ArrayList<ViewState> added = new ArrayList<>();
        if (this.fragment.getActivity() == null) {
            // the activity ended while the rows were loaded: its fragment gets no rows
            return added;
        }
        LayoutInflater inflater = LayoutInflater.from(this.scrollView.getContext());
        int position = Math.max(this.index, 0);
        for (Object item : this.items) {
            View view = inflater.inflate(layout(), null);
            int at = position < this.fragment.rows.size() ? this.container.indexOfChild(this.fragment.rows.get(position).rowView) : -1;
            if (at < 0) {
                this.container.addView(view);
            } else {
                this.container.addView(view, at);
            }
            ActionItem2 row = createRow(item, view);
            row.setKeyListener(this.fragment.keyListener);
            this.fragment.rows.add(Math.min(position, this.fragment.rows.size()), row);
            ViewState state = new ViewState();
            state.view = view;
            state.listener = row;
            state.index = position;
            added.add(state);
            position++;
        }
        return added;
    }
}
