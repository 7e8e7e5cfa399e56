/*
 * Feeds a RecyclerView row with VOD items from the DataStore, in one of two modes. In VOD mode the
 * items come from a set of categories, given either as ids or found through a category key and a
 * name key. In the full-filter mode the items come from every category of type-6 item groups,
 * shown behind a header cell at position 0. reload builds the new list, removes the excluded id,
 * sets the row's active state, swaps the list in through a DiffUtil diff and posts a scroll if the
 * list has focus. In full-filter mode, counts and positions are shifted by one to make room for
 * the header.
 */
package app.vodinfo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;
import java.util.Iterator;

import app.data.CategoryName;
import app.data.DataStore;
import app.data.ItemGroup;
import app.data.VodItem;
import app.drm.CueBundleCreator;
import app.drm.cas.ListDiffCallback;
import app.drm.cas.Utils;
import app.focus.ActionItem2;
import app.focus.ItemData;
import app.settings.ClientConfigSettings;
import app.ui.StringUtils;
import notification.ViewCache;
import notification.ListenerOwner;
import util.CompareUtils;

public final class VodAdapter extends ItemData<RecyclerView.ViewHolder> implements ListenerOwner {

    /**
     * Used both as a view type and as a value of mode.
     */
    static final int VIEW_TYPE_VOD = 1;

    /**
     * View type of the header cell, and the mode that shows it. Every switch passes mode through
     * CompareUtils.ordinal and handles only the results 0 and 1; anything else throws
     * AssertionError.
     */
    static final int VIEW_TYPE_FILTER_FULL = 2;

    /**
     * Created with 15 and returned by getListeners as this ListenerOwner's cache.
     */
    public final ViewCache recycledViewPool;

    /**
     * reload replaces the whole list instead of editing it, and the field is volatile, so readers
     * on other threads see the new reference once it is set.
     */
    public volatile ArrayList<VodItem> items;

    /**
     * -1 means nothing is excluded. Otherwise every item with this id is removed on each reload.
     */
    public int excludedId;

    public ArrayList<CategoryName> groups;

    public final String categoryKey;

    public final String nameKey;

    public final int mode;

    /**
     * Result of the key lookup in reload. Once it is set, later reloads skip the search.
     */
    public CategoryName selectedGroup;

    /**
     * Resolves each id through the DataStore's category map under categoryByIdLock and skips ids
     * with no category. Duplicate ids add the same group twice, but reload collapses them. Keys
     * stay null and mode is VOD.
     */
    public VodAdapter(ActionItem2 row, int[] groupIds, int excludedId) {
        super(row);
        this.recycledViewPool = new ViewCache(15);
        this.items = new ArrayList<>();
        this.categoryKey = null;
        this.nameKey = null;
        this.selectedGroup = null;
        groups = new ArrayList<>();
        CategoryName group;
        for (int id : groupIds) {
            DataStore store = DataStore.getInstance();
            synchronized (store.categoryByIdLock) {
                group = store.categoryById.get(id);
            }
            if (group != null) {
                groups.add(group);
            }
        }
        this.excludedId = excludedId;
        this.mode = VIEW_TYPE_VOD;
    }

    /**
     * With both keys set, mode is VOD and reload finds the group by name. If either key is null,
     * mode becomes the full-filter mode with a header. No item is excluded.
     */
    public VodAdapter(ActionListFragment fragment, ActionItem2 row, String categoryKey, String nameKey) {
        super(row, fragment);
        this.recycledViewPool = new ViewCache(15);
        this.items = new ArrayList<>();
        this.excludedId = -1;
        this.selectedGroup = null;
        this.groups = new ArrayList<>();
        this.categoryKey = categoryKey;
        this.nameKey = nameKey;
        if (categoryKey == null || nameKey == null) {
            this.mode = VIEW_TYPE_FILTER_FULL;
        } else {
            this.mode = VIEW_TYPE_VOD;
        }
    }

    @Override
    public final int getItemCount() {
        // In full-filter mode the count includes the header, so 10 items give 11.
        switch (CompareUtils.ordinal(mode)) {
            case 0:
                return items.size();
            case 1:
                return items.size() + 1;
        }
        throw new AssertionError("Unhandled Enum case: ".concat(CueBundleCreator.describeFilterMode(mode)));
    }

