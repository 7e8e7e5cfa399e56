/*
 * Builds and drives one row of channel or service tiles inside the action list. setup, called from
 * both constructors, stores layout flags, maps the row style to a cell style, creates a
 * ServicesAdapter or ServicesGridAdapter with a matching layout manager, and subscribes the row to
 * the refresh notifications that concern its content type. Key handling keeps up and down presses
 * inside the three-row horizontal grid until an edge row is reached, while selectItem,
 * scrollToLast and visibility changes move focus or wake cells through the RecyclerView's attached
 * children.
 */
package app.cells2;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ChannelItem;
import app.data.ChannelItem;
import app.data.DataStore;
import app.data.PreferencesStore;
import app.dispatch.ActivityEventDispatcher;
import app.dispatch.DispatchListener;
import app.dispatch.FragmentEventDispatcher2;
import app.dispatch.ListUpdateDispatcher;
import app.drm.cas.Utils;
import app.event.FocusServiceChannelData;
import app.focus.RecyclerActionRow;
import app.focus.TryFocusRunnable;
import app.settings.ClientConfigSettings;
import catchup.CatchupGroupEventHandler;
import welvidor.TaskDispatchCallback;
import notification.NotificationCenter;
import notification.NotificationType;

import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.FocusInterceptingLayoutManager;

import java.util.Iterator;

import util.CompareUtils;

public final class ServicesActionRow extends RecyclerActionRow<ServicesAdapter> implements Advert {
    /**
     * 3 on touchscreen non-TV devices, 9 otherwise; it is the column count of the vertical grid
     * and is passed to ServicesGridAdapter, so both constructors set it before calling setup.
     */
    public final int columns;
    public boolean gridLayout;
    /**
     * Taken from the last setup argument; selectItem falls back to the first item only when it is
     * -2 or -3.
     */
    public int lastPosition;
    public boolean wideLayout;

    public ServicesActionRow(ActionListFragment actionListFragment, NestedScrollView nestedScrollView, View view, String str, int i, int i2, int i3) {
        super(actionListFragment, nestedScrollView, view, str);
        this.columns = MainApplication.isTouchscreenNonTv(nestedScrollView.getContext()) ? 3 : 9;
        setup(actionListFragment, nestedScrollView, i, i2, i3);
    }

    public final void onActivityAttached(FragmentActivity fragmentActivity) {
    }

