/*
 * Builds the EPG search row of the action list. It installs an EpgSearchFragment into the search
 * container and connects it to a search presenter backed by a shared EpgManager. It also handles
 * focus, header clicks, info and back navigation for that row. EpgManager.instance is created here
 * only when it is still null, so later rows reuse the first manager. On back, the row clears the
 * query and posts a navigation to the EPG window.
 */
package app.epg.search;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.focus.ActionItem;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.data.source.local.EpgDatabase;

import app.config.BuildInfo;

import app.epg.EpgManager;

import epgdata.WelviDorLocalDataSource;

import app.event.NavigateToWindowData;
import app.event.ShowInfoData;

import concurrency.EpgMapper;

import notification.NotificationCenter;
import notification.NotificationType;

import app.epg.WelviDorRemoteDataSource;

public final class EpgSearchActionRow extends ActionItem {
    public final EpgSearchFragment searchFragment;
    public final Button searchButton;
    public final FrameLayout searchContainer;

    /**
     * The label and row ID go to ActionItem. The constructor resolves its views and calls
     * markReady(true) as its last step.
     */
    public EpgSearchActionRow(ActionListFragment actionListFragment, View view, String label) {
        super(view, R.id.actionRowEpgSearch, label);
        this.searchFragment = new EpgSearchFragment();
        FragmentManager fragmentManager = actionListFragment.getParentFragmentManager();
        // A missing fragment manager is treated as a programming error. It aborts construction
        // instead of leaving the row without its fragment.
        if (fragmentManager == null) {
            throw new AssertionError("Fragment manager is null");
        }
        // Using replace rather than add keeps one search fragment in the container if the row is
        // built again. commit() only schedules the transaction, so the fragment's views, such as
        // firstKeyButton, may not exist when this constructor returns.
        fragmentManager.beginTransaction().replace(R.id.epgSearchContainer, this.searchFragment, "epg_search_fragment").commit();
        EpgDatabase epgDatabase = EpgDatabase.getInstance(actionListFragment.getContext());
        WelviDorRemoteDataSource remoteDataSource = WelviDorRemoteDataSource.getInstance(actionListFragment.getContext());
        WelviDorLocalDataSource localDataSource = WelviDorLocalDataSource.getInstance(new EpgMapper(), epgDatabase.epgDao());
        // Later constructions keep the existing manager with the sources it was first built with.
        if (EpgManager.instance == null) {
            EpgManager.instance = new EpgManager(remoteDataSource, localDataSource);
        }
        // The row keeps no reference to the presenter it creates here.
        new EpgSearchPresenter2(EpgManager.instance, this.searchFragment);
        // parentView comes from ActionItem, so the row's layout must already contain
        // epgSearchContainer when this runs.
        this.searchContainer = (FrameLayout) parentView.findViewById(R.id.epgSearchContainer);
        TextView textView = (TextView) this.searchContainer.findViewById(R.id.tvQueryString);
        // Button b1 is the target when the row gains focus. It may be null, and each focus path
        // checks for that.
        this.searchButton = (Button) this.searchContainer.findViewById(R.id.b1);
        this.searchContainer.getId();
        int version = BuildInfo.version;
        markReady(true);
    }

    @Override
    public final void onHeaderClick(View view) {
        EpgSearchFragment epgSearchFragment = this.searchFragment;
        int version = BuildInfo.version;
        Button button = epgSearchFragment.firstKeyButton;
        if (button != null) {
            MainActivity.focusView(button);
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Only an enabled row consumes back. The clear is posted to the query view's queue, so it
        // runs later on the UI thread. The navigation notification is posted right away.
        if (enabled) {
            EpgSearchFragment epgSearchFragment = this.searchFragment;
            epgSearchFragment.queryText.post(new ClearQueryRunnable(epgSearchFragment));
            NotificationCenter.post(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoint.EPG, -1L));
            return true;
        }
        return false;
    }

    @Override
    public final void onRowFocused(View view) {
        View view2 = this.searchButton;
        if (view2 != null) {
            int version = BuildInfo.version;
            view2.requestFocus();
        }
    }

    /**
     * Posts a ShowInfo notification carrying 15, then focuses the first keyboard key if it exists.
     * It always returns true.
     */
    public final boolean showInfo(long time) {
        int version = BuildInfo.version;
        NotificationCenter.post(NotificationType.ShowInfo, this, new ShowInfoData(15));
        EpgSearchFragment epgSearchFragment = this.searchFragment;
        Button button = epgSearchFragment.firstKeyButton;
        if (button != null) {
            MainActivity.focusView(button);
        }
        return true;
    }

    @Override
    public final boolean canShowRow() {
        return true;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    /**
     * Applies the same null check as onRowFocused, but focuses through MainActivity.focusView
     * instead of requestFocus.
     */
    public final void focusSearchButton() {
        int version = BuildInfo.version;
        Button button = this.searchButton;
        if (button != null) {
            MainActivity.focusView(button);
        }
    }
}
