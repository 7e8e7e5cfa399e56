/*
 * Binds one row of the channel list and drives its behaviour. The constructor inflates a
 * device-dependent logo layout, caches the row's views and installs focus, click and key
 * listeners. refreshInfo fills the title and image from the channel's current EPG event. It keeps
 * the row current by posting updateRunnable on the shared main-thread handler for 30 seconds after
 * the event ends, or, with no known event, by registering for the EPG refreshed notification with
 * this holder as owner. channel and listMode must be set before a click or refresh, since both
 * paths read them without null checks.
 */
package app.video;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ChannelItem;
import app.data.EpgEvent3;
import app.dispatch.FragmentEventHandler;
import app.drm.cas.Utils;
import app.event.EpgRefreshedData;
import app.event.PlayVideoData;
import app.focus.TryFocusRunnable;
import app.settings.ClientConfigSettings;
import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;
import notification.ViewCache;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import java.util.Calendar;

/**
 * A view holder for channel entries in the channel list.
 *
 * A view holder is used by a RecyclerView.
 * It simply caches references to the views of an item within the list.
 * Recycling is a performance optimization that allows the activity to reuse old list elements
 * whose layout are "inflated" in memory and loaded into views,
 * instead of always creating new views (which would be quite expensive for long lists)
 */

public final class ChannelListCellViewHolder extends RecyclerView.ViewHolder implements ListenerOwner {

    /**
     * Shows either the current event's picture or the channel logo, as chosen in refreshInfo.
     */
    public final ImageView cellIcon;

    public final TextView serviceName;

    public final TextView eventTitle;

    /**
     * Used by the key listener to scroll and move focus across rows. The left, right and page keys
     * need it to have an adapter.
     */
    public final RecyclerView recyclerView;

    /**
     * Returned by getListeners for the ListenerOwner contract. refreshInfo registers its EPG
     * refreshed listener with this holder as owner.
     */
    public final ViewCache dataHolder = new ViewCache(15);

    /**
     * Hidden in the constructor and never made visible again within this class.
     */
    public final ImageView grayMask;

    /**
     * Read on each click: SHOW_FAVORITES_SERVICES sets the favourites flag of the posted
     * PlayVideoData.
     */
    public ChannelListAdapter.ListMode listMode;

    /**
     * Must be assigned before the row is clicked or refreshed, because the click listener,
     * refreshInfo and updateRunnable all use it.
     */
    public ChannelItem<?> channel;

    /**
     * May be null. When present it must be a SelectionCallbackImpl, because the click and
     * digit-key paths cast it to that class.
     */
    public final ChannelListDialog.SelectionCallback listener;

    /**
     * Final and set to true, so updateRunnable always takes its refresh branch.
     */
    public final boolean active = true;

