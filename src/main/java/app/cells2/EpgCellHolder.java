/*
 * Binds one channel item to a grid cell that shows its logo, current EPG event, time range and
 * progress, and keeps the cell current with two timers on the main looper. refreshEpg reads the
 * current event and hands the fields to an ItemUpdateTask on TaskExecutor. It also schedules
 * refreshTask for 30 seconds after the event ends. A new event starts scheduleEpgUpdate, which
 * reposts epgTask every tenth of the event's duration to send progress through ProgressUpdateTask.
 * Both timer tasks reschedule only while visible is true.
 */
package app.cells2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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
import app.task.TaskExecutor;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.Calendar;
import java.util.Objects;

public final class EpgCellHolder extends ChannelViewHolder implements ListenerOwner {

    /**
     * Shared by every cell. refreshTask is posted here and epgTask on epgHandler, so each
     * removeCallbacks cancels only the posts made through its own handler.
     */
    public static final Handler uiHandler = new Handler(Looper.getMainLooper());
    public static final Handler epgHandler = new Handler(Looper.getMainLooper());

    public ChannelItem<?> service;

    public final ImageView logoView, eventImageView, grayMaskView;
    public final TextView titleView, timeView;
    public final ProgressBar progressBarView;
    public final CardView cardView;

    public final int position;

    public boolean refreshed = false;
    /**
     * When false, the timer tasks end without posting again, which stops both chains.
     */
    public boolean visible = true;
    /**
     * The event last shown; refreshEpg compares its eventId to tell a progress-only update from a
     * new event.
     */
    public EpgEvent3 currentEpg = null;

    public final ViewCache dispatchQueue = new ViewCache(15);

    @Override
    public ViewCache getListeners() {
        return dispatchQueue;
    }

