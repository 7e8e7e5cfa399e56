/*
 * Binds one catchup event cell. The constructor looks up the name, time and icon views in the
 * inflated layout, then loads scale animations and rounds the card corners according to
 * ClientConfigSettings. onFocusGained announces the bound event through NotificationCenter. The
 * cell field is assigned from outside and is read only when focus arrives.
 */
package catchup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.cells.OtherCellViewHolder;
import app.data.CatchupEvent;
import app.event.ShowInfoData;
import app.focus.ActionItem2;
import app.focus.ChannelViewHolder;
import app.settings.ClientConfigSettings;
import notification.NotificationCenter;
import notification.NotificationType;

// View holder for a single catchup event cell
public final class CatchupCellViewHolder extends ChannelViewHolder {

    public final TextView nameView;
    public final TextView timeView;
    public final ImageView iconView;

    public CatchupEvent cell;

    public CatchupCellViewHolder(CatchupGroupsAdapter adapter, ActionListFragment actionSelector,
                                 ActionItem2 actionItem, View root) {
        super(adapter, actionSelector, actionItem, root);

        Context context = root.getContext();
        CardView cardView = root.findViewById(R.id.cardView);

        nameView = root.findViewById(R.id.cellName);
        timeView = root.findViewById(R.id.timeInterval);
        iconView = root.findViewById(R.id.cellIcon);

        // The name and time views are required and fail fast with AssertionError; the icon and
        // card views are not checked here and may be absent.
        if (nameView == null) {
            throw new AssertionError("Text view " + ("cellName") + " missing from catchup view");
        }
        if (timeView == null) {
            throw new AssertionError("Text view " + ("timeInterval") + " missing from catchup view");
        }

        // Unlike the group and service holders, scale animations here depend only on
        // designServiceAnimation being 1 or 4, not on catchupLayout.
        if (ClientConfigSettings.getInstance().designServiceAnimation == 1 || ClientConfigSettings.getInstance().designServiceAnimation == 4) {
            scaleUpAnimation = OtherCellViewHolder.loadAnimation(actionSelector, R.anim.scale_up_120, true);
            scaleDownAnimation = OtherCellViewHolder.loadAnimation(actionSelector, R.anim.scale_down_120, false);
        }

        if(ClientConfigSettings.getInstance().designRoundedServices){
            // Layouts without a cardView keep their default corners; touchscreen devices that are
            // not TVs take the mobile radius dimension.
            if(cardView != null){
                if(MainApplication.isTouchscreenNonTv(context)){
                    cardView.setRadius(context.getResources().getDimension(R.dimen.stream_or_service_card_radius_mobile));
                } else {
                    cardView.setRadius(context.getResources().getDimension(R.dimen.stream_or_service_card_radius));
                }
            }
        }
    }

    @Override
    public final void onFocusGained() {
        // Info type 9 carries whatever cell holds at that moment, null included.
        ShowInfoData data = new ShowInfoData(9);
        data.item = cell;
        NotificationCenter.post(NotificationType.ShowInfo, this, data);
    }
}