    /**
     * The view holder constructor is called by the recycler view when it needs to create a new view and bind it to a certain layout.
     *
     * @param itemView        the view the elements of the list are bound to
     * @param recyclerView    the channel recycler view
     * @param selectionCallback a listener for selecting events callback. May be null.
     */
    public ChannelListCellViewHolder(View itemView, RecyclerView recyclerView, ChannelListDialog.SelectionCallback selectionCallback) {

        super(itemView);

        this.recyclerView = recyclerView;
        listener = selectionCallback;

        // inflate the service specific UI
        ViewStub stub = itemView.findViewById(R.id.actionCellService);

        // inflate the UI for the channel logo depending on the device
        if (MainApplication.isTouchscreenNonTv(itemView.getContext()) || MainApplication.isLeanbackDevice(itemView.getContext())) {
            // Touchscreen non-TV devices and leanback devices get the mobile logo layout, all
            // others the default one. The layout must be set before inflate replaces the stub.
            stub.setLayoutResource(R.layout.channel_list_service_logo_mobile);
        } else {
            stub.setLayoutResource(R.layout.channel_list_service_logo);
        }

        // The stub is inflated before the lookups below, so views coming from the chosen logo
        // layout can be found.
        stub.inflate();

        // keep the views from findViewById in fields

        cellIcon = itemView.findViewById(R.id.cellIcon);
        serviceName = itemView.findViewById(R.id.serviceName);
        eventTitle = itemView.findViewById(R.id.eventTitle);
        grayMask = itemView.findViewById(R.id.grayMask);

        // FIT_CENTER scales the logo or event picture to fit the cell while keeping its aspect
        // ratio.
        cellIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        grayMask.setVisibility(View.GONE);


        // Focus changes recolour the row and drop a pending first-click selection; see
        // focusListener.
        itemView.setOnFocusChangeListener(focusListener);

        try 
        {
            // Clicks work as a two-step select. The first click marks the row selected and posts
            // PlayVideo with false. A second click, or any click when playWithOneClick is on,
            // clears the selection, posts PlayVideo with true and closes the dialog through the
            // callback. The sender given to post is the anonymous listener, not the holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) 
                {
                    if (view.isSelected() || ClientConfigSettings.getInstance().playWithOneClick)
                    {
                        view.setSelected(false);
                        NotificationCenter.post(NotificationType.PlayVideo, this,
                                new PlayVideoData(channel, true, listMode == ChannelListAdapter.ListMode.SHOW_FAVORITES_SERVICES));

                        if (listener != null)
                        {
                            ((ChannelListDialog.SelectionCallbackImpl) listener).exitComplete();
                        }
                    }
                    else
                    {
                        view.setSelected(true);
                        NotificationCenter.post(NotificationType.PlayVideo, this,
                                new PlayVideoData(channel, false, listMode == ChannelListAdapter.ListMode.SHOW_FAVORITES_SERVICES));
                    }
                }
            });
        }
        catch (IllegalArgumentException ex)
        {
            Log.e("ChannelListCellViewHolder", "catch IllegalArgumentException on setOnClickListener on bind");
        }

        // Only key-down events are handled: digits go to the dialog, left/right and page keys jump
        // ten rows, and up/down wrap around at the ends of the list. Keys not listed return false
        // for default handling.
        itemView.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if(event.getAction() != KeyEvent.ACTION_DOWN)
                {
                    return false;
                }
                switch (event.getKeyCode())
                {
                    case KeyEvent.KEYCODE_0:
                    case KeyEvent.KEYCODE_1:
                    case KeyEvent.KEYCODE_2:
                    case KeyEvent.KEYCODE_3:
                    case KeyEvent.KEYCODE_4:
                    case KeyEvent.KEYCODE_5:
                    case KeyEvent.KEYCODE_6:
                    case KeyEvent.KEYCODE_7:
                    case KeyEvent.KEYCODE_8:
                    case KeyEvent.KEYCODE_9:
                        // Key codes 0 to 9 are consecutive, so subtracting KEYCODE_0 gives the
                        // digit; KEYCODE_7 minus KEYCODE_0 is 7.
                        int numberPressed = event.getKeyCode() - KeyEvent.KEYCODE_0;
                        ChannelListDialog.SelectionCallback callback = listener;
                        if (callback != null)
                        {
                            ((ChannelListDialog.SelectionCallbackImpl) callback).handleDigitKeyPress(numberPressed);
                        }
                        return true;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_PAGE_DOWN:
                        RecyclerView listLocal = recyclerView;
                        RecyclerView.Adapter<?> adapter = listLocal.getAdapter();
                        listLocal.getChildAdapterPosition(itemView);

                        // Jumps ten rows down, clamped to the last row. With 25 items, position 12
                        // focuses 22; position 18 would target 28, past the end, so 24 is focused.
                        if (adapter.getItemCount() >= ChannelListCellViewHolder.this.getAdapterPosition() + 10)
                        {
                            listLocal.scrollToPosition(ChannelListCellViewHolder.this.getAdapterPosition() + 10);
                            TryFocusRunnable.focusPosition(ChannelListCellViewHolder.this.getAdapterPosition() + 10, listLocal);
                        }
                        else if (adapter.getItemCount() < ChannelListCellViewHolder.this.getAdapterPosition() + 10)
                        {
                            listLocal.scrollToPosition(adapter.getItemCount() - 1);
                            TryFocusRunnable.focusPosition(adapter.getItemCount() - 1, listLocal);
                        }

                        // Focus has already been moved, but the key is not reported as consumed.
                        return false;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_PAGE_UP:
                        listLocal = recyclerView;
                        listLocal.getAdapter();
                        listLocal.getChildAdapterPosition(itemView);

                        // Jumps ten rows up, clamped to the first row: position 14 focuses 4, and
                        // position 6 focuses 0.
                        if (ChannelListCellViewHolder.this.getAdapterPosition() - 10 >= 0)
                        {
                            listLocal.scrollToPosition(ChannelListCellViewHolder.this.getAdapterPosition() - 10);
                            TryFocusRunnable.focusPosition(ChannelListCellViewHolder.this.getAdapterPosition() - 10, listLocal);
                        }
                        else if (ChannelListCellViewHolder.this.getAdapterPosition() - 10 < 0)
                        {
                            listLocal.scrollToPosition(0);
                            TryFocusRunnable.focusPosition(0, listLocal);
                        }

                        return false;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // focusSearch finds the view that would get focus below. If it is missing
                        // or not a row in the same parent, the bottom has been reached and focus
                        // wraps to the first row, consuming the key.
                        View nextSibling = itemView.focusSearch(View.FOCUS_DOWN);

                        if (nextSibling == null)
                        {
                            recyclerView.scrollToPosition(0);
                            TryFocusRunnable.focusPosition(0, recyclerView);
                        }
                        if (nextSibling != null && itemView.getParent().equals(nextSibling.getParent()))
                        {
                            return false;
                        }
                        else
                        {
                            recyclerView.scrollToPosition(0);
                            TryFocusRunnable.focusPosition(0, recyclerView);
                            return true;
                        }

                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Mirrors the down case: leaving the list upward wraps focus to the last
                        // row. The wrap is skipped when the adapter is missing or empty.
                        nextSibling = itemView.focusSearch(View.FOCUS_UP);

                        if (nextSibling == null)
                        {
                            RecyclerView.Adapter<?> listAdapter = recyclerView.getAdapter();

                            if (listAdapter != null && listAdapter.getItemCount() > 0)
                            {
                                TryFocusRunnable.focusPosition(listAdapter.getItemCount() - 1, recyclerView);
                            }
                        }
                        if (nextSibling != null && itemView.getParent().equals(nextSibling.getParent()))
                        {
                            return false;
                        }
                        else
                        {
                            RecyclerView.Adapter<?> listAdapter = recyclerView.getAdapter();

                            if (listAdapter != null && listAdapter.getItemCount() > 0)
                            {
                                TryFocusRunnable.focusPosition(listAdapter.getItemCount() - 1, recyclerView);
                            }
                            return true;
                        }

                }//end switch
                return false;
            } //end onKey

        });

    }//end constructor


    @Override
    public ViewCache getListeners() {
        return dataHolder;
    }

    /**
     * The highlight is posted to the view's queue instead of being applied inside the callback.
     * Losing focus also clears the selection left by a first click, so the next click starts the
     * two-step select again.
     */
    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener()
    {
        public void onFocusChange(View  v, boolean hasFocus)
        {
            v.toString();

            // Update the highlight on the main thread
            v.post(new FocusHighlightRunnable(hasFocus, v));

            //remove if has selected view
            if (!hasFocus && v.isSelected())
            {
                v.setSelected(false);
            }
        }
    };

    /**
     * Takes the title from the event's language data. The event picture is used only when
     * serviceLayoutMobile is 2 or 4. Without an event it shows the no-info text and registers a
     * FragmentEventHandler of mode 2 for EpgRefreshed.
     */
    public void refreshInfo()
    {
        EpgEvent3 currentEvent;
        String eventTitleStr = null;
        String imageUrl = null;
        String defaultImageUrl = null;

        currentEvent = channel.getEvent(itemView.getContext(), false);

        if (currentEvent != null)
        {
            eventTitleStr = currentEvent.getLanguage().title;

            if (ClientConfigSettings.getInstance().serviceLayoutMobile == 2 || ClientConfigSettings.getInstance().serviceLayoutMobile == 4)
            {
                imageUrl = currentEvent.imageUrl;
            }

            // defaultImageUrl is set only here, so it stays null when there is no current event.
            defaultImageUrl = channel.getLogoUrl();

            // Set runnable to update the event when it ends.
            Calendar eventEnd = Calendar.getInstance();
            eventEnd.setTime(currentEvent.getEnd());

            // Add a delay of 30 seconds
            eventEnd.add(Calendar.SECOND, 30);

            Calendar currentTime = Calendar.getInstance();

            // Calculate the time diff between now and the end of the program
            long diff = eventEnd.getTimeInMillis() - currentTime.getTimeInMillis();

            // Example: an event ending 60 seconds from now gives a diff of 90000 ms, so
            // updateRunnable runs 30 seconds after the end. An end already more than 30 seconds
            // past gives diff <= 0, and nothing is scheduled.
            if (diff > 0)
            {
                channel.getName();

                // MAIN_HANDLER is shared by all holders, but removeCallbacks matches only this
                // holder's own updateRunnable. Only this row's earlier timer is replaced, so
                // refreshes never stack.
                MAIN_HANDLER.removeCallbacks(updateRunnable);
                MAIN_HANDLER.postDelayed(updateRunnable, diff);
            }
        } else
        {
            // we don't have any info about current program
            // we await for EPG refreshed notification
            NotificationCenter.addTypedListener(NotificationType.EpgRefreshed,
                    EpgRefreshedData.class,
                    this,
                    new FragmentEventHandler(this, 2),
                    false);
        }

        // Set the current program title
        if (eventTitleStr != null)
        {
            // Falls back to the no-info string when there is no event or its title is null.
            eventTitle.setText(eventTitleStr);
        } else
        {
            eventTitle.setText(R.string.serviceInfoFragment_noInfo);
        }

        // Use the program picture if it exists, else the channel logo
        if (imageUrl != null && !imageUrl.equals(""))
        {
            // With an event picture, the icon background is cleared and the channel logo serves as
            // the fallback URL for the loader.
            cellIcon.setBackground(null);
        } else
        {
            // Without a usable event picture (null or empty string), the logo becomes the main
            // image and no fallback URL is passed.
            imageUrl = channel.getLogoUrl();
            defaultImageUrl = null;
        }

        channel.getName();
        Utils.loadImage(itemView.getContext(), cellIcon,
                imageUrl,
                defaultImageUrl,
                R.drawable.default_logo_services, 1);

    }

    // will load our event info once the program ends
    public final Runnable updateRunnable = new Runnable()
    {
        // Runs on the main looper through MAIN_HANDLER. refreshInfo schedules this runnable again
        // for the next event, forming a chain that follows the programme schedule.
        public void run()
        {
            if (active)
            {
                channel.getName();
                refreshInfo();
            }
            else
            {
                channel.getName();
            }
        }
    };

    /**
     * Bound to the main looper, so updateRunnable touches the views on the main thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
}
