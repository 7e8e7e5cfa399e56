/*
 * Menu action that starts a refresh: a click posts a RefreshClicked notification and spins the
 * cell icon, and focus posts its description as ShowInfo. It needs no PIN, so OtherCellViewHolder
 * runs it straight from a click. The refreshing flag makes repeat clicks do nothing until a
 * background thread, 30 seconds later, posts back to the icon to clear the flag and stop the spin.
 */
package app.cells;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bromteck.multicables.android.streaming.R;

import app.config.BuildInfo;
import app.event.ShowInfoData;
import notification.NotificationCenter;
import notification.NotificationType;

public final class RefreshAction extends ActionBase {

    /**
     * Volatile so a write made on one thread is seen by any other thread that calls startRefresh
     * or runs the reset.
     */
    public volatile boolean refreshing;

    @Override
    public final int getNameRes() {
        return R.string.actions_RefreshAction_name;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_refresh_white_24dp;
    }

    @Override
    public final boolean isPinProtected() {
        return false;
    }

    @Override
    public final boolean isCheckRequired() {
        return false;
    }

    @Override
    public final void showInfo(View view) {
        NotificationCenter.post(
            NotificationType.ShowInfo,
            this,
            ShowInfoData.create(
                view.getResources().getString(R.string.actions_RefreshAction_description)));
    }

    @Override
    public final void startRefresh(View view) {
        int buildFlag = BuildInfo.buildFlags;
        if (refreshing) return;
        refreshing = true;
        NotificationCenter.post(
            NotificationType.RefreshClicked,
            this, null);
        Animation anim = 
            AnimationUtils.loadAnimation(view.getContext(), 
            R.anim.clockwise_refresh);
        // INFINITE repeats keep the icon spinning until clearAnimation runs in the delayed reset.
        if (anim != null) anim.setRepeatCount(Animation.INFINITE);
        
        final View icon = view.findViewById(R.id.cellIcon);
        if (icon == null) return;
        icon.startAnimation(anim);
        
        // Stops the refresh animation after 30 seconds.
        Thread t = new Thread(new Runnable() {
            @Override
            public final void run() {
                int buildFlag = BuildInfo.buildFlags;
                try {
                    Thread.sleep(30000L);
                } catch (InterruptedException ignored) {
                } finally {
                    // The finally block posts the reset even when the sleep is interrupted, so an
                    // interrupt ends the spin early instead of leaving the flag set.
                    icon.post(new Runnable() {
                        @Override
                        public final void run() {
                            refreshing = false;
                            icon.clearAnimation();
                        }
                    });
                }
            }
        });
        t.setName("Refresh animation");
        t.start();
    }
}
