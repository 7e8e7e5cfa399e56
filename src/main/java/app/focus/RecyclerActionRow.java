package app.focus;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import c2.a1_2;
import c2.e0_2;
import app.vodinfo.VodInfoFullscreenFragment;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.WeakHashMap;

public abstract class RecyclerActionRow<X extends ItemData> extends ActionItem2 {
    public X adapter;
    public boolean loaded;
    public int selectedPosition;
    public RecyclerView recyclerView;

    public RecyclerActionRow(ActionListFragment actionListFragment, View view, int i, String str) {
        super(actionListFragment, view, i, str);
        this.loaded = false;
        this.selectedPosition = -1;
        setupRecyclerView(actionListFragment);
    }

    public RecyclerActionRow(ActionListFragment actionListFragment, NestedScrollView nestedScrollView, View view, String str) {
        super(actionListFragment, nestedScrollView, view, str);
        this.loaded = false;
        this.selectedPosition = -1;
        setupRecyclerView(actionListFragment);
    }

    public RecyclerActionRow(VodInfoFullscreenFragment vodInfoFullscreenFragment, ScrollView scrollView, String str) {
        super(scrollView, str);
        this.loaded = false;
        this.selectedPosition = -1;
        RecyclerView recyclerView = (RecyclerView) this.rowView.findViewById(R.id.rvElements);
        if (recyclerView == null) {
            throw new AssertionError("rvElements is null");
        }
        this.recyclerView = recyclerView;
        FragmentActivity activity = vodInfoFullscreenFragment.B();
        if (activity == null) {
            throw new AssertionError("Activity is null");
        }
        configureLayoutManager(activity);
        RecyclerView recyclerView2 = this.recyclerView;
        WeakHashMap<View, a1_2> weakHashMap = e0_2.a;
        e0_2.i.t(recyclerView2, false);
    }

    @Override // app.focus.ActionItem2
    public int getChildCount() {
        ViewGroup viewGroup = this.recyclerView;
        if (viewGroup != null) {
            return viewGroup.getChildCount();
        }
        Log.e("AbRecView", "No recyclerview");
        return -1;
    }

    @Override // app.focus.ActionItem2
    public final void scrollTo(View view) {
        if (view != null) {
            this.recyclerView.post(new l1.s_2(this, 4, view));
        }
    }

    @Override // app.focus.ActionItem2
    public final void setKeyListener(View.OnKeyListener onKeyListener) {
        super.setKeyListener(onKeyListener);
        this.recyclerView.setOnKeyListener(onKeyListener);
    }

    public void configureLayoutManager(FragmentActivity fragmentActivity) {
        fragmentActivity.getApplicationContext();
        FocusLayoutManager focusLayoutManager = new FocusLayoutManager();
        this.recyclerView.setLayoutManager(focusLayoutManager);
    }

    @Override // app.focus.ActionItem2
    public void focusNextFrom(View view) {
        MainActivity.licenseChecked(this.recyclerView);
    }

    @Override // app.focus.ActionItem2
    public boolean hasItems() {
        return false;
    }

    @Override // app.focus.ActionItem2
    public final void focusRowView() {
        MainActivity.licenseChecked(this.recyclerView);
    }

    public final void setupRecyclerView(ActionListFragment actionListFragment) {
        RecyclerView recyclerView = (RecyclerView) this.rowView.findViewById(R.id.rvElements);
        if (recyclerView == null) {
            throw new AssertionError("rvElements is null");
        }
        this.recyclerView = recyclerView;
        FragmentActivity activity = actionListFragment.B();
        if (activity == null) {
            throw new AssertionError("Activity is null");
        }
        configureLayoutManager(activity);
        RecyclerView recyclerView2 = this.recyclerView;
        WeakHashMap<View, a1_2> weakHashMap = e0_2.a;
        e0_2.i.t(recyclerView2, false);
    }
}
