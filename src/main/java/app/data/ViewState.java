package app.data;

import android.view.View;

import app.focus.FocusListener;

public final class ViewState
{
    public View          view;
    public FocusListener listener;
    public int           index;

    public ViewState()         { this.view = null; this.listener = null; this.index = 0; }
}
