/*
 * Base for a collapsible action row. The constructor finds the row inside a parent view and sends
 * the header's clicks, the header's focus gain and the row's D-pad keys back to this object's
 * hooks. The row becomes VISIBLE only once both setExpanded(true) and markReady have run, in
 * either order.
 */
package app.focus;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.config.BuildInfo;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;

public abstract class ActionItem {
    public final TextView headerButton;
    public final View parentView;
    public final View rowView;
    public boolean enabled = false;
    public boolean ready = false;

    /**
     * Throws AssertionError if the row id or its actionRowHeaderButton cannot be found.
     */
    public ActionItem(View view, int i, String str) {
        this.parentView = view;
        View findViewById = view.findViewById(i);
        this.rowView = findViewById;
        if (findViewById == null) {
            throw new AssertionError("rowView is null");
        }
        findViewById.setOnKeyListener(new ActionRowKeyListener(this));
        TextView textView = (TextView) findViewById.findViewById(R.id.actionRowHeaderButton);
        this.headerButton = textView;
        if (textView == null) {
            throw new AssertionError("headerButton is null");
        }
        textView.setText(str);
        textView.setOnClickListener(new ActionRowClickListener(this));
        textView.setOnFocusChangeListener(new ActionRowFocusListener(this));
    }

    public abstract boolean canShowRow();

    public boolean isAvailable() {
        return canShowRow();
    }

    public abstract void onHeaderClick(View v);

    public boolean onBackPressed() {
        return false;
    }

    /**
     * 130 is View.FOCUS_DOWN, so when the header gains focus, focus moves on to the next focusable
     * view below it.
     */
    public void onRowFocused(View view) {
        int i = BuildInfo.version;
        MainActivity.focusView(view.focusSearch(130));
    }

    /**
     * Returning false leaves the key unconsumed, so default focus navigation handles it.
     */
    public boolean onDownPressed() {
        Log.d("AbActionFSRowHandler", "Down pressed");
        return false;
    }

    public boolean onUpPressed() {
        Log.d("AbActionFSRowHandler", "Up pressed");
        return false;
    }

    /**
     * Example: setExpanded(true) before markReady keeps the row GONE (8), and the later markReady
     * makes it VISIBLE (0).
     */
    public void setExpanded(boolean z) {
        this.enabled = z;
        View view = this.rowView;
        if (z && this.ready) {
            view.setVisibility(0);
        } else {
            view.setVisibility(8);
        }
    }

    // The argument is ignored; the row is always marked ready
    public final void markReady(boolean z) {
        this.ready = true;
        // This only shows the row: when enabled is false the visibility is left unchanged.
        if (this.enabled) {
            this.rowView.setVisibility(0);
        }
    }
}
