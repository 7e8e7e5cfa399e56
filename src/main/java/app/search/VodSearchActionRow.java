/*
 * Action-list row that hosts the VOD search. The constructor embeds a new SearchFragment into the
 * row's vodSearchContainer through the parent fragment manager, creates a SearchPresenter for it,
 * looks up the b1 button and marks the row ready. Row focus and searchVod then set the fragment's
 * search mode, while header clicks and focusSearchButton move focus to that button. When the row
 * is enabled, canShowRow also clears the query and posts a navigation to the VOD window.
 */
package app.search;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.config.BuildInfo;
import app.event.NavigateToWindowData;
import app.event.ShowInfoData;
import app.focus.ActionItem;
import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import notification.NotificationCenter;
import notification.NotificationType;

public final class VodSearchActionRow extends ActionItem
{
    public final FrameLayout searchContainer;
    public final SearchFragment searchFragment;
    public final Button searchButton;

    public VodSearchActionRow(final ActionListFragment actionListFragment, final View actionContainer, final String rowName) {
        super(actionContainer, R.id.actionRowVodSearch, rowName);
        this.searchFragment = new SearchFragment();

        FrameLayout searchContainer = this.searchContainer = (FrameLayout)rowView.findViewById(R.id.vodSearchContainer);

        final FragmentManager fragmentManager = actionListFragment.getParentFragmentManager();
        if (fragmentManager == null) {
            throw new AssertionError("Fragment manager is null");
        }

        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Replacing under a fixed tag swaps out any fragment already in that container instead of
        // stacking another on top.
        fragmentTransaction.replace(R.id.vodSearchContainer, this.searchFragment, "vod_search_fragment");

        Log.e("VodSearchActionRow", "SearchId: vodSearchContainer.getId() = " + searchContainer.getId());
        // Allows the commit even after the host's state has been saved, where commit() would
        // throw; the transaction runs later, not immediately.
        fragmentTransaction.commitAllowingStateLoss();

        // The presenter is created for the fragment and not stored on this row.
        new SearchPresenter(this.searchFragment);

        final TextView queryTextView = (TextView) searchContainer.findViewById(R.id.tvQueryString);

        // May be null; every use of searchButton in this class checks for that first.
        searchButton = (Button)searchContainer.findViewById(R.id.b1);

        this.markReady(true);
    }

    @Override
    public final void onRowFocused(final View actionRowFocused) {
        // Focusing the row passes -1; searchVod passes a caller-supplied id instead.
        this.searchFragment.setSearchMode(-1L);
    }

    @Override
    public final boolean canShowRow() {
        boolean b;
        // When enabled, clears the query through a runnable posted to the query view and requests
        // navigation to the VOD window with id -1, then reports true. When disabled, it only
        // reports false.
        if (enabled) {
            final SearchFragment searchFragment = this.searchFragment;
            searchFragment.queryText.post(new ClearQueryRunnable(searchFragment));
            NotificationCenter.post(NotificationType.NavigateToWindow, this, new NavigateToWindowData(NavigateToWindowData.NavigationPoint.VOD, -1L));
            b = true;
        }
        else {
            boolean b2 = false;
            b = b2;
        }
        return b;
    }

    @Override
    public final void onHeaderClick(final View view) {
        if (this.searchButton != null)
            this.searchButton.requestFocus();
    }

    @Override
    public final boolean onDownPressed() {
        // Both arrow handlers report the key press as handled unconditionally.
        return true;
    }

    @Override
    public final boolean onUpPressed() {
        return true;
    }

    public final void focusSearchButton() {
        int b = BuildInfo.logLevel;
        final Button searchButton = this.searchButton;
        if (searchButton != null) {
            MainActivity.focusView(searchButton);
        }
    }

    public final boolean searchVod(final long id) {
        int b = BuildInfo.logLevel;
        // Posts ShowInfo with value 3 before switching the fragment's search mode to id; always
        // returns true.
        NotificationCenter.post(NotificationType.ShowInfo, this, new ShowInfoData(3));
        this.searchFragment.setSearchMode(id);
        return true;
    }


}
