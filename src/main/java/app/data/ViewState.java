/*
 * Mutable holder pairing a view with its ActionItem2 listener and an index, starting at null, null
 * and 0.
 */
package app.data;

import android.view.View;

import app.focus.ActionItem2;

public final class ViewState
{
    public View          view;
    public ActionItem2   listener;
    public int           index;

    public ViewState()         { this.view = null; this.listener = null; this.index = 0; }
}
