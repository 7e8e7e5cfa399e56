package featured;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;

import app.data.CategoryName;
import app.data.DataStore;
import app.data.VodItem;
import app.focus.RecyclerActionRow;
import app.focus.TryFocusRunnable;
import app.vodinfo.VodAdapter;
import notification.NotificationCenter;
import notification.NotificationType;
import notification.UntypedNotificationListener;

// The featured row of the set-top boxes' home screen: the videos of all the featured categories
public final class FeaturedListener extends RecyclerActionRow<VodAdapter> {

    public FeaturedListener(ActionListFragment fragment, NestedScrollView scrollView, View view, String title) {
        super(fragment, scrollView, view, title);
        UntypedNotificationListener listener = new UntypedNotificationListener() {
            @Override
            public void onUntypedData(Object owner) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        };
        NotificationCenter.addListener(NotificationType.CategoriesRefreshed, this, listener, false);
        NotificationCenter.addListener(NotificationType.VodContentRefreshed, this, listener, false);
        refresh();
    }

    // the featured categories come with the categories: the adapter is made again for them
    public final void refresh() {
        ArrayList<CategoryName> categories = DataStore.getFeaturedCategories();
        int[] ids = new int[categories.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = categories.get(i).id;
        }
        this.adapter = new VodAdapter(this, ids, -1);
        this.adapter.fragment = this.fragment;
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.reload(this.recyclerView);
    }

    // focuses the cell of the video with this id, or the first cell
    public final boolean selectItem(long id) {
        ArrayList<VodItem> items = this.adapter.items;
        if (items.isEmpty()) {
            return false;
        }
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == id) {
                position = i;
                break;
            }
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
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
    }
}
