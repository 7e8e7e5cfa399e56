/*
 * Binds a channel cell and shows either the current programme's image or the channel logo. It
 * keeps that image current by having updateLogo post refreshTask on a shared main-looper Handler,
 * timed for shortly after the current event ends. The constructor looks up views and applies
 * ClientConfigSettings options: logo padding, focus scale animations and card corner radius. On
 * focus the cell posts ShowInfo for its item, and with one-click play on a touchscreen non-TV
 * device it also selects itself and posts PlayVideo. item2 must be set before onFocusGained,
 * updateLogo or refreshTask run, since all read it without a null check.
 */
package app.cells2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.config.BuildInfo;

import app.data.Channel;
import app.data.ChannelItem;
import app.data.EpgEvent3;
import app.drm.cas.Utils;
import app.event.PlayVideoData;
import app.event.ShowInfoData;
import app.focus.ActionItem2;
import app.focus.ChannelViewHolder;
import app.settings.ClientConfigSettings;

import notification.ViewCache;

import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;

import java.util.Calendar;

public final class ServiceCellViewHolder extends ChannelViewHolder implements ListenerOwner {

    /**
     * Shared by all instances; removeCallbacks matches by Runnable, so each holder only cancels
     * its own refreshTask.
     */
    public static final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    public ChannelItem<?> item2;
    public final ImageView logoView;
    public final ImageView grayMaskView;
    public final TextView nameView;
    public final TextView subNameView;
    public final int cellType;
    public final int position;
    /**
     * Returned from getListeners as this holder's ListenerOwner storage.
     */
    public final ViewCache viewCache = new ViewCache(15);
    /**
     * Set true whenever refreshTask fires and cleared by updateLogo, so it stays true only after a
     * fire that skipped the reload.
     */
    public boolean refreshPending = false;
    /**
     * When false, a fired refreshTask only marks refreshPending; updateLogo is not called, so no
     * further refresh is scheduled.
     */
    public boolean refreshOnSchedule = true;
    /**
     * Posted by updateLogo on mainHandler2, so it runs on the main looper.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override // java.lang.Runnable
        public final void run() {
            ServiceCellViewHolder holder = ServiceCellViewHolder.this;
            holder.refreshPending = true;
            if (holder.refreshOnSchedule) {
                holder.item2.getName();
                int cellPosition = holder.position;
                int logLevel = BuildInfo.VALUE;
                holder.updateLogo();
            } else {
                holder.item2.getName();
                int cellPosition = holder.position;
                int logLevel = BuildInfo.VALUE;
            }
        }
    };

    public ServiceCellViewHolder(ServicesAdapter servicesAdapter, ActionListFragment actionListFragment, ActionItem2 actionItem2, View view, int position, int cellType) {
        super(servicesAdapter, actionListFragment, actionItem2, view);
        Context context = view.getContext();
        this.logoView = (ImageView) view.findViewById(R.id.serviceLogo);
        this.grayMaskView = (ImageView) view.findViewById(R.id.grayMask);
        this.nameView = (TextView) view.findViewById(R.id.cellName);
        this.subNameView = (TextView) view.findViewById(R.id.cellSubName);
        this.position = position;
        this.cellType = cellType;
        final CardView cardView = (CardView) view.findViewById(R.id.cardView);
        this.logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The gray mask starts hidden (GONE).
        this.grayMaskView.setVisibility(8);
        if (ClientConfigSettings.getInstance().designShowServicesWhiteBorder) {
            // 5 dp converted to pixels for the screen density, e.g. 10 px at density 2.0, insets
            // the logo on all four sides.
            int dpToPx = Utils.dpToPx(context, 5);
            this.logoView.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        }
        // Scale animations are assigned only for animation setting 1 or 4 and cell type 3 or 4;
        // the scale-up keeps its end state (fillAfter true) and the scale-down does not.
        if ((ClientConfigSettings.getInstance().designServiceAnimation == 1 || ClientConfigSettings.getInstance().designServiceAnimation == 4) && (cellType == 4 || cellType == 3)) {
            Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_up_120);
            this.scaleUpAnimation = loadAnimation;
            loadAnimation.setFillAfter(true);
            // Touchscreen non-TV and leanback devices get scale_down_120; other devices get
            // scale_down_110.
            if (MainApplication.isTouchscreenNonTv(context) || MainApplication.isLeanbackDevice(context)) {
                Animation loadAnimation2 = AnimationUtils.loadAnimation(context, R.anim.scale_down_120);
                this.scaleDownAnimation = loadAnimation2;
                loadAnimation2.setFillAfter(false);
            } else {
                Animation loadAnimation3 = AnimationUtils.loadAnimation(context, R.anim.scale_down_110);
                this.scaleDownAnimation = loadAnimation3;
                loadAnimation3.setFillAfter(false);
            }
        }
        // Radius uses the mobile dimension on touchscreen non-TV devices and the regular one
        // elsewhere; nothing changes when the setting is off or the layout has no cardView.
        if (ClientConfigSettings.getInstance().designRoundedServices && cardView != null) {
            if (MainApplication.isTouchscreenNonTv(context)) {
                cardView.setRadius(context.getResources().getDimension(R.dimen.stream_or_service_card_radius_mobile));
            } else {
                cardView.setRadius(context.getResources().getDimension(R.dimen.stream_or_service_card_radius));
            }
        }
    }

    @Override
    public final ViewCache getListeners() {
        return this.viewCache;
    }

    @Override // app.focus.ChannelViewHolder
    public final void onFocusGained() {
        this.item2.getName();
        this.item2.refresh();
        int logLevel = BuildInfo.VALUE;
        ChannelItem<?> channelItem = this.item2;
        ShowInfoData showInfoData = new ShowInfoData(5);
        showInfoData.option = channelItem;
        NotificationCenter.post(NotificationType.ShowInfo, this, showInfoData);
        // Play on focus needs both the setting and a touchscreen non-TV device; item2 must then be
        // a Channel for the cast to succeed.
        if (ClientConfigSettings.getInstance().playWithOneClick) {
            View view = this.itemView;
            if (MainApplication.isTouchscreenNonTv(view.getContext())) {
                view.setSelected(true);
                NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData((Channel) this.item2, false, false));
            }
        }
    }

    /**
     * Chooses the image for the item's current event and reschedules refreshTask; each call
     * replaces any pending refresh, because removeCallbacks runs before every postDelayed.
     */
    public final void updateLogo() {
        ChannelItem<?> channelItem = this.item2;
        View view = this.itemView;
        EpgEvent3 currentEvent = channelItem.getCurrentEvent(view.getContext());
        // Cleared before rescheduling, so a refresh that fired while refreshOnSchedule was false
        // counts as handled once the logo reloads.
        this.refreshPending = false;
        Handler handler = mainHandler2;
        Runnable task = this.refreshTask;
        String imageUrl;
        String fallbackUrl;
        if (currentEvent != null) {
            imageUrl = currentEvent.imageUrl;
            fallbackUrl = this.item2.getLogoUrl();
            Calendar endCalendar = currentEvent.getEndCalendar();
            // Adds 30 seconds (Calendar field 13 is SECOND) to the end time; an event ending 60 s
            // from now gives delay = 90,000 ms.
            endCalendar.add(13, 30);
            Calendar instance = Calendar.getInstance();
            long delay = endCalendar.getTimeInMillis() - instance.getTimeInMillis();
            // If end plus 30 s has already passed, this branch schedules nothing, so the logo is
            // not refreshed again from here.
            if (delay > 0L) {
                this.item2.getName();
                long delaySeconds = delay / 1000L;
                int logLevel = BuildInfo.VALUE;
                handler.removeCallbacks(task);
                handler.postDelayed(task, delay);
            }
        } else {
            this.item2.getName();
            int logLevel = BuildInfo.VALUE;
            handler.removeCallbacks(task);
            // With no current event, retry after 600,000 ms, which is 10 minutes.
            handler.postDelayed(task, 600000L);
            imageUrl = null;
            fallbackUrl = null;
        }
        // A usable event image clears the logo background and keeps the channel logo as fallback;
        // a null or empty one is replaced by the channel logo with no fallback.
        if (imageUrl != null && !imageUrl.equals("")) {
            this.logoView.setBackground(null);
        } else {
            imageUrl = this.item2.getLogoUrl();
            fallbackUrl = null;
        }
        this.item2.getName();
        int logLevel = BuildInfo.VALUE;
        Utils.loadImage(view.getContext(), this.logoView, imageUrl, fallbackUrl, R.drawable.default_logo_services, 1);
    }
}