    public EpgCellHolder(ServicesAdapter aBaseRow, ActionListFragment aParent, ActionItem2 anItem, View aView, int aPosition) {
        super(aBaseRow, aParent, anItem, aView);

        final Context context = aView.getContext();

        logoView = aView.findViewById(R.id.serviceLogo);
        eventImageView = aView.findViewById(R.id.eventImage);
        grayMaskView = aView.findViewById(R.id.grayMask);
        titleView = aView.findViewById(R.id.title);
        timeView = aView.findViewById(R.id.time);
        progressBarView = aView.findViewById(R.id.progressBar);
        cardView = aView.findViewById(R.id.cardView);

        position = aPosition;

        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        grayMaskView.setVisibility(View.GONE);

        // Modes 1 and 4 load different scale animations, and only on leanback devices. Scale-up
        // keeps its end state (fillAfter true), while scale-down does not, so the view returns to
        // its original size.
        if( ClientConfigSettings.getInstance().designServiceAnimation == 1 ) {

            if( MainApplication.isLeanbackDevice(context) ) {
                scaleUpAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_up_110);
                scaleUpAnimation.setFillAfter(true);
                scaleDownAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_down_110);
                scaleDownAnimation.setFillAfter(false);
            }
        }
        else if( ClientConfigSettings.getInstance().designServiceAnimation == 4 ) {

            if( MainApplication.isLeanbackDevice(context) ) {
                scaleUpAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_up_110_instantly);
                scaleUpAnimation.setFillAfter(true);
                scaleDownAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_down_110_instantly);
                scaleDownAnimation.setFillAfter(false);
            }
        }

        // Touchscreen non-TV devices get a 10 dp corner radius, and others get 5 dp, both
        // converted to pixels.
        if( ClientConfigSettings.getInstance().designRoundedServices && cardView != null ) {

            if( MainApplication.isTouchscreenNonTv(context) ) {
                cardView.setRadius(Utils.dpToPx(context, 10));
            }
            else {
                cardView.setRadius(Utils.dpToPx(context, 5));
            }
        }
    }

    /**
     * While the cell is visible, recomputes progress and reposts itself through scheduleEpgUpdate;
     * otherwise the chain ends here.
     */
    public final Runnable epgTask = new Runnable() {
        @Override
        public void run() {
            if( visible ) {
                service.getName();
                scheduleEpgUpdate();
            }
            else {
                service.getName();
            }
        }
    };

    /**
     * Does nothing until currentEpg is set. Progress is truncated to a whole percent (0.456 gives
     * 45). The delay is a tenth of the duration, so a duration of 3600000 reposts every 360000 ms.
     */
    public void scheduleEpgUpdate() {

        if( currentEpg != null ) {

            int progress = (int) (currentEpg.getProgress() * 100);

            long millis = currentEpg.getDuration() / 10;
            // Rescheduling stops at 100 percent, or when the duration is under 10 and integer
            // division gives 0. Removing first keeps at most one pending epgTask.
            if (millis > 0 && progress < 100) {

                service.getName();
                epgHandler.removeCallbacks(epgTask);
                epgHandler.postDelayed(epgTask, millis);
            }

            // The progress update is sent on every call, including the final one at 100.
            TaskExecutor.execute(new ProgressUpdateTask(this, progress), "Update EPG of Service Cell: " + service.getName());
        }
    }

    /**
     * Runs 30 seconds after the current event ends and, if the cell is still visible, re-reads the
     * EPG, which schedules it again for the next event.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {

            refreshed = true;

            if( visible ) {
                service.getName();
                refreshEpg();
            }
            else {
                service.getName();
            }
        }
    };

    /**
     * Announces the focused item with ShowInfoData(5). On touchscreen non-TV devices with
     * one-click play, it also selects the cell and requests playback, which requires the item to
     * be a Channel.
     */
    @Override
    public void onFocusGained() {
        service.getName();

        ShowInfoData showInfo = new ShowInfoData(5);
        showInfo.option = service;
        NotificationCenter.post(NotificationType.ShowInfo, this, showInfo);

        if( ClientConfigSettings.getInstance().playWithOneClick && MainApplication.isTouchscreenNonTv(itemView.getContext()) ) {
            itemView.setSelected(true);
            NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData((Channel) service, false, false));
        }
    }

    /**
     * Mode 4 posts an animated focus change, mode 3 only toggles the border, and other modes use
     * the superclass behaviour; posting defers the change to the view's message queue.
     */
    @Override
    public void applyFocusAnimation(View theView, boolean isFocus) {

        if (ClientConfigSettings.getInstance().designServiceAnimation == 4) {
            theView.post(new ApplyAnimationRunnable(theView, this, isFocus));
        }
        else if (ClientConfigSettings.getInstance().designServiceAnimation == 3) {
            theView.post(new ApplyForegroundRunnable(theView, this, isFocus));
        }
        else {
            super.applyFocusAnimation(theView, isFocus);
        }
    }

    /**
     * Three cases. With no event, the cell shows the channel name and logo. With the same eventId
     * as currentEpg, only progress is set, and title, time and URLs stay null. With a different
     * event, every field is filled, the event becomes currentEpg and progress updates restart.
     */
    public void refreshEpg() {

        EpgEvent3 epg = service.getCurrentEpg(itemView.getContext());
        service.getName();
        Objects.toString(epg);

        refreshed = false;

        String title = null;
        String time = null;
        String imageUrl = null;
        String logoUrl = null;
        // Progress stays 0 when there is no event.
        int progress = 0;

        EpgEvent3 newEpg = epg;
        if( epg == null ) {
            title = service.getName();
            // without an EPG event the logo is shown in place of the event image
            imageUrl = service.getLogoUrl();
        }
        else if( currentEpg != null && epg.eventId == currentEpg.eventId ) {
            progress = (int) (epg.getProgress() * 100);
        }
        else {
            title = newEpg.getLanguage().title;
            time = newEpg.getTimeRange();
            progress = (int) (epg.getProgress() * 100);
            imageUrl = newEpg.imageUrl;
            logoUrl = service.getLogoUrl();

            currentEpg = newEpg;

            scheduleEpgUpdate();
        }

        if (epg != null) {

            // refresh again 30 seconds after the current event ends
            Calendar endTime = epg.getEndCalendar();
            endTime.add(Calendar.SECOND, 30);
            Calendar now = Calendar.getInstance();
            long delay = endTime.getTimeInMillis() - now.getTimeInMillis();
            // If the event ended more than 30 seconds ago, the delay is not positive and nothing
            // is scheduled. For example, an end of 20:00:00 checked at 19:59:00 gives 90000 ms.
            if (delay > 0) {
                service.getName();
                uiHandler.removeCallbacks(refreshTask);
                uiHandler.postDelayed(refreshTask, delay);
            }
        }

        service.getName();
        // Runs in all three cases, so the no-event branch still sends its name and logo with
        // progress 0.
        TaskExecutor.execute(new ItemUpdateTask(this, imageUrl, logoUrl, title,
                time, progress), "Update EPG of Service Cell: " + service.getName());
    }
}
