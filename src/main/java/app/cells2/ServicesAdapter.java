/*
 * RecyclerView adapter that shows channel items from DataStore as cells in one of several layouts.
 * refreshItems fetches a list picked by listKind, diffs it against the current list, swaps it in
 * and notifies the view. onCreateViewHolder picks a layout and holder class from the view type.
 * onBindViewHolder fills the holder from items, wrapping the position modulo the list size, and
 * sets the lock mask, the click listeners and EPG-refresh subscriptions. In the line style (type
 * 8) the adapter reports an endless count so the row loops, and the first non-empty refresh
 * scrolls to the middle.
 */
package app.cells2;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;

import app.data.Channel2;
import app.data.ChannelItem;
import app.data.DataStore;
import app.data.DvbChannel;
import app.dispatch.AppLaunchHandler;
import app.dispatch.FragmentEventHandler;
import app.dispatch.ResultDispatcher;
import app.drm.cas.ListDiffCallback;
import app.drm.cas.Utils;
import app.event.EpgRefreshedData;
import app.focus.ActionItem2;
import app.focus.ItemData;
import app.settings.ClientConfigSettings;
import notification.NotificationCenter;
import notification.NotificationType;

public class ServicesAdapter extends ItemData<RecyclerView.ViewHolder> {
    /**
     * Header type is returned by getItemViewType only for position 0 when rowStyle is 2, and
     * onCreateViewHolder inflates the header layout for it.
     */
    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_ITEM = 1;
    public static final int TYPE_SIMPLE_ITEM_LINE = 8;
    public final int groupId;
    /**
     * Layout selector for every non-header cell: 3 or 4 give the big service cell, 7 the event
     * cell, 8 the endless line cell, anything else the normal cell; a header value passed to the
     * constructor is replaced by TYPE_ITEM.
     */
    public int viewType;
    public final Advert callbacks;

    /**
     * Replaced as a whole by refreshItems rather than edited in place, and volatile so other
     * threads see the new reference.
     */
    public volatile ArrayList<ChannelItem<?>> items = new ArrayList<>();
    /**
     * Chooses the DataStore query in refreshItems: 2 visible items, 3 available items, 4 most
     * viewed, any other value the bouquet filtered by groupId; the value 3 also sets the
     * availability flag handed to click listeners.
     */
    public final int listKind;
    public final int rowStyle;

    public ServicesAdapter(ActionListFragment fragment, ActionItem2 row, int listKind, int groupId, int viewType, Advert callbacks) {
        super(row, fragment);
        this.groupId = groupId;
        this.callbacks = callbacks;
        this.viewType = viewType;
        this.listKind = listKind;
        // A service row cannot itself be a header cell, so the request is logged and downgraded to
        // an ordinary item cell.
        if (viewType == TYPE_HEADER) {
            Log.e("ServicesActionsAdapter", "can't create a service row of type ALL_SERVICES_HEADER");
            this.viewType = TYPE_ITEM;
        }
        rowStyle = 1;
    }

    /**
     * @return TYPE_HEADER when is a header row
     */
    @Override
    public final int getItemViewType(int position) {
        // With rowStyle fixed at 1 by the constructor this branch does not fire, so every position
        // returns the adapter's viewType.
        if (position == 0 && rowStyle == 2) {
            return TYPE_HEADER;
        }
        return this.viewType;
    }

