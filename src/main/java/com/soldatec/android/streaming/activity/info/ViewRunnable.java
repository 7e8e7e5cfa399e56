package com.soldatec.android.streaming.activity.info;

import android.view.View;

// Shows one child layout of the info panel
public final class ViewRunnable implements Runnable {

    public final View view;

    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.VISIBLE);
    }
}
