/*
 * Specialises ActionItem2 for rows whose content is the RecyclerView rvElements inside the row
 * view. Every constructor finds that list, installs a layout manager through
 * configureLayoutManager and turns off nested scrolling, so the list does not scroll together with
 * the outer container. Focus leaving the header goes straight into the list, as does a right key
 * on it, and key listeners are mirrored onto the list.
 */
package app.focus;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;
import app.vodinfo.VodInfoFullscreenFragment;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;


public abstract class RecyclerActionRow<X extends ItemData> extends ActionItem2 {
    public X adapter;
    public boolean loaded;
    /**
     * Starts at -1 in every constructor.
     */
    public int selectedPosition;
    public RecyclerView recyclerView;

    public RecyclerActionRow(ActionListFragment actionListFragment, View view, int i, String str) {
        super(actionListFragment, view, i, str);
        this.loaded = false;
        this.selectedPosition = -1;
        // Must follow super, because super's bindRow assigns the rowView searched here.
        setupRecyclerView(actionListFragment);
    }

    public RecyclerActionRow(ActionListFragment actionListFragment, NestedScrollView nestedScrollView, View view, String str) {
        super(actionListFragment, nestedScrollView, view, str);
        this.loaded = false;
        this.selectedPosition = -1;
        setupRecyclerView(actionListFragment);
    }

    /**
     * Fullscreen variant: it repeats setupRecyclerView's steps but takes the activity from the
     * VodInfoFullscreenFragment.
     */
    public RecyclerActionRow(VodInfoFullscreenFragment vodInfoFullscreenFragment, ScrollView scrollView, String str) {
        super(scrollView, str);
        this.loaded = false;
        this.selectedPosition = -1;
        RecyclerView recyclerView = (RecyclerView) this.rowView.findViewById(R.id.rvElements);
        if (recyclerView == null) {
            throw new AssertionError("rvElements is null");
        }
        this.recyclerView = recyclerView;
        FragmentActivity activity = vodInfoFullscreenFragment.getActivity();
        if (activity == null) {
            throw new AssertionError("Activity is null");
        }
        configureLayoutManager(activity);
        ViewCompat.setNestedScrollingEnabled(this.recyclerView, false);
    }

    /**
     * Counts the child views the list currently holds, not adapter items; it logs and returns -1
     * when there is no list.
     */
    @Override // app.focus.ActionItem2
    public int getChildCount() {
        ViewGroup viewGroup = this.recyclerView;
        if (viewGroup != null) {
            return viewGroup.getChildCount();
        }
        Log.e("AbRecView", "No recyclerview");
        return -1;
    }

    /**
     * A null view is ignored. Posting defers the lookup until the list's queued work has run, and
     * NO_POSITION (-1), as for a view that is not a child of the list, skips the scroll.
     */
    @Override // app.focus.ActionItem2
    public final void scrollTo(final View view) {
        if (view != null) {
            this.recyclerView.post(new Runnable() {
                @Override
                public final void run() {
                    // scrolls the row to the cell of the view
                    int position = recyclerView.getChildAdapterPosition(view);
                    if (position != RecyclerView.NO_POSITION) {
                        recyclerView.smoothScrollToPosition(position);
                    }
                }
            });
        }
    }

    /**
     * The list gets the same listener as the header and the row, so its keys reach one handler.
     */
    @Override // app.focus.ActionItem2
    public final void setKeyListener(View.OnKeyListener onKeyListener) {
        super.setKeyListener(onKeyListener);
        this.recyclerView.setOnKeyListener(onKeyListener);
    }

    /**
     * Overridable hook called from the constructors, so an override runs before the subclass's own
     * field initializers.
     */
    public void configureLayoutManager(FragmentActivity fragmentActivity) {
        fragmentActivity.getApplicationContext();
        FocusLayoutManager focusLayoutManager = new FocusLayoutManager();
        this.recyclerView.setLayoutManager(focusLayoutManager);
    }

    /**
     * Focus leaving the header goes into the list rather than to the next view below.
     */
    @Override // app.focus.ActionItem2
    public void focusNextFrom(View view) {
        MainActivity.focusView(this.recyclerView);
    }

    /**
     * False here, so canSelect is false unless a subclass overrides this.
     */
    @Override // app.focus.ActionItem2
    public boolean hasItems() {
        return false;
    }

    @Override // app.focus.ActionItem2
    public final void focusRowView() {
        MainActivity.focusView(this.recyclerView);
    }

    /**
     * Throws AssertionError when rowView has no rvElements or the fragment is not attached to an
     * activity.
     */
    public final void setupRecyclerView(ActionListFragment actionListFragment) {
        RecyclerView recyclerView = (RecyclerView) this.rowView.findViewById(R.id.rvElements);
        if (recyclerView == null) {
            throw new AssertionError("rvElements is null");
        }
        this.recyclerView = recyclerView;
        FragmentActivity activity = actionListFragment.getActivity();
        if (activity == null) {
            throw new AssertionError("Activity is null");
        }
        configureLayoutManager(activity);
        ViewCompat.setNestedScrollingEnabled(this.recyclerView, false);
    }
}
