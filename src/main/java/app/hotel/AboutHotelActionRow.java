package app.hotel;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.AboutHotelActionListFragment;

import app.config.BuildInfo;
import app.focus.ActionItem;

public final class AboutHotelActionRow extends ActionItem {
    public final AboutHotelActionListFragment aboutHotelFragment;
    public final FrameLayout container;

     public AboutHotelActionRow(ActionListFragment fragment, View view, final String s) {
        super(view, R.id.actionRowAboutHotel, s);
        int i = BuildInfo.version;
        aboutHotelFragment = new AboutHotelActionListFragment();
        container = itemView.findViewById(R.id.aboutHotelContainer);

        FragmentManager fragmentManager = fragment.t;
        if (fragmentManager == null) {
            throw new AssertionError("Fragment manager is null");
        }
        androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
        fragmentTransaction.e(R.id.aboutHotelContainer, aboutHotelFragment, "about_hotel_action_list_fragment");
        Log.e("AboutHotelActionRow", "SearchId: aboutHotelContainer.getId() = " + container.getId());
        fragmentTransaction.g();
        setExpanded(true);
    }

    @Override
    public boolean onBackPressed() {
        Log.i("AboutHotelActionRow", "called onBackPressed");
        return aboutHotelFragment.handleBackPress();
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public void onRowClicked(View view) {
    }
}
