/*
 * Hosts the adverts carousel as one row of the action list screen. The constructor creates an
 * AdvertsFragment for a fixed category list and swaps it into the row's container. It then starts
 * the panel hidden and subscribes to client configuration refreshes. Item counts come from the
 * fragment's adapter. A back press or a long press hides the panel, and back also moves focus to
 * the carousel root.
 */
package adverts;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;

import app.dispatch.ViewUpdateDispatcher;
import app.focus.ActionItem2;
import callbacks.AdvertsPanelListener;
import notification.NotificationCenter;
import notification.NotificationType;

public final class AdvertsPanel extends ActionItem2 {

   /**
    * Methods below still check this field for null before using it.
    */
   public AdvertsFragment adsFragment = null;
   public final View rootView;

    public AdvertsPanel(ActionListFragment parentFragment, NestedScrollView parentView, View colorButton, String label) {
        super(parentFragment, parentView, colorButton, label );
        this.rootView = this.rowView;

        // These category ids are handed to the fragment as they are; this class does not interpret
        // them.
        ArrayList<Integer> categories = new ArrayList<>();
        categories.add(1);
        categories.add(12);

        adsFragment = AdvertsFragment.newInstance(new AdvertsPanelListener(this), categories, 2);

        FragmentManager fragmentManager = this.fragment.getParentFragmentManager();
        // A missing manager is reported as an AssertionError before any transaction is started.
        if (fragmentManager == null) { throw new AssertionError("Fragment manager is null"); }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment already sits in the container, so a second panel built
        // on the same container swaps the earlier fragment out instead of stacking a new one.
        transaction.replace(R.id.advertsContainer, this.adsFragment, "adverts_fragment");
        // This commit is allowed even after the host has saved its state. The change may then be
        // lost on restore instead of throwing IllegalStateException.
        transaction.commitAllowingStateLoss();

        // make panel invisible
        this.setPanelVisible(false);

        FrameLayout container = (FrameLayout)rowView.findViewById(R.id.advertsContainer);

        NotificationCenter.addListener(NotificationType.ClientConfigSettingRefreshed, this, new ViewUpdateDispatcher(this, 1), false);

    }

    public void onFocusGained(View focusedView) {
        // do nothing
    }

    public void onFocusLost(View focusedView) {
        // Losing focus clears the activity's focused view by passing null.
        MainActivity.focusView(null);
    }

    public void onPageSelected(int pageNr) {
        // ignore
    }

    public int getCount() {
        int numRows = 0;
        // Zero while no fragment exists. Otherwise it is the adapter's current count, which drops
        // as adverts are closed.
        if (this.adsFragment != null) numRows = this.adsFragment.adapter.getItemCount();
        return numRows;
    }

    /**
     * Any long press hides the panel and reports the key as consumed; index is not used.
     */
    public boolean onKeyLong(long index) {
        this.hideAdverts();
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // a back key pressed in the adverts carousel hides it; the screens of the other rows handle the rest
        if (!this.rowView.hasFocus()) {
            return false;
        }
        this.hideAdverts();
        if (this.adsFragment != null) {
            // Focus moves only when the fragment exists, but the back press counts as handled
            // either way.
            MainActivity.focusView(this.adsFragment.rootView);
        }
        return true;
    }

    public void hideAdverts() {
        this.setPanelVisible(false);
    }

    // focuses the adverts carousel
    public boolean selectItem(long id) {
        // Returns false when there is no fragment or when focusView reports failure; id is not
        // used.
        return this.adsFragment != null && MainActivity.focusView(this.adsFragment.rootView);
    }

    @Override
    public int getChildCount() {
        return getCount();
    }

    @Override
    public boolean hasItemWithId(long id) {
        // Always false, whatever id is given.
        return false;
    }

    @Override
    public boolean hasItems() {
        // True only when the fragment's adapter holds at least one advert.
        return getCount() > 0;
    }

    @Override
    public void onHeaderClick(View view) {
    }

    @Override
    public void onVisibilityChanged(int visibility) {
    }

    @Override
    public void scrollTo(View view) {
    }
}
