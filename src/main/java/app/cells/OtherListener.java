package app.cells;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.focus.RecyclerActionRow;
import app.focus.TryFocusRunnable;

// The "Other" row of the home screen: refresh, test connection
public final class OtherListener extends RecyclerActionRow<CellsAdapter> {

    public OtherListener(ActionListFragment fragment, NestedScrollView scrollView, View view, String title) {
        super(fragment, scrollView, view, title);
        this.adapter = new CellsAdapter(this, fragment);
        this.recyclerView.setAdapter(this.adapter);
        setActive(true);
    }

    public final boolean selectItem(long id) {
        TryFocusRunnable.focusPosition(0, this.recyclerView);
        return true;
    }

    @Override
    public final boolean hasItemWithId(long id) {
        return false;
    }

    @Override
    public final boolean hasItems() {
        return this.adapter.getItemCount() > 0;
    }

    @Override
    public final void onHeaderClick(View view) {
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
    }
}