    @Override
    public final int getItemViewType(int position) {
        // Only position 0 in full-filter mode is a header. Every other position is a VOD cell.
        if (position == 0) {
            switch (CompareUtils.ordinal(mode)) {
                case 0:
                    return VIEW_TYPE_VOD;
                case 1:
                    return VIEW_TYPE_FILTER_FULL;
            }
            throw new AssertionError("Unhandled Enum case: ".concat(CueBundleCreator.describeFilterMode(mode)));
        }
        switch (CompareUtils.ordinal(mode)) {
            case 0:
            case 1:
                return VIEW_TYPE_VOD;
        }
        throw new AssertionError("Unhandled Enum case: ".concat(CueBundleCreator.describeFilterMode(mode)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VodItemViewHolder) {
            VodItemViewHolder cellHolder = (VodItemViewHolder) holder;
            // Position 0 reaches the item branch only in VOD mode. In full-filter mode it is
            // logged as a mismatch.
            if (position != 0 || mode == VIEW_TYPE_VOD) {
                switch (CompareUtils.ordinal(mode)) {
                    case 0:
                        // Out-of-range positions are logged and the cell is left unbound instead
                        // of throwing.
                        if (position >= 0 && items.size() > position) {
                            cellHolder.bindItem(items.get(position));
                            return;
                        } else {
                            Log.e("VodAA", "Position out of bound:" + position);
                            return;
                        }
                    case 1:
                        // The header shifts items by one, so position 3 binds items.get(2).
                        int fixedPos = position - 1;
                        if (fixedPos < 0 || items.size() <= fixedPos) {
                            Log.e("VodAA", "Position out of bound:" + position);
                            return;
                        } else {
                            cellHolder.bindItem(items.get(fixedPos));
                            return;
                        }
                    default:
                        throw new AssertionError("Unhandled Enum case: ".concat(CueBundleCreator.describeFilterMode(mode)));
                }
            }
            Log.e("VodAA", "Position is 0 on VodCellViewHolder: " + position);
        } else if (holder instanceof TextItemViewHolder) {
            TextItemViewHolder headerHolder = (TextItemViewHolder) holder;
            // A header holder at any position other than 0 is logged and left unbound.
            if (position != 0) {
                Log.e("VodAA", "Position is not 0 on FilterHeaderCell: " + position);
                return;
            }
            String title = headerHolder.itemView.getContext().getResources().getString(R.string.VodFilterHeaderCellViewHolder_FULL_VOD_text);
            String info = headerHolder.itemView.getContext().getResources().getString(R.string.VodFilterHeaderCellViewHolder_FULL_VOD_infoBoxText);
            headerHolder.textView.setText(title);
            // The info text is stored on the holder rather than shown here.
            headerHolder.text = info;
            headerHolder.iconView.setImageResource(R.drawable.ic_movies);
            headerHolder.iconView.setRotation(0.0f);
            headerHolder.itemView.setOnClickListener(new VodNavigationClickListener());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        if (mInflater != null) {
            View view;
            switch (viewType) {
                case VIEW_TYPE_VOD:
                    // Mobile layout on touch non-TV devices, the Android TV layout on leanback
                    // devices, and the default layout otherwise.
                    if (MainApplication.isTouchscreenNonTv(mInflater.getContext())) {
                        view = mInflater.inflate(R.layout.action_cell_vod_mobile, parent, false);
                    } else if (MainApplication.isLeanbackDevice(mInflater.getContext())) {
                        view = mInflater.inflate(R.layout.action_cell_vod_android_tv, parent, false);
                    } else {
                        view = mInflater.inflate(R.layout.action_cell_vod, parent, false);
                    }
                    if (view != null) {
                        // With rounded design on, the card's corner radius is 5 dp converted to
                        // pixels for this context.
                        if (ClientConfigSettings.getInstance().designRoundedServices) {
                            View resultCardView = view.findViewById(R.id.cardView);
                            if (resultCardView instanceof CardView) { // sanity
                                ((CardView) resultCardView).setRadius(Utils.dpToPx(mInflater.getContext(), 5));
                            }
                        }
                        return new VodItemViewHolder(this, fragment, row, view);
                    }
                    throw new AssertionError("action_cell_vod not found");
                case VIEW_TYPE_FILTER_FULL:
                    view = mInflater.inflate(R.layout.action_cell_vod_full_header, parent, false);
                    if (view != null) {
                        return new TextItemViewHolder(this, fragment, row, view);
                    }
                    throw new AssertionError("action_cell_vod_full_header not found");
                default:
                    throw new AssertionError(StringUtils.concat("Unknown view type: ", viewType));
            }
        }
        throw new AssertionError("Inflater is null");
    }

    @Override
    public final ViewCache getListeners() {
        return this.recycledViewPool;
    }

    /**
     * Dispatches adapter notifications and reads the given RecyclerView's focus. The view must be
     * the one showing this adapter.
     */
    public final void reload(RecyclerView recyclerView) {
        ArrayList<CategoryName> selectedGroups = new ArrayList<>();
        ArrayList<VodItem> newItems;
        // The key-resolved group goes first in selectedGroups, ahead of the id groups.
        if (categoryKey != null && nameKey != null) {
            if (selectedGroup == null) {
                // only the first category with a matching name is searched
                Iterator<ItemGroup> it = DataStore.getInstance().getCategories().iterator();
                while (it.hasNext()) {
                    ItemGroup cat = it.next();
                    if (cat.name.equals(categoryKey)) {
                        Iterator<CategoryName> it2 = cat.categories.iterator();
                        while (it2.hasNext()) {
                            CategoryName g = it2.next();
                            if (g.name.equals(nameKey)) {
                                selectedGroup = g;
                                break;
                            }
                        }
                        // This break ends the search after the first category named categoryKey,
                        // even without a name match. In that case selectedGroup stays unset and
                        // the next reload searches again.
                        break;
                    }
                }
            }
            selectedGroups.add(selectedGroup);
        }
        this.groups.toString();
        // Id groups are appended after the key group, skipping any already present, so duplicates
        // collapse to one entry.
        for (CategoryName g2 : this.groups) {
            if (!selectedGroups.contains(g2)) {
                selectedGroups.add(g2);
            }
        }
        switch (CompareUtils.ordinal(mode)) {
            case 0:
                // With no keys and no resolved groups, VOD mode asks the store for
                // searchVods(null) instead of a per-category list.
                if (this.categoryKey == null && this.nameKey == null && selectedGroups.size() == 0) {
                    newItems = DataStore.getInstance().searchVods(null);
                } else {
                    selectedGroups.toString();
                    newItems = DataStore.getInstance().getVodsByIds(selectedGroups);
                }
                if (this.excludedId != -1) {
                    // The loop walks backwards so that removing index i does not shift the indices
                    // still to be checked.
                    for (int i = newItems.size() - 1; i >= 0; i--) {
                        if (newItems.get(i).id == this.excludedId) {
                            newItems.remove(i);
                        }
                    }
                }
                // XOR with true negates, so the row is active only if items remain after the
                // exclusion.
                row.setActive(newItems.isEmpty() ^ true);
                break;
            case 1:
                ArrayList<CategoryName> vodGroups = new ArrayList<>();
                for (ItemGroup itemGroup : DataStore.getInstance().getCategories()) {
                    // Full-filter mode gathers the categories of every item group whose type is 6.
                    if (itemGroup.type == 6) {
                        vodGroups.addAll(itemGroup.categories);
                    }
                }
                newItems = DataStore.getInstance().getVodsByIds(vodGroups);
                if (this.excludedId != -1) {
                    for (int i2 = newItems.size() - 1; i2 >= 0; i2--) {
                        if (newItems.get(i2).id == this.excludedId) {
                            newItems.remove(i2);
                        }
                    }
                }
                DataStore store = DataStore.getInstance();
                boolean hasVods;
                // Here the row's state depends on whether the store holds any VOD at all, read
                // under the store's monitor, not on the filtered list.
                synchronized (store) {
                    hasVods = !store.vods.isEmpty();
                }
                row.setActive(hasVods);
                break;
            default:
                throw new AssertionError("Unhandled Enum case: ".concat(CueBundleCreator.describeFilterMode(mode)));
        }
        // The diff compares the old list with the new one before items is replaced. It is then
        // dispatched so the RecyclerView receives fine-grained change notifications.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback<>(items, newItems));
        newItems.toString();
        items = newItems;
        diffResult.dispatchUpdatesTo(this);
        if (recyclerView.hasFocus()) {
            // The scroll runs 100 ms later, and only while the list has focus.
            recyclerView.postDelayed(new ScrollRunnable(recyclerView), 100);
        }
    }
}
