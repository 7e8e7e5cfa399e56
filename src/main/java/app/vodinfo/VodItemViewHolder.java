/*
 * Row view for one VOD entry in a list. bindItem loads the poster, shows the name, remembers the
 * item and installs click and key listeners; holders are recycled, so each bind replaces those
 * listeners. Gaining focus posts the remembered item as ShowInfo data. When the animation setting
 * allows it, the constructor stores scale animations in inherited fields.
 */
package app.vodinfo;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.data.VodItem;
import app.drm.cas.Utils;
import app.event.NavigateToWindowData;
import app.event.ShowInfoData;
import app.focus.ActionItem2;
import app.focus.ChannelViewHolder;
import app.settings.ClientConfigSettings;

import notification.NotificationCenter;
import notification.NotificationType;

public final class VodItemViewHolder extends ChannelViewHolder {
    public final ImageView iconView;
    public final TextView nameView;
    /**
     * Set by bindItem and null until the first bind, so gaining focus before binding posts null
     * schedule data.
     */
    public VodItem currentItem;

    public VodItemViewHolder(VodAdapter adapter, ActionListFragment fragment, ActionItem2 item, View view) {
        super(adapter, fragment, item, view);
        this.iconView = view.findViewById(R.id.cellIcon);
        this.nameView = view.findViewById(R.id.vodName);
        if (MainApplication.isTouchscreenNonTv(view.getContext())) {
        } else if (MainApplication.isLeanbackDevice(view.getContext())) {
        }
        // Only setting values 1 and 4 load animations; otherwise the inherited animation fields
        // keep what the base class set. Both device branches load the same pair.
        if (ClientConfigSettings.getInstance().designServiceAnimation == 1 || ClientConfigSettings.getInstance().designServiceAnimation == 4) {
            if (MainApplication.isTouchscreenNonTv(view.getContext()) || MainApplication.isLeanbackDevice(view.getContext())) {
                Animation animLoad = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_up_110);
                this.scaleUpAnimation = animLoad;
                // fillAfter true keeps the row at its enlarged size after scaling up. The
                // scale-down animation leaves fillAfter off, so the row returns to its laid-out
                // size when it ends.
                animLoad.setFillAfter(true);
                Animation animLoad2 = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_down_110);
                this.scaleDownAnimation = animLoad2;
                animLoad2.setFillAfter(false);
            } else {
                Animation animLoad3 = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_up_110);
                this.scaleUpAnimation = animLoad3;
                animLoad3.setFillAfter(true);
                Animation animLoad4 = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_down_110);
                this.scaleDownAnimation = animLoad4;
                animLoad4.setFillAfter(false);
            }
        }
    }

    @Override // app.focus.ChannelViewHolder
    public final void onFocusGained() {
        ShowInfoData data = new ShowInfoData(2);
        data.schedule = this.currentItem;
        NotificationCenter.post(NotificationType.ShowInfo, this, data);
    }

    public final void bindItem(VodItem item) {
        String listUrl = item.getPosterListUrl();
        Utils.loadImage(this.itemView.getContext(), this.iconView, listUrl, null, R.drawable.default_logo_vod, 2);
        this.nameView.setText(item.getName());
        this.currentItem = item;
        this.itemView.setOnClickListener(new ItemClickListener(item));
        this.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only ACTION_DOWN (0) events are handled; key-up and other actions return false
                // so the framework keeps processing them.
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                // On non-Leanback devices the MENU key (82) is always consumed. It opens VOD
                // search when that setting is on and is swallowed otherwise.
                if (keyEvent.getKeyCode() == 82 && !MainApplication.isLeanbackDevice(VodItemViewHolder.this.itemView.getContext())) {
                    if (ClientConfigSettings.getInstance().vodSearch) {
                        NotificationCenter.post(NotificationType.NavigateToWindow, VodItemViewHolder.this, new NavigateToWindowData(NavigateToWindowData.NavigationPoint.VodSearch, -1L));
                        return true;
                    }
                    return true;
                }
                // All other keys go to the base holder's key handling.
                return VodItemViewHolder.this.handleKeyEvent(keyEvent);
            }
        });
    }
}