    @Override
    public final int getItemCount() {
        // For the line style a non-empty list reports Integer.MAX_VALUE so the row can scroll
        // without end; binding wraps the position with a modulo, e.g. 5 items at position 12 show
        // item 2. An empty list reports 0, so the modulo never divides by zero.
        if (viewType == TYPE_SIMPLE_ITEM_LINE && !items.isEmpty()) return Integer.MAX_VALUE;
        else return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder branch picks its item as position % cellCount, which maps the endless line
        // positions back onto the real list.
        final int cellCount = items.size();
        if (holder instanceof ServiceCellViewHolder) {
            final ChannelItem<?> item = items.get(position % cellCount);
            final ServiceCellViewHolder holder2 = (ServiceCellViewHolder) holder;
            // True only for the "available" list kind; the click listeners receive it along with
            // the item.
            final boolean isAvailable = (listKind == 3);
            holder2.item2 = item;
            final View itemView = holder2.itemView;
            // Cells of type 2 refresh the logo through the holder and subscribe to EPG refreshes;
            // other cells load the logo URL, falling back to the default service logo.
            if (holder2.cellType == 2) {
                holder2.updateLogo();
                NotificationCenter.addTypedListener(NotificationType.EpgRefreshed, EpgRefreshedData.class, holder2, new FragmentEventHandler(holder2, 1), false);
            } else {
                Utils.loadImage(itemView.getContext(), holder2.logoView, item.getLogoUrl(), null, R.drawable.default_logo_services, 2);
            }
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for a string it cannot parse.
            holder2.logoView.setBackgroundColor(Color.parseColor(item.getBackgroundColor()));
            TextView nameView = holder2.nameView;
            if (ClientConfigSettings.getInstance().designShowNameServices) {
                nameView.setText(item.getName());
                nameView.setVisibility(View.VISIBLE);
            } else {
                nameView.setVisibility(View.GONE);
            }
            TextView nameLabel = holder2.subNameView;
            if (ClientConfigSettings.getInstance().designShowSubNameServices) {
                nameLabel.setText(item.getName());
                nameLabel.setVisibility(View.VISIBLE);
            } else {
                nameLabel.setVisibility(View.GONE);
            }
            // The mask is hidden first because holders are recycled and may still show a previous
            // item's mask; it is then shown only for an unauthorized Channel2 or DvbChannel. When
            // the setting is off, the mask's visibility is left untouched.
            if (ClientConfigSettings.getInstance().designShadowEncryptedServices) {
                ImageView lockIcon = holder2.grayMaskView;
                lockIcon.setVisibility(View.GONE);
                if (item instanceof Channel2) {
                    Channel2 channel = (Channel2) item;
                    if (!channel.authorized) {
                        lockIcon.setVisibility(View.VISIBLE);
                    }
                } else if (item instanceof DvbChannel && !((DvbChannel) item).authorized) {
                    lockIcon.setVisibility(View.VISIBLE);
                }
            }
            // A new listener is set on every bind so the click acts on the item now bound rather
            // than a recycled one.
            try {
                itemView.setOnClickListener(new PlayClickListener(item, isAvailable));
            } catch (IllegalArgumentException e) {
                Log.e("ServiceCellViewHolder", "catch IllegalArgumentException on setOnClickListener on bind");
            }
        } else if (holder instanceof EpgCellHolder) {
            // Event cells always load the logo from its URL and then refresh their EPG text from
            // the newly bound service.
            final ChannelItem<?> item = items.get(position % cellCount);
            final EpgCellHolder holder2 = (EpgCellHolder) holder;
            final boolean isAvailable = (listKind == 3);
            holder2.service = item;
            final View itemView = holder2.itemView;
            Utils.loadImage(itemView.getContext(), holder2.logoView, item.getLogoUrl(), null, R.drawable.default_logo_services, 2);
            holder2.refreshEpg();
            if (ClientConfigSettings.getInstance().designShadowEncryptedServices) {
                ImageView lockIcon = holder2.grayMaskView;
                lockIcon.setVisibility(View.GONE);
                if (item instanceof Channel2) {
                    Channel2 channel = (Channel2) item;
                    if (!channel.authorized) {
                        lockIcon.setVisibility(View.VISIBLE);
                    }
                } else if (item instanceof DvbChannel && !((DvbChannel) item).authorized) {
                    lockIcon.setVisibility(View.VISIBLE);
                }
            }
            try {
                itemView.setOnClickListener(new PlayWithPreviewClickListener(item, isAvailable));
            } catch (IllegalArgumentException e) {
                Log.e("i", "catch IllegalArgumentException on setOnClickListener on bind");
            }
            // Each bind adds an EPG-refresh subscription keyed on the holder, which keeps its
            // event text current.
            NotificationCenter.addTypedListener(NotificationType.EpgRefreshed, EpgRefreshedData.class, holder2, new ResultDispatcher(holder2, 1), false);
        } else if (holder instanceof ServiceCell) {
            // Line cells carry play, favorite, previous and next buttons; the EPG text is
            // refreshed right after the item is assigned.
            final ChannelItem<?> item = items.get(position % cellCount);
            final ServiceCell holder2 = (ServiceCell) holder;
            final boolean isAvailable = (listKind == 3);
            holder2.item = item;
            holder2.refreshEpg();
            if (ClientConfigSettings.getInstance().designShadowEncryptedServices) {
                ImageView lockIcon = holder2.grayMask;
                lockIcon.setVisibility(View.GONE);
                if (item instanceof Channel2) {
                    Channel2 channel = (Channel2) item;
                    if (!channel.authorized) {
                        lockIcon.setVisibility(View.VISIBLE);
                    }
                } else if (item instanceof DvbChannel && !((DvbChannel) item).authorized) {
                    lockIcon.setVisibility(View.VISIBLE);
                }
            }
            final boolean favorite = item.isFavorite();
            ImageView favoriteIcon = holder2.favoriteImage;
            // Not every line layout contains the star, so the icon is set only when the view
            // exists: filled for favorites, outlined otherwise.
            if (favoriteIcon != null) {
                if (favorite) {
                    favoriteIcon.setImageResource(R.drawable.baseline_star_white_24);
                } else {
                    favoriteIcon.setImageResource(R.drawable.baseline_star_border_white_24);
                }
            }
            try {
                holder2.playButton.setOnClickListener(new PlayToggleClickListener(item, isAvailable));
            } catch (IllegalArgumentException e) {
                Log.e("p", "catch IllegalArgumentException on setOnClickListener on bind");
            }
            // The favorite, previous and next listeners receive the holder rather than the item,
            // so they act on whatever the holder is bound to when clicked.
            holder2.favoriteButton.setOnClickListener(new ActionClickListener(holder2, 0));
            holder2.previousButton.setOnClickListener(new PreviousClickListener(holder2));
            holder2.nextButton.setOnClickListener(new NextClickListener(holder2));
            NotificationCenter.addTypedListener(NotificationType.EpgRefreshed, EpgRefreshedData.class, holder2, new AppLaunchHandler(holder2, 2), false);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            View view = vi.inflate(R.layout.action_cell_all_servicies_header, parent, false);
            return new VodFilterHeaderViewHolder(this, fragment, row, view);
        } else if (viewType == 7) {
            // Touchscreen non-TV devices and leanback devices share the motion event layout; every
            // other device uses the standard event layout.
            Context c = parent.getContext();
            LayoutInflater vi = LayoutInflater.from(c);
            View view;
            if (MainApplication.isTouchscreenNonTv(c) || MainApplication.isLeanbackDevice(c)) {
                view = vi.inflate(R.layout.action_cell_service_event_mobile_motion, parent, false);

            } else {
                view = vi.inflate(R.layout.action_cell_service_event, parent, false);
            }
            return new EpgCellHolder(this, fragment, row, view, groupId);
        } else if (viewType == 3 || viewType == 4) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            View view = vi.inflate(R.layout.action_cell_service_big, parent, false);
            // The holder receives the adapter's viewType field, not the parameter; here both are 3
            // or 4 because getItemViewType returns that field.
            return new ServiceCellViewHolder(this, fragment, row, view, groupId, this.viewType);
        } else if (viewType == TYPE_SIMPLE_ITEM_LINE) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            View view = vi.inflate(R.layout.action_cell_service_line, parent, false);
            return new ServiceCell(this, fragment, row, view, groupId, callbacks);
        } else {
            // Normal cells use a mobile layout on touchscreen non-TV devices, a TV layout on
            // leanback devices, and the default layout otherwise.
            Context c = parent.getContext();
            LayoutInflater vi = LayoutInflater.from(c);
            View view;
            if (MainApplication.isTouchscreenNonTv(c)) {
                view = vi.inflate(R.layout.action_cell_service_normal_mobile, parent, false);
            } else if (MainApplication.isLeanbackDevice(c)) {
                view = vi.inflate(R.layout.action_cell_service_normal_android_tv, parent, false);
            } else {
                view = vi.inflate(R.layout.action_cell_service_normal, parent, false);
            }
            return new ServiceCellViewHolder(this, fragment, row, view, groupId, this.viewType);
        }
    }

    /**
     * Returns -1 for a null item or one not in the list, logging both cases; otherwise it returns
     * the first index whose element equals the item.
     */
    public final int findPosition(ChannelItem<?> item) {
        if (item == null) {
            Log.e("ServicesActionsAdapter", "Given streamOrService is null");
            return -1;
        } else if (!items.contains(item)) {
            Log.e("ServicesActionsAdapter", "Stream or service " + item.getName() + ", epg id " + item.getSortIndex() + " not found");
            return -1;
        } else return items.indexOf(item);
    }

    /**
     * Synchronized so two refreshes cannot interleave the diff and the swap. needFocus is read
     * before the swap, so it is true only when the list goes from empty to filled.
     */
    public final synchronized void refreshItems(RecyclerView recyclerView) {
        final boolean needFocus = items.isEmpty();
        ArrayList<ChannelItem<?>> newItems;
        if (listKind == 2)
            newItems = DataStore.getInstance().getVisibleItems();
        else if (listKind == 3)
            newItems = DataStore.getInstance().getAvailableItems();
        else if (listKind == 4)
            newItems = DataStore.getInstance().getMostViewedItems();
        else newItems = DataStore.getInstance().getBouquetFilteredItems(groupId);

        // The diff runs between the old and new lists before items is reassigned, so the
        // dispatched updates describe exactly the old-to-new change.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ListDiffCallback<>(items, newItems));
        items = newItems;
        // the endless line reports a count that no diff of the items matches
        if (viewType == TYPE_SIMPLE_ITEM_LINE) notifyDataSetChanged();
        else result.dispatchUpdatesTo(this);

        // The row is deactivated when the query returns nothing and reactivated as soon as items
        // appear.
        if (newItems.isEmpty()) {
            row.setActive(false);
        } else {
            row.setActive(true);
            if (needFocus) {
                // Go to middle of list
                recyclerView.scrollToPosition(Integer.MAX_VALUE / 2);
            }
        }
    }
}
