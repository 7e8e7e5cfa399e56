/*
 * Builds the hotel screen's action list: three collapsible rows (info, images, videos) stacked in
 * a scroll view, all sharing one key listener. The fragment offers back presses to its rows and
 * reports changes to the scroll view's bounds through the notification center. onCreateView must
 * run before handleAction or handleBackPress, because it creates the scroll view and the row lists
 * that those methods read. The key listener consumes no keys, so focus movement and key handling
 * fall through to the views' default behaviour.
 */
package com.soldatec.android.streaming.activity.actions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bromteck.multicables.android.streaming.R;

import app.config.BuildInfo;

import app.event.ActionScrollListEvent;
import app.event.NavigateToWindowData;

import app.focus.ActionItem;
import app.focus.ActionItem2;

import app.hotel.InfoHotelActionRow;
import app.hotel.ImagesHotelActionRow;
import app.hotel.VideosHotelActionRow;

import notification.NotificationCenter;
import notification.NotificationType;

import app.drm.cas.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class AboutHotelActionListFragment extends ActionListFragment {
    /**
     * Each of the three row fields is null until onCreateView builds the rows, and is replaced
     * each time the view is recreated.
     */
    public InfoHotelActionRow aboutRow = null;
    public ImagesHotelActionRow imagesRow = null;
    public VideosHotelActionRow videosRow = null;
    /**
     * A single instance is shared by every row, every EPG row and the scroll view, so they all
     * filter keys the same way.
     */
    public final KeyNavigationListener keyListener2 = new KeyNavigationListener();

    @Override
    public final void handleAction(NavigateToWindowData.NavigationPoint point, long clickTime, ServiceType type) {
        Objects.toString(point);
        Objects.toString(type);
        int logLevel = BuildInfo.logLevel;

        // Posting defers the work to the UI thread's message queue instead of running it inside
        // the caller's call stack.
        scrollView.post(new Runnable() {
            @Override
            public final void run() {
                int logLevel = BuildInfo.logLevel;
                ImagesHotelActionRow row = imagesRow;
            }
        });
    }

    @Override
    public final boolean handleBackPress() {
        int logLevel = BuildInfo.logLevel;
        // If both lists are empty, this stays false and the caller handles the back press itself.
        boolean handled = false;
        Iterator iterator = this.rows.iterator();

        while(iterator.hasNext()) {
            ActionItem2 item2 = (ActionItem2)iterator.next();
            handled = item2.onBackPressed();
            if(handled) {
                break;
            }
        }

        if(!handled) {
            iterator = this.epgRows.iterator();

            while(iterator.hasNext()) {
                ActionItem item1 = (ActionItem)iterator.next();
                handled = item1.onBackPressed();
                if(handled) {
                    break;
                }
            }
        }

        return handled;
    }

    @Nullable
    @Override
    public final View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(inflater == null) {
            throw new AssertionError("Inflator is null");
        } else {
            Context context = this.getContext();
            if(context == null) {
                throw new AssertionError("Context is null");
            } else {
                View view = inflater.inflate(R.layout.about_hotel_action_list_fragment, container, false);
                this.scrollView = view.findViewById(R.id.actionListScrollView);
                this.rowContainer = this.scrollView.findViewById(R.id.actionListLinearLayout);
                this.frameLayout = view.findViewById(R.id.actionListFrameLayout);
                // The listener keeps the fragment's context so it can convert between pixels and
                // dp when it logs.
                this.scrollView.addOnLayoutChangeListener(new AboutHotelActionListFragment.PixelLayoutChangeListener(context));
                if(this.scrollView == null) {
                    throw new AssertionError("View is null");
                } else {
                    // Fresh lists on each view creation mean rows from an earlier view are dropped
                    // rather than added to.
                    this.rows = new ArrayList();
                    this.epgRows = new ArrayList();
                    // The order of the add calls sets the order in which rows are offered back
                    // presses: info, then images, then videos.
                    this.aboutRow = new InfoHotelActionRow(this, this.scrollView, context.getString(R.string.AboutHotelActionRow_title));
                    this.rows.add(this.aboutRow);
                    this.imagesRow = new ImagesHotelActionRow(this, this.scrollView, context.getString(R.string.ImagesHotelActionRow_title));
                    this.rows.add(this.imagesRow);
                    this.videosRow = new VideosHotelActionRow(this, this.scrollView, context.getString(R.string.VideosHotelActionRow_title));
                    this.rows.add(this.videosRow);
                    if(this.aboutRow != null) {
                        this.aboutRow.setCollapsible(true);
                    }

                    if(this.imagesRow != null) {
                        this.imagesRow.setCollapsible(true);
                    }

                    if(this.videosRow != null) {
                        this.videosRow.setCollapsible(true);
                    }

                    Iterator iterator = this.rows.iterator();

                    while(iterator.hasNext()) {
                        ActionItem2 item2 = (ActionItem2)iterator.next();
                        item2.setKeyListener(this.keyListener2);
                    }

                    // EPG rows get the listener directly on their row view, while ActionItem2 rows
                    // receive it through setKeyListener.
                    iterator = this.epgRows.iterator();

                    while(iterator.hasNext()) {
                        ActionItem item1 = (ActionItem)iterator.next();
                        item1.rowView.setOnKeyListener(this.keyListener2);
                    }

                    this.scrollView.setOnKeyListener(this.keyListener2);
                    return view;
                }
            }
        }
    }

    /**
     * Returns false on every path, so no key event is consumed. Events with modifier keys, and any
     * action other than ACTION_DOWN (value 0), leave early.
     */
    public static final class KeyNavigationListener implements View.OnKeyListener {
        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            event.toString();
            int logLevel = BuildInfo.logLevel;
            if(!event.hasNoModifiers()) {
                return false;
            } else if(event.getAction() != 0) {
                return false;
            } else {
                event.getKeyCode();
                return false;
            }
        }
    }

    /**
     * When the scroll view's bounds change, this logs pixel/dp conversions of 100 and posts
     * ActionScrollListLayoutChanged with the new top and bottom.
     */
    public static final class PixelLayoutChangeListener implements View.OnLayoutChangeListener {
        public final Context context;

        public PixelLayoutChangeListener(Context context) {
            this.context = context;
        }

        @Override
        public final void onLayoutChange(View v, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
            // A relayout that leaves all four bounds unchanged posts nothing, so listeners only
            // hear of real moves or resizes.
            if(l != oldl || t != oldt || r != oldr || b != oldb) {
                Context context = this.context;
                Utils.pxToDp(context, 100);
                Utils.dpToPx(context, 100);
                int logLevel = BuildInfo.logLevel;
                Log.d("AboutHotelActionListFragment", "100 Pixel = " + Utils.pxToDp(context, 100) + "DP AND 100 DP = " + Utils.dpToPx(context, 100) + " Pixel[" + Utils.dpToPx(context, Utils.pxToDp(context, 100)) + "]");
                // Only the top and bottom, in the parent's coordinates, are passed on; the left
                // and right edges are dropped.
                NotificationCenter.post(NotificationType.ActionScrollListLayoutChanged, this, new ActionScrollListEvent(t, b));
            }
        }
    }
}
