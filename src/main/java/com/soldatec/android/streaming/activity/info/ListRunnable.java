package com.soldatec.android.streaming.activity.info;

import android.view.View;

import java.util.List;

// Sets every child layout of the info panel to one visibility
public final class ListRunnable implements Runnable {

    public final List<? extends View> views;

    public final int visibility;

    public ListRunnable(List<? extends View> views, int visibility) {
        this.views = views;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        for (View view : this.views) {
            if (view != null) {
                view.setVisibility(this.visibility);
            }
        }
    }
}
