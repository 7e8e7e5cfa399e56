/*
 * Shows the details of one catch-up event and its channel. onCreateView inflates a layout chosen
 * by device type, finds the views, and shows or hides parts of them according to
 * ClientConfigSettings flags. setCatchupGroup then fills those views from a CatchupEvent and the
 * channel it carries. setCatchupGroup writes to serviceNameView, titleView, dayView and
 * descriptionView without null checks, so it needs onCreateView to have run first. On devices that
 * are not touchscreen-only, a layout listener scrolls the description upward in an endless loop
 * whenever it is taller than its scroll view.
 */
package com.soldatec.android.streaming.activity.info;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import app.drm.cas.Utils;
import app.data.CatchupEvent;
import app.data.CatchupGroup;
import app.dispatch.ViewEventDispatcher;
import app.focus.BaseFragment;
import notification.NotificationCenter;
import notification.NotificationType;
import app.settings.ClientConfigSettings;

public class CatchupInfoFragment extends BaseFragment {
    public static final int defaultCode = 0;

    public TextView descriptionView;
    public ScrollView descriptionScroll;
    public TextView cellNameView;
    public TextView titleView;
    public TextView dayView;
    public TextView serviceNameView;
    public ImageView currentEventImage = null;
    public TextView channelTimeView = null;
    public ViewStub logoStub;
    public ImageView iconView;
    /**
     * Channel of the event last passed to setCatchupGroup, taken from its channel field; its
     * logoUrl, name and lcn fill the header views.
     */
    public CatchupGroup catchup;
    /**
     * Event last passed to setCatchupGroup; its name, image, time text and descriptions fill the
     * body views.
     */
    public CatchupEvent catchupGroup;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Context context = inflater.getContext();

        View view = null;
        // Touchscreen and leanback devices share the mobile layout; every other device gets the
        // default layout.
        if (MainApplication.isTouchscreenNonTv(context) || MainApplication.isLeanbackDevice(context)) {
            view = inflater.inflate(R.layout.catchup_info_fragment_mobile, container, false);
        } else {
            view = inflater.inflate(R.layout.catchup_info_fragment, container, false);
        }
        serviceNameView = view.findViewById(R.id.tvServiceName);
        cellNameView = (TextView) view.findViewById(R.id.cellName);
        titleView = view.findViewById(R.id.tvTitle);
        dayView = view.findViewById(R.id.tvDay);
        descriptionView = view.findViewById(R.id.tvCount);
        descriptionScroll = view.findViewById(R.id.svCount);
        // Some layouts have no serviceLogo stub, which is why the stub is null-checked below.
        logoStub = view.findViewById(R.id.serviceLogo);


        descriptionView.setMovementMethod(new ScrollingMovementMethod());
        descriptionScroll.getLayoutParams();


        if (logoStub != null) {
            if (ClientConfigSettings.getInstance().designShowServiceLogoOnInfoFragment) {
                // The layout resource has to be set before inflate(), which swaps the stub out for
                // the inflated logo cell.
                logoStub.setLayoutResource(R.layout.action_cell_service_normal);

                View inflatedView = logoStub.inflate();
                if (ClientConfigSettings.getInstance().designRoundedServices) {
                    View cardView = inflatedView.findViewById(R.id.cardView);
                    if (cardView instanceof CardView) {
                        ((CardView) cardView).setRadius(Utils.dpToPx(context, 5));
                    }
                }
                if (ClientConfigSettings.getInstance().designShowServicesWhiteBorder) {
                    View icon = inflatedView.findViewById(R.id.cellIcon);
                    int paddingPx = Utils.dpToPx(context, 5);
                    icon.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                }
                logoStub.setVisibility(View.VISIBLE);
            } else {
                logoStub.setVisibility(View.GONE);
            }
        }

        // This lookup runs after the stub is inflated, so it can reach the cellIcon inside the
        // logo cell; it may return null, and setCatchupGroup checks for that.
        iconView = view.findViewById(R.id.cellIcon);
        TextView channelStartView = view.findViewById(R.id.tvChannelStart);
        TextView channelEndView = view.findViewById(R.id.tvChannelEnd);

        // Both channel-number slots start hidden; only the slot chosen by
        // designShowTvChannelNumberAtStart is shown again and later gets the channel number.
        channelStartView.setVisibility(View.GONE);
        channelEndView.setVisibility(View.GONE);

