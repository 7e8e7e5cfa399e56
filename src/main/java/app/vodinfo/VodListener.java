package app.vodinfo;

import android.view.View;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;

import app.data.VodItem;
import app.dispatch.MainActivityCallback;
import app.dispatch.MultiCommandConsumer;
import app.focus.RecyclerActionRow;
import app.focus.TryFocusRunnable;
import notification.NotificationCenter;
import notification.NotificationType;

// A row of VOD cells: all VOD, one VOD category, or the similar videos of the VOD info screen
public final class VodListener extends RecyclerActionRow<VodAdapter> {

    public boolean isLoaded = false;

    public boolean isVisible = false;

    // the "all VOD" row of the home screen, headed by the full VOD cell
    public VodListener(ActionListFragment fragment, NestedScrollView scrollView, View view, String title) {
        super(fragment, scrollView, view, title);
        this.adapter = new VodAdapter(fragment, this, null, null);
        setup();
    }

    // the row of one VOD category
    public VodListener(ActionListFragment fragment, NestedScrollView scrollView, View view, String title, int categoryId) {
        super(fragment, scrollView, view, title);
        this.adapter = new VodAdapter(this, new int[]{categoryId}, -1);
        this.adapter.fragment = fragment;
        setup();
    }

    // the similar videos of the VOD info screen, without the video shown there
    public VodListener(VodInfoFullscreenFragment fragment, ScrollView scrollView, String title, int[] categoryIds, int excludedId) {
        super(fragment, scrollView, title);
        this.adapter = new VodAdapter(this, categoryIds, excludedId);
        setup();
    }

    public final void setup() {
        this.recyclerView.setAdapter(this.adapter);
        NotificationCenter.addListener(NotificationType.VodContentRefreshed, this, new MultiCommandConsumer(this, 3), false);
        NotificationCenter.addListener(NotificationType.CategoriesRefreshed, this, new MainActivityCallback(this, 1), false);
        refresh();
    }

    public final void start(boolean show) {
        setPanelVisible(show);
        refresh();
    }

    public final void refresh() {
        this.adapter.reload(this.recyclerView);
        this.isLoaded = true;
    }

    public final void onVodChanged() {
        // the notification comes on a worker thread; the row's views change on the main thread
        recyclerView.post(this::refresh);
    }

    public final void moveBy(long id) {
        selectItem(id);
    }

    // focuses the cell of the video with this id, or the first cell
    public final boolean selectItem(long id) {
        ArrayList<VodItem> items = this.adapter.items;
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == id) {
                position = i;
                break;
            }
        }
        if (this.adapter.mode == VodAdapter.VIEW_TYPE_FILTER_FULL && id != -1) {
            position++;
        }
        if (this.adapter.getItemCount() == 0) {
            return false;
        }
        TryFocusRunnable.focusPosition(position, this.recyclerView);
        return true;
    }

    @Override
    public final boolean hasItemWithId(long id) {
        for (VodItem item : this.adapter.items) {
            if (item.id == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean hasItems() {
        return this.adapter.getItemCount() > 0;
    }

    @Override
    public final void onHeaderClick(View view) {
        new VodNavigationClickListener().onClick(view);
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
        this.isVisible = visibility == View.VISIBLE;
    }
}
