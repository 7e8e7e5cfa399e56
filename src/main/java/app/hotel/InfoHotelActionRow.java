/*
 * A fixed info row that is active from the start and needs no fetched data. It is never
 * collapsible, uses view type 1, reports that it has items but no children, and answers false to
 * hasItemWithId for every id. Header, info, visibility and scroll hooks do nothing.
 */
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

        TextView aboutHotelTitle = rowView.findViewById(R.id.aboutHotelTitle);
        TextView aboutHotelDescription = rowView.findViewById(R.id.aboutHotelDescription);
        
        // Unlike the image and video rows, it does not wait for a response before becoming active.
        setActive(true);
    }

    public boolean isCollapsible() {
        return false;
    }

    public int getViewType() {
        return 1;
    }

    @Override
    public void onHeaderClick(View view) {

    }

    public void onInfoClicked(View v) {

    }

    @Override
    public void onVisibilityChanged(int index) {

    }

    @Override
    public boolean hasItemWithId(long index) {
        return false;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public boolean hasItems() {
        return true;
    }

    @Override
    public void scrollTo(View view) {
    }
}
