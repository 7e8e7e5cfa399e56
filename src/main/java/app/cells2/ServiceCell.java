/*
 * Binds one channel tile in a services row: it looks up the tile's views, picks focus scale
 * animations and corner radius from client configuration, and keeps the tile's event title, image
 * and progress bar current. refreshEpg fetches the current EPG event, hands display values to a
 * ServiceCellUpdater on the task executor and re-arms itself on uiHandler to fire 30 seconds after
 * the event ends. When the event changes it calls updateEpg, which pushes a progress value through
 * ProgressUpdater and re-arms itself on refreshHandler at a tenth of the event's duration. The two
 * self-rescheduling loops share currentEpg and are driven by the refreshTask and updateTask
 * runnables.
 */
package app.cells2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.data.ChannelItem;
import app.data.Channel;
import app.data.EpgEvent3;
import app.drm.cas.Utils;
import app.event.PlayVideoData;
import app.event.ShowInfoData;
import app.focus.ActionItem2;
import app.focus.ChannelViewHolder;
import app.settings.ClientConfigSettings;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import notification.ViewCache;
import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;
import app.task.TaskExecutor;

import java.util.Calendar;
import java.util.Objects;

public final class ServiceCell extends ChannelViewHolder implements ListenerOwner {
    /**
     * Both handlers post to the main looper, so the delayed runs of the two runnables, and the EPG
     * methods they call, happen on the UI thread.
     */
    public static final Handler refreshHandler = new Handler(Looper.getMainLooper());
    public static final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final boolean active;
    public final CardView cardView;
    /**
     * Last EPG event shown; refreshEpg compares event ids against it to tell a progress-only
     * refresh from a new event, and updateEpg reads its progress and duration.
     */
    public EpgEvent3 currentEpg;
    public final ImageView eventImage;
    public final ConstraintLayout favoriteButton;
    public final ImageView favoriteImage;
    public final ImageView grayMask;
    public ChannelItem<?> item;
    public final Advert listener;
    public final ConstraintLayout playButton;
    public final ProgressBar progressBar;
    public final int position;
    /**
     * Listener cache handed out by getListeners, the ListenerOwner method this cell implements.
     */
    public final ViewCache pool;
    public final Runnable refreshTask;
    public final ImageButton nextButton;
    public final ImageButton previousButton;
    /**
     * Progress tick: it calls updateEpg, which re-posts this runnable, so ticks continue while the
     * event is still running.
     */
    public final Runnable updateTask = new Runnable() {
        @Override
        public final void run() {
            if (ServiceCell.this.active) {
                ServiceCell.this.item.getName();
                int i = ServiceCell.this.position;
                ServiceCell.this.updateEpg();
                return;
            }
            ServiceCell.this.item.getName();
            int i3 = ServiceCell.this.position;
        }
    };
    public final TextView title;