    @Override
    public final boolean moveDown() {
        // The horizontal grid with 3 rows fills each column top to bottom, so position modulo 3 is
        // the row: position 4 is in row 1 and (4+1)%3 = 2, so focus moves down (130 is
        // View.FOCUS_DOWN); position 5 gives 6%3 = 0, the bottom row, and the inherited moveDown
        // runs. A failed focusNext also falls back to it.
        if (this.gridLayout) {
            RecyclerView recyclerView = this.recyclerView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                View child = layoutManager.getFocusedChild();
                if (child != null) {
                    int J = recyclerView.getChildAdapterPosition(child);
                    // Stay inside the grid unless the focused cell is in the last row
                    if ((J + 1) % 3 != 0 && MainActivity.focusNext(child, 130)) {
                        return true;
                    }
                }
            }
        }
        return super.moveDown();
    }

    @Override
    public final boolean moveUp() {
        int J;
        Log.d("ServicesActionRow", "onKeyUpPressed");
        if (this.gridLayout) {
            Log.d("ServicesActionRow", "usingHorizontalGridLayout");
            RecyclerView recyclerView = this.recyclerView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                Log.d("ServicesActionRow", "layoutManager instanceof GridLayoutManager");
                View child = layoutManager.getFocusedChild();
                if (child != null) {
                    J = recyclerView.getChildAdapterPosition(child);
                    Log.d("ServicesActionRow", "child != null, position = " + J);
                    // Position modulo 3 above 0 means the cell is below the top row, so focus
                    // moves up inside the grid (33 is View.FOCUS_UP); position 3 gives 0 and hands
                    // the key to the inherited moveUp.
                    if (J % 3 > 0 && MainActivity.focusNext(child, 33)) {
                        return true;
                    }
                }
            }
        }
        return super.moveUp();
    }

    public final void scrollToLast(View view) {
        int i;
        if (view != null) {
            // The stored last program id is read as a string defaulting to "-1"; without
            // preferences, or with an unparsable value, j stays -1. When the adapter reports -1
            // for the looked-up item, focus goes to position 0, as it does for a null view.
            SharedPreferences preferences = PreferencesStore.getPreferences(view.getContext());
            long j = -1;
            if (preferences != null) {
                String string = preferences.getString("com.bromteck.multicables.android.streaminglastProgramId", "-1");
                try {
                    j = Long.parseLong(string);
                } catch (NumberFormatException e) {
                    // A malformed stored id is treated as no last program
                }
            }
            int findPosition = this.adapter.findPosition(DataStore.getInstance().findItemByUniqueId(j));
            if (findPosition == -1) {
                Log.e("ServicesActionRow", "No last streamOrService found, trying first");
                findPosition = 0;
            }
            i = findPosition;
        } else {
            i = 0;
        }
        TryFocusRunnable.focusPosition(i, this.recyclerView);
    }

    public final void onRowViewReady(View view) {
    }

    @Override
    public final void onVisibilityChanged(int i) {
        boolean z;
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i2));
            if (viewHolder instanceof ServiceCellViewHolder) {
                ServiceCellViewHolder serviceCellViewHolder = (ServiceCellViewHolder) viewHolder;
                serviceCellViewHolder.item2.getName();
                Utils.logVisibility(i);
                if (i == 0) {
                    z = true;
                } else {
                    z = false;
                }
                serviceCellViewHolder.refreshOnSchedule = z;
                // A cell that deferred a logo refresh while hidden gets it now, posted to its own
                // view, once the row turns visible; EPG cells in the same state refresh at once.
                if (serviceCellViewHolder.refreshPending && z) {
                    serviceCellViewHolder.item2.getName();
                    serviceCellViewHolder.itemView.post(serviceCellViewHolder::updateLogo);
                }
            } else if (viewHolder instanceof EpgCellHolder) {
                EpgCellHolder epgCellHolder = (EpgCellHolder) viewHolder;
                epgCellHolder.service.getName();
                epgCellHolder.visible = i == 0;
                if (epgCellHolder.refreshed && epgCellHolder.visible) {
                    epgCellHolder.service.getName();
                    epgCellHolder.refreshEpg();
                }
            }
        }
    }

    public final boolean selectItem(long j) {
        int i;
        // Only grid and wide layouts select by id; other layouts always return false without
        // moving focus.
        if (this.gridLayout || this.wideLayout) {
            // An id of -1 means no specific item: the first item is chosen when lastPosition is -2
            // or -3, otherwise nothing is selected.
            if (j == -1) {
                int last = this.lastPosition;
                if (last != -2 && last != -3) {
                    i = -1;
                } else {
                    i = 0;
                }
            } else {
                ServicesAdapter servicesAdapter = this.adapter;
                Iterator iterator = servicesAdapter.items.iterator();
                i = -1;
                // Each match sets i to the item's index via indexOf; an unknown id leaves i at -1
                // and gets the same -2/-3 fallback as above.
                while (iterator.hasNext()) {
                    ChannelItem<?> timedItem = (ChannelItem<?>) iterator.next();
                    if (timedItem.getUniqueId() == j) {
                        i = servicesAdapter.items.indexOf(timedItem);
                    }
                }
                if (i == -1) {
                    int last = this.lastPosition;
                    if (last == -2 || last == -3) {
                        Log.e("ServicesActionRow", "No last streamOrService found, trying first");
                        i = 0;
                    }
                }
            }
        } else {
            i = -1;
        }
        if (i != -1) {
            // Selected states on attached cells are cleared before focus moves to the chosen
            // position.
            clearSelection();
            TryFocusRunnable.focusPosition(i, this.recyclerView);
            return true;
        }
        return false;
    }

    public final void onActivityAttached(FragmentActivity fragmentActivity, boolean unused) {
    }

    public final void setup(ActionListFragment actionListFragment, View view, int i, int i2, int i3) {
        this.lastPosition = i3;
        // Style 6 is the horizontal three-row grid and 7 the vertical column grid; on non-touch
        // devices style 8 is treated as style 1 for everything below, though both flags come from
        // the original style.
        this.gridLayout = i2 == 6;
        this.wideLayout = i2 == 7;
        boolean isTouchscreenNonTv = MainApplication.isTouchscreenNonTv(view.getContext());
        if (!isTouchscreenNonTv && i2 == 8) {
            i2 = 1;
        }
        int index = CompareUtils.ordinal(i2);
        int cellStyle;
        // The ordinal result picks the cell style: 1 gives 2, 2 gives 3, 3 gives 4, 4 gives 7, 7
        // gives 8 and any other value 1.
        if (index != 1) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 7) {
                            cellStyle = 1;
                        } else {
                            cellStyle = 8;
                        }
                    } else {
                        cellStyle = 7;
                    }
                } else {
                    cellStyle = 4;
                }
            } else {
                cellStyle = 3;
            }
        } else {
            cellStyle = 2;
        }
        // Style 7 needs the row's measured width and column count for its grid adapter; other
        // styles use the plain ServicesAdapter.
        if (i2 == 7) {
            int measuredWidth = this.recyclerView.getMeasuredWidth();
            int i4 = this.columns;
            this.adapter = new ServicesGridAdapter(actionListFragment, this, i, i3, cellStyle, measuredWidth, this, i4);
        } else {
            this.recyclerView.getMeasuredWidth();
            this.adapter = new ServicesAdapter(actionListFragment, this, i, i3, cellStyle, this);
        }
        // The 3-row horizontal span matches the modulo-3 row arithmetic in moveUp and moveDown.
        if (i2 == 6) {
            this.recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 3, GridLayoutManager.HORIZONTAL, false));
        } else if (i2 == 7) {
            this.recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), this.columns, GridLayoutManager.VERTICAL, false));
        } else {
            this.recyclerView.setLayoutManager(new FocusInterceptingLayoutManager());
        }
        // Only non-touch devices get page snapping.
        if (!isTouchscreenNonTv) {
            new PagerSnapHelper().attachToRecyclerView(this.recyclerView);
        }
        this.recyclerView.setAdapter(this.adapter);
        // Each refresh notification is registered with this row as owner; the favorites and
        // most-viewed subscriptions are added only when the content type i is 3 or 4.
        NotificationCenter.addListener(NotificationType.ProductsRefreshed, this, new FragmentEventDispatcher2(this, 2), false);
        NotificationCenter.addListener(NotificationType.ServicesRefreshed, this, new TaskDispatchCallback(this, 2), false);
        NotificationCenter.addListener(NotificationType.StreamsRefreshed, this, new ListUpdateDispatcher(this, 4), false);
        if (i == 3) {
            NotificationCenter.addListener(NotificationType.FavoritesStreamsAndServicesRefreshed, this, new DispatchListener(this, 5), false);
        }
        if (i == 4) {
            NotificationCenter.addListener(NotificationType.MostViewedServicesRefreshed, this, new ActivityEventDispatcher(this, 4), false);
        }
        // Expanded, the focus listener is registered when lastPosition is negative and
        // designAllServicesRow is not 3, or when lastPosition is non-negative and it is 3:
        // lastPosition -2 with design 1 registers, lastPosition 0 with design 1 returns.
        if ((i3 >= 0 || ClientConfigSettings.getInstance().designAllServicesRow == 3) && (i3 < 0 || ClientConfigSettings.getInstance().designAllServicesRow != 3)) {
            return;
        }
        NotificationCenter.addTypedListener(NotificationType.FocusServiceChannel, FocusServiceChannelData.class, this, new CatchupGroupEventHandler(this, 2), false);
    }

    public ServicesActionRow(ActionListFragment actionListFragment, View view, int i, String str, int i2, int i3, int i4) {
        super(actionListFragment, view, i, str);
        this.columns = MainApplication.isTouchscreenNonTv(view.getContext()) ? 3 : 9;
        setup(actionListFragment, view, i2, i3, i4);
    }

    // the cells lose their "selected" (first click played the preview) state
    public final void clearSelection() {
        for (int i = 0; i < this.recyclerView.getChildCount(); i++) {
            this.recyclerView.getChildAt(i).setSelected(false);
        }
    }

    @Override
    public final boolean hasItemWithId(long id) {
        // Linear scan of the adapter's items by unique id; an empty adapter yields false.
        for (ChannelItem<?> item : this.adapter.items) {
            if (item.getUniqueId() == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onHeaderClick(View view) {
    }
}
