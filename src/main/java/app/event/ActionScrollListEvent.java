/*
 * Immutable event carrying the top and bottom bounds of a scrolled list. Its toString writes the
 * text through Logger2, which appends bottom and the closing brace.
 */
package app.event;

import app.util.Logger2;
import notification.Event;

public final class ActionScrollListEvent implements Event
{
    public final int top;
    public final int bottom;

    public ActionScrollListEvent( int top, int bottom )
    {
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public final String toString ()
    {
        return Logger2.appendNumberAndChar(new StringBuilder("ActionScrollListLayoutChangedData{top=")
                .append( this.top ).append(", bottom="), this.bottom, '}');
    }
}
