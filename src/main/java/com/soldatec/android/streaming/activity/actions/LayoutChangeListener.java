/*
 * Posts ActionScrollListLayoutChanged with the view's new top and bottom whenever any of its four
 * bounds differs from the previous layout; a relayout with identical bounds posts nothing.
 */
package com.soldatec.android.streaming.activity.actions;

import android.view.View;

import app.event.ActionScrollListEvent;

import notification.NotificationCenter;
import notification.NotificationType;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public LayoutChangeListener() {
    }

    @Override
    public final void onLayoutChange(View v, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
        if(l != oldl || t != oldt || r != oldr || b != oldb) {
            NotificationCenter.post(NotificationType.ActionScrollListLayoutChanged,
                    this,
                    new ActionScrollListEvent(t, b));
        }
    }
}
