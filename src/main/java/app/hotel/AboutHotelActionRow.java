/*
 * Embeds an AboutHotelActionListFragment into the row's aboutHotelContainer as soon as the row is
 * built, then marks the row ready. It goes through the owning list fragment's parent fragment
 * manager and uses a tag, so the fragment can be found again. Back presses go to the embedded
 * fragment. The row reports that it cannot be shown and ignores header clicks.
 */
package app.hotel;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
        container = rowView.findViewById(R.id.aboutHotelContainer);

        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        if (fragmentManager == null) {
            throw new AssertionError("Fragment manager is null");
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container, so building the row again does
        // not stack copies.
        fragmentTransaction.replace(R.id.aboutHotelContainer, aboutHotelFragment, "about_hotel_action_list_fragment");
        Log.e("AboutHotelActionRow", "SearchId: aboutHotelContainer.getId() = " + container.getId());
        // The commit is queued rather than run at once, and it is allowed even after the activity
        // has saved its state.
        fragmentTransaction.commitAllowingStateLoss();
        markReady(true);
    }

    @Override
    public boolean onBackPressed() {
        Log.i("AboutHotelActionRow", "called onBackPressed");
        // The embedded fragment's answer becomes the row's answer: true means it consumed the back
        // press.
        return aboutHotelFragment.handleBackPress();
    }

    @Override
    public boolean canShowRow() {
        return false;
    }

    @Override
    public void onHeaderClick(View view) {
    }
}