    public ServiceCell(ServicesAdapter adapter, ActionListFragment fragment, ActionItem2 actionItem, View view, int position, Advert listener) {
        super(adapter, fragment, actionItem, view);
        this.active = true;
        this.currentEpg = null;
        this.pool = new ViewCache(15);
        // Event-change tick posted by refreshEpg on uiHandler for shortly after the current event
        // ends; it calls refreshEpg again, which picks up the next event and re-posts itself.
        this.refreshTask = new Runnable() {
            @Override
            public final void run() {
                if (ServiceCell.this.active) {
                    ServiceCell.this.item.getName();
                    int i = ServiceCell.this.position;
                    ServiceCell.this.refreshEpg();
                    return;
                }
                ServiceCell.this.item.getName();
                int i2 = ServiceCell.this.position;
            }
        };
        Context context = view.getContext();
        this.eventImage = (ImageView) view.findViewById(R.id.eventImage);
        this.grayMask = (ImageView) view.findViewById(R.id.grayMask);
        this.title = (TextView) view.findViewById(R.id.title);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.cardView = (CardView) view.findViewById(R.id.cardView);
        this.previousButton = (ImageButton) view.findViewById(R.id.previousButton);
        this.nextButton = (ImageButton) view.findViewById(R.id.nextButton);
        this.playButton = (ConstraintLayout) view.findViewById(R.id.playButton);
        this.favoriteImage = (ImageView) view.findViewById(R.id.favoriteImage);
        this.favoriteButton = (ConstraintLayout) view.findViewById(R.id.favoriteButton);
        View infoButton = (ConstraintLayout) view.findViewById(R.id.infoButton);
        this.position = position;
        this.listener = listener;
        infoButton.setVisibility(View.GONE);
        this.grayMask.setVisibility(View.GONE);
        // Focus scale animations depend on the configured animation style
        if (ClientConfigSettings.getInstance().designServiceAnimation == 1) {
            if (MainApplication.isAnimationEnabled(context)) {
                Animation scaleUp = AnimationUtils.loadAnimation(context, R.anim.scale_up_110);
                scaleUp.setFillAfter(true);
                this.scaleUpAnimation = scaleUp;
                Animation scaleDown = AnimationUtils.loadAnimation(context, R.anim.scale_down_110);
                scaleDown.setFillAfter(false);
                this.scaleDownAnimation = scaleDown;
            }
        } else if (ClientConfigSettings.getInstance().designServiceAnimation == 4 && MainApplication.isAnimationEnabled(context)) {
            Animation scaleUp = AnimationUtils.loadAnimation(context, R.anim.scale_up_110_instantly);
            scaleUp.setFillAfter(true);
            this.scaleUpAnimation = scaleUp;
            Animation scaleDown = AnimationUtils.loadAnimation(context, R.anim.scale_down_110_instantly);
            scaleDown.setFillAfter(false);
            this.scaleDownAnimation = scaleDown;
        }
        // Rounded corners use a 10 dp radius on touchscreen non-TV devices and 5 dp elsewhere; a
        // layout without a cardView is left unrounded.
        if (ClientConfigSettings.getInstance().designRoundedServices && this.cardView != null) {
            if (MainApplication.isTouchscreenNonTv(context)) {
                this.cardView.setRadius(Utils.dpToPx(context, 10));
            } else {
                this.cardView.setRadius(Utils.dpToPx(context, 5));
            }
        }
    }

    public final void updateEpg() {
        EpgEvent3 epg = this.currentEpg;
        if (epg != null) {
            // Progress is the event's fraction times 100, truncated (0.456 gives 45); the interval
            // is a tenth of the duration, which postDelayed takes as milliseconds, so a 3,600,000
            // ms event ticks every 360,000 ms, about ten updates over its run.
            int progress = (int) (epg.getProgress() * 100.0f);
            long interval = this.currentEpg.getDuration() / 10;
            // Schedule the next progress update while the event is still running
            if (interval > 0 && progress < 100) {
                this.item.getName();
                long seconds = interval / 1000;
                Handler handler = refreshHandler;
                Runnable runnable = this.updateTask;
                // Removing any pending updateTask first keeps a single tick queued even when
                // updateEpg is called both from the tick and from refreshEpg.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, interval);
            }
            // The progress bar is updated through ProgressUpdater even when no further tick is
            // scheduled, so a finished event still shows its last value.
            TaskExecutor.execute(new ProgressUpdater(this, progress), "Update EPG of Service Cell: " + this.item.getName());
        }
    }

    @Override
    public final ViewCache getListeners() {
        return this.pool;
    }

