/*
 * Event with no fields. toString returns constant text with position fixed at 0.
 */
package app.event;

import notification.Event;

public final class ScrollEpgEvent implements Event
{
    public ScrollEpgEvent ()
    {

    }

    @Override
    public final String toString()
    {
        return "OpenSeriesInfoFullscreenFragmentData{position=" + 0 + "}";
    }
}
