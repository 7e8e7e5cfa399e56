/*
 * Immutable event wrapping one CatchupGroup. toString concatenates the group's own string form,
 * and a null group prints as "null".
 */
package app.event;

import app.data.CatchupGroup;
import notification.Event;

public final class CatchupGroupSelectedData implements Event
{
    public final CatchupGroup catchupGroup;

    public CatchupGroupSelectedData ( CatchupGroup catchupGroup )
    {
        this.catchupGroup = catchupGroup;
    }

    @Override
    public final String toString()
    {
        return "CatchupGroupSelectedData{catchupGroup="+ catchupGroup +"}";
    }
}