    @Override
    public final void applyFocusAnimation(final View view, final boolean z) {
        // Style 4 posts the change to the view's queue; when the view is shown, gaining focus adds
        // the rounded border foreground (mobile variant when isMobile) and either jumps a
        // MotionLayout to its end state or starts the scale-up animation, and losing focus
        // reverses both. A view that is not shown is reset without animating, so a hidden tile
        // does not keep a border or scale.
        if (ClientConfigSettings.getInstance().designServiceAnimation == 4) {
            view.post(new Runnable() {
                @Override
                public final void run() {
                    boolean isShown = view.isShown();
                    ServiceCell serviceCell = ServiceCell.this;
                    View view2 = view;
                    if (isShown) {
                        if (z) {
                            serviceCell.cardView.setForeground(view2.getResources().getDrawable(serviceCell.isMobile ? R.drawable.service_border_rounded_mobile : R.drawable.service_border_rounded, null));
                            if (view2 instanceof MotionLayout) {
                                ((MotionLayout) view2).setProgress(1.0f);
                            } else {
                                view2.startAnimation(serviceCell.scaleUpAnimation);
                            }
                        } else {
                            if (view2 instanceof MotionLayout) {
                                ((MotionLayout) view2).setProgress(0.0f);
                            } else {
                                view2.startAnimation(serviceCell.scaleDownAnimation);
                            }
                            serviceCell.cardView.setForeground(null);
                        }
                    } else {
                        if (view2 instanceof MotionLayout) {
                            ((MotionLayout) view2).setProgress(0.0f);
                        } else {
                            view2.clearAnimation();
                        }
                        serviceCell.cardView.setForeground(null);
                    }
                }
            });
        } else if (ClientConfigSettings.getInstance().designServiceAnimation == 3) {
            view.post(new Runnable() {
                @Override
                public final void run() {
                    ServiceCell serviceCell = ServiceCell.this;
                    if (z) {
                        serviceCell.cardView.setForeground(view.getResources().getDrawable(serviceCell.isMobile ? R.drawable.service_border_rounded_mobile : R.drawable.service_border_rounded, null));
                    } else {
                        serviceCell.cardView.setForeground(null);
                    }
                }
            });
        } else {
            super.applyFocusAnimation(view, z);
        }
    }

    @Override
    public final void onFocusGained() {
        this.item.getName();
        this.item.getUniqueId();
        // Every focus gain posts ShowInfo with this item as the option, before any playback
        // starts.
        ShowInfoData showInfoData = new ShowInfoData(5);
        showInfoData.option = this.item;
        NotificationCenter.post(NotificationType.ShowInfo, this, showInfoData);
        // With one-click play on touchscreen non-TV devices, focusing plays the item directly; the
        // selected state marks the tile as already previewed and is cleared by
        // ServicesActionRow.clearSelection. The item must be a Channel here or the cast throws
        // ClassCastException.
        if (ClientConfigSettings.getInstance().playWithOneClick && MainApplication.isTouchscreenNonTv(this.itemView.getContext())) {
            this.itemView.setSelected(true);
            NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData((Channel) this.item, false, false));
        }
    }

    public final void refreshEpg() {
        EpgEvent3 epg = this.item.getCurrentEpg(this.itemView.getContext());
        this.item.getName();
        Objects.toString(epg);
        int progress = 0;
        String str = null;
        String str2 = null;
        String str3 = null;
        // Three cases: with no event the tile shows the channel name and logo at progress 0 and
        // currentEpg is left as is; for the same event id only progress is passed on, with the
        // text and image values left null; for a new event it is stored, its title, image and the
        // channel logo are passed on, and updateEpg starts the progress ticks.
        if (epg == null) {
            str = this.item.getName();
            str3 = this.item.getLogoUrl();
        } else if (this.currentEpg != null && epg.eventId == this.currentEpg.eventId) {
            progress = (int) (epg.getProgress() * 100.0f);
        } else {
            this.currentEpg = epg;
            str = epg.getLanguage().title;
            progress = (int) (epg.getProgress() * 100.0f);
            str3 = epg.imageUrl;
            str2 = this.item.getLogoUrl();
            updateEpg();
        }
        if (epg != null) {
            Calendar calendar = epg.getEndCalendar();
            // Field 13 is Calendar.SECOND, so the refresh is due 30 seconds after the event ends:
            // with 2 minutes left the delay is 120,000 + 30,000 = 150,000 ms. When that moment has
            // already passed, nothing is queued and the loop stops until refreshEpg is called
            // again.
            calendar.add(13, 30);
            long timeInMillis = calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
            if (timeInMillis > 0) {
                this.item.getName();
                long j2 = timeInMillis / 1000;
                Handler handler = uiHandler;
                Runnable runnable = this.refreshTask;
                // Clearing the pending refreshTask keeps at most one queued per cell.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, timeInMillis);
            }
        }
        this.item.getName();
        TaskExecutor.execute(new ServiceCellUpdater(this, str3, str2, str, progress), "Update EPG of Service Cell: " + this.item.getName());
    }
}
