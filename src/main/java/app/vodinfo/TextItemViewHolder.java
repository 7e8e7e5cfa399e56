/*
 * List row with a text line and an icon whose only behavior is announcing its text. Gaining focus
 * posts a ShowInfo notification built from the current text field, so whoever binds the row sets
 * the text.
 */
package app.vodinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.event.ShowInfoData;
import app.focus.ActionItem2;
import app.focus.ChannelViewHolder;

import notification.NotificationCenter;
import notification.NotificationType;

public final class TextItemViewHolder extends ChannelViewHolder {
    /**
     * Read at each focus gain, so a later assignment changes what the next focus announces.
     */
    public String text = "";
    public final TextView textView;
    public final ImageView iconView;

    public TextItemViewHolder(VodAdapter adapter, ActionListFragment fragment, ActionItem2 item, View view) {
        super(adapter, fragment, item, view);
        this.textView = (TextView) view.findViewById(R.id.tvText);
        this.iconView = (ImageView) view.findViewById(R.id.ivIcon);
    }

    @Override // app.focus.ChannelViewHolder
    public final void onFocusGained() {
        NotificationCenter.post(NotificationType.ShowInfo, this, ShowInfoData.create(this.text));
    }
}
