/*
 * Event that carries no data; calling its toString throws NullPointerException.
 */
package app.event;

import notification.Event;

public final class PlaceholderData implements Event
{
    public PlaceholderData ()
    {

    }

    @Override
    public final String toString()
    {
        throw null;
    }
}
