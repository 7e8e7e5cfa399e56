package adverts;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;

import app.dispatch.ViewUpdateDispatcher;
import app.focus.BasePanel;
import callbacks.AdvertsPanelListener;
import notification.NotificationCenter;
import notification.NotificationType;

public final class AdvertsPanel extends BasePanel {

   public AdvertsFragment adsFragment = null;

    public AdvertsPanel(ActionListFragment parentFragment, NestedScrollView parentView, View colorButton, String label) {
        super(parentFragment, parentView, colorButton, label );

        ArrayList<Integer> categories = new ArrayList<>();
        categories.add(1);
        categories.add(12);

        adsFragment = AdvertsFragment.newInstance(new AdvertsPanelListener(this), categories, 2);

        FragmentManager fragmentManager = this.parentFragment.t;
        if (fragmentManager == null) { throw new AssertionError("Fragment manager is null"); }
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.e(R.id.advertsContainer, this.adsFragment, "adverts_fragment");
        transaction.g();

        // make panel invisible
        this.setPanelVisible(false);

        FrameLayout container = (FrameLayout)view.findViewById(R.id.advertsContainer);

        NotificationCenter.addListener(NotificationType.ClientConfigSettingRefreshed, this, new ViewUpdateDispatcher(this, 1), false);

    }

    @Override
    public void onFocusGained(View focusedView) {
        // do nothing
    }

    @Override
    public void onFocusLost(View focusedView) {
        MainActivity.licenseChecked(null);
    }

    @Override
    public void onPageSelected(int pageNr) {
        // ignore
    }

    @Override
    public int getCount() {
        int numRows = 0;
        if (this.adsFragment != null) numRows = this.adsFragment.adapter.getItemCount();
        return numRows;
    }

    @Override
    public boolean onKeyLong(long index) {
        this.hideAdverts();
        return true;
    }

    @Override
    public void onBackPressed() {
        this.hideAdverts();
        if (this.adsFragment != null) {
            MainActivity.licenseChecked(this.adsFragment.rootView);
        }
    }
}