        if (ClientConfigSettings.getInstance().designShowTvChannelNumberAtStart) {
            channelTimeView = channelStartView;
        } else {
            channelTimeView = channelEndView;
        }
        if (channelTimeView != null) {
            channelTimeView.setVisibility(View.VISIBLE);
        }

        currentEventImage = view.findViewById(R.id.currentEventImage);
        // When EPG images are off, or serviceLayoutMobile is 2 or 4, the event image is hidden and
        // the field set to null, which makes setCatchupGroup skip loading it.
        if (!ClientConfigSettings.getInstance().epgImages || ClientConfigSettings.getInstance().serviceLayoutMobile == 2 || ClientConfigSettings.getInstance().serviceLayoutMobile == 4) {
            if (currentEventImage != null) {
                currentEventImage.setVisibility(ImageView.GONE);
                currentEventImage = null;
            }
        }

        final ScrollView scroll = descriptionScroll;
        final TextView description = descriptionView;

        NotificationCenter.addListener(NotificationType.CatchupsRefreshed, this, new ViewEventDispatcher(this, 2), false);


        if (!MainApplication.isTouchscreenNonTv(context)) {
            // Scroll the description in a loop when it is taller than its scroll view
            description.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The animation restarts only when the bounds actually change; a relayout with
                    // the same bounds leaves a running loop alone.
                    if (
                            (left != oldLeft) ||
                                    (top != oldTop) ||
                                    (right != oldRight) ||
                                    (bottom != oldBottom)) {
                        int descriptionViewHeight = description.getHeight();
                        int scrollViewHeight = scroll.getHeight();
                        if (scrollViewHeight < descriptionViewHeight) {
                            // Moves the text from its resting place up by its own full height, so
                            // each cycle scrolls all of it out of view.
                            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -descriptionViewHeight);
                            // 70 ms per pixel of text height: a 400 px description takes 28000 ms
                            // for one pass.
                            animation.setDuration(descriptionViewHeight * 70);
                            animation.setRepeatMode(Animation.RESTART);
                            animation.setRepeatCount(Animation.INFINITE);
                            animation.setStartOffset(5000);
                            animation.setInterpolator(new LinearInterpolator());
                            descriptionView.startAnimation(animation);
                        } else {
                            // Once the text fits inside the scroll view, any loop that is running
                            // is stopped.
                            descriptionView.clearAnimation();
                        }
                    }
                }
            });
        }

        return view;
    }

    /**
     * p and p.channel must not be null. When extendedDescription is null or empty, description
     * must not be null either, because it is trimmed.
     */
    public final void setCatchupGroup(CatchupEvent p) {
        catchup = p.channel;
        catchupGroup = p;
        Log.d("CatchupGroupInfoFragmen", "setCatchupGroup ImgUrl = " + catchup.logoUrl);
        if (iconView != null) {
            Utils.loadImage(getActivity(), iconView, catchup.logoUrl, null, R.drawable.default_logo_services, 1);
        }
        if (currentEventImage != null) {
            // Clears the previous event's bitmap first, so it is not shown while the new image
            // loads.
            currentEventImage.setImageBitmap(null);
            Utils.loadImage(getActivity(), currentEventImage, catchupGroup.imageUrl, null, 0, 2);
        }

        serviceNameView.setText(catchup.name);
        // The logical channel number becomes its decimal text, for example 7 becomes "7".
        String channelNumberText = Integer.toString(catchup.lcn);
        if (channelTimeView != null) {
            channelTimeView.setText(channelNumberText);
        }
        if (cellNameView != null) {
            cellNameView.setText(catchup.name);
        }
        titleView.setText(catchupGroup.name);

        Context context = getContext();
        // getContext() is null when the fragment is detached; the day text then keeps its old
        // value.
        if (context != null) {
            dayView.setText(catchupGroup.getFullTimeText(context));
        }
        String catchupExtended = catchupGroup.extendedDescription;
        // A non-empty extended description wins; null or "" falls back to the plain description.
        if (catchupExtended != null && !catchupExtended.equals("")) {
            descriptionView.setText(catchupExtended.trim());
        } else {
            descriptionView.setText(catchupGroup.description.trim());
        }
    }
}
