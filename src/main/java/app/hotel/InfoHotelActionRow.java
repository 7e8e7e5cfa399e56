package app.hotel;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.focus.ActionItem2;

public final class InfoHotelActionRow extends ActionItem2 {
    public InfoHotelActionRow(ActionListFragment fragment, NestedScrollView rowView, final String s) {
        super(fragment, rowView, R.id.actionRowInfoHotel, s);

        TextView aboutHotelTitle = rootView.findViewById(R.id.aboutHotelTitle);
        TextView aboutHotelDescription = rootView.findViewById(R.id.aboutHotelDescription);
        
        contentView.setVisibility(View.GONE);
        setExpanded(true);
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public void onViewClicked(View view) {

    }

    @Override
    public void onInfoClicked(View v) {

    }

    @Override
    public void onPageSelected(int index) {

    }

    @Override
    public boolean onItemLongClick(long index) {
        return false;
    }
}
