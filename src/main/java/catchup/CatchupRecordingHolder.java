/*
 * Holds the views of one recording cell and reports when it gains focus. The constructor finds the
 * icon, name and time views, adds scale animations when designServiceAnimation is 1 or 4, and
 * rounds the card corners when designRoundedServices is set. The adapter sets catchup when
 * binding, and onFocusGained posts it with a ShowInfo notification.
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

public final class CatchupRecordingHolder extends ChannelViewHolder {
	public final ImageView icon;
	public final TextView nameView;
	public final TextView timeView;
	public CatchupEvent catchup;

	public CatchupRecordingHolder(CatchupRecordingAdapter adapter, ActionListFragment fragment, ActionItem2 actionItem, View view) {
		super(adapter, fragment, actionItem, view);
		Context context = view.getContext();
		CardView cardView = (CardView)view.findViewById(R.id.cardView);
		this.icon = (ImageView)view.findViewById(R.id.cellIcon);
		this.nameView = (TextView)view.findViewById(R.id.cellName);
		this.timeView = (TextView)view.findViewById(R.id.timeInterval);
		if (ClientConfigSettings.getInstance().designServiceAnimation == 1 || ClientConfigSettings.getInstance().designServiceAnimation == 4) {
			this.scaleUpAnimation = OtherCellViewHolder.loadAnimation(fragment, R.anim.scale_up_120, true);
			this.scaleDownAnimation = OtherCellViewHolder.loadAnimation(fragment, R.anim.scale_down_120, false);
		}
        // The radius is applied only when the layout has a card view; touch devices that are not
        // TVs use the mobile radius dimension.
        boolean apply = ClientConfigSettings.getInstance().designRoundedServices;
        if (apply && cardView != null) {
            if (MainApplication.isTouchscreenNonTv(context)) {
                cardView.setRadius(context.getResources().getDimension(R.dimen.stream_or_service_card_radius_mobile));
            } else {
                cardView.setRadius(context.getResources().getDimension(R.dimen.stream_or_service_card_radius));
            }
        }
	}

	@Override
	public final void onFocusGained() {
		NotificationType type = NotificationType.ShowInfo;
		Object sender = this;
		CatchupEvent catchup = this.catchup;
		// Sends whatever catchup was bound last, which is null before the first bind.
		ShowInfoData data = new ShowInfoData(9);
		data.item = catchup;

		NotificationCenter.post(type, sender, data);
	}
}
