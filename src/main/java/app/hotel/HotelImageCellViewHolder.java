/*
 * View holder for one hotel image cell. It stores the listener the adapter supplies. When
 * designServiceAnimation is 1 or 4, it replaces the inherited scale-up and scale-down animations
 * with the instant 120 variants; for any other value the inherited ones stay. Gaining focus does
 * nothing, and a maximize request is always reported as handled.
 */
package app.hotel;

import android.view.View;
import android.widget.ImageView;

import app.cells.OtherCellViewHolder;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.focus.ActionItem2;
import app.focus.ChannelViewHolder;
import app.settings.ClientConfigSettings;

public final class HotelImageCellViewHolder extends ChannelViewHolder {

    /**
     * An empty marker interface; HotelImageAdapter implements it so that the holder can carry the
     * adapter as its listener.
     */
    public interface ImageCellListener {
    }
    
    public final ImageCellListener listener;
    
    public HotelImageCellViewHolder(HotelImageAdapter adapter, ImageCellListener listener, ActionListFragment fragment, ActionItem2 itemView, View rowView) {
        super(adapter, fragment, itemView, rowView);
        this.listener = listener; // Assign the listener from the adapter

        final ImageView cellIcon = rowView.findViewById(R.id.cellIcon);

        if (ClientConfigSettings.getInstance().designServiceAnimation == 1 || ClientConfigSettings.getInstance().designServiceAnimation == 4) {
            scaleUpAnimation = OtherCellViewHolder.loadAnimation(fragment, R.anim.scale_up_120_instantly, true);
            scaleDownAnimation = OtherCellViewHolder.loadAnimation(fragment, R.anim.scale_down_120_instantly, false);
        }
    }

    @Override
    public final void onFocusGained() {

    }

    @Override
    final public boolean onMaximizeRequested() {
        return true;
    }

}
