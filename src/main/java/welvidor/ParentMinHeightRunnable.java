/*
 * This Runnable sets the minimum height of the grid fragment's RecyclerView parent to the
 * fragment's available height. It reads availableHeight when it runs, not when it is built.
 */
package welvidor;

import android.view.View;

import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;

public final class ParentMinHeightRunnable implements Runnable {
    public final EpgGridFragment fragment;

    public ParentMinHeightRunnable(EpgGridFragment f) {
        this.fragment = f;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((View) this.fragment.recyclerView.getParent()).setMinimumHeight(this.fragment.availableHeight);
    }
}
