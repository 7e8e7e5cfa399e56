package app.dispatch;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;

import app.data.CategoryName;
import app.focus.ActionItem2;
import app.vodinfo.VodListener;

/**
 * Adds one VOD row per category on the UI thread (VodContentRefreshed).
 */
public final class ListMergeRunnable extends DynamicRowsBuilder {
    public ListMergeRunnable(ActionListFragment fragment, NestedScrollView scrollView, LinearLayout container, ArrayList<?> categories, int index, ActionListFragment rowHost) {
        super(categories, fragment, scrollView, container, index, rowHost);
    }

    @Override
    public final int layout() {
        return this.fragment.mobileLayout ? R.layout.action_row_recycler_view_mobile : R.layout.action_row_vod;
    }

    @Override
    public final ActionItem2 createRow(Object item, View view) {
        CategoryName category = (CategoryName) item;
        return new VodListener(this.fragment, this.scrollView, view, category.name, category.id);
    }
}
