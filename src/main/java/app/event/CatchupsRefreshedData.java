/*
 * Immutable event holding only a catchup group id. toString writes a fixed prefix, then
 * Logger2.appendNumberAndChar adds the id and the closing brace.
 */
package app.event;

import app.util.Logger2;
import notification.Event;

public final class CatchupsRefreshedData implements Event
{
    public final int catchupGroupId;

    public CatchupsRefreshedData ( int catchupGroupId )
    {
        this.catchupGroupId = catchupGroupId;
    }

    @Override
    public final String toString ()
    {
        return Logger2.appendNumberAndChar( new StringBuilder("CatchupsRefreshedData{catchupGroupId="), this.catchupGroupId, '}');
    }
}
