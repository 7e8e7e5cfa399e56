/*
 * Binds a catchup service cell that shows a logo. The constructor fits the logo inside its view,
 * hides the gray mask, pads the logo for a white border, loads scale animations and rounds the
 * card, each step gated by ClientConfigSettings. onFocusGained publishes the bound group as info
 * type 7. The group field is set from outside and read on focus.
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
import app.drm.cas.Utils;
import app.data.CatchupGroup;
import app.event.ShowInfoData;
import app.focus.ActionItem2;
import app.focus.ChannelViewHolder;
import app.settings.ClientConfigSettings;
import notification.NotificationCenter;
import notification.NotificationType;

public final class CatchupServiceViewHolder extends ChannelViewHolder {

    public final ImageView logoView;
    public final TextView nameView;

    public CatchupGroup group;

    public CatchupServiceViewHolder(CatchupGroupsAdapter adapter, ActionListFragment actionSelector,
                                    ActionItem2 actionItem, View root) {
        super(adapter, actionSelector, actionItem, root);

        Context context = root.getContext();

        CardView cardView = root.findViewById(R.id.cardView);
        logoView = root.findViewById(R.id.serviceLogo);

        ImageView grayMask = root.findViewById(R.id.grayMask);
        nameView = root.findViewById(R.id.cellName);

        // logoView is used without a null check, so the layout must contain serviceLogo or this
        // line throws NullPointerException; nameView is looked up but not checked.
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The mask is optional in the layout and is hidden whenever it is present.
        if (grayMask != null) {
            grayMask.setVisibility(View.GONE);
        }

        if (ClientConfigSettings.getInstance().designShowServicesWhiteBorder) {
            // The border padding is 5 dp on every side, converted to pixels for this context by
            // Utils.dpToPx before being applied.
            int paddingDp = 5;
            int paddingPx = Utils.dpToPx(context, paddingDp);
            logoView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        }

        if (ClientConfigSettings.getInstance().designServiceAnimation == 1 || ClientConfigSettings.getInstance().designServiceAnimation == 4) {
            // As in the group holder, animations need designServiceAnimation 1 or 4 together with
            // catchupLayout 3 or 4.
            if(ClientConfigSettings.getInstance().catchupLayout == 3 || ClientConfigSettings.getInstance().catchupLayout == 4){
                scaleUpAnimation = OtherCellViewHolder.loadAnimation(actionSelector, R.anim.scale_up_120, true);
                scaleDownAnimation = OtherCellViewHolder.loadAnimation(actionSelector, R.anim.scale_down_120, false);
            }
        }

        if(ClientConfigSettings.getInstance().designRoundedServices){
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
        ShowInfoData data = new ShowInfoData(7);
        data.program = group;
        NotificationCenter.post(NotificationType.ShowInfo, this, data);
    }
}
