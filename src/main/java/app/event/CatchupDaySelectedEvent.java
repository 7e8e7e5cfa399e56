package app.event;

import app.data.CatchupGroup;
import app.util.Logger2;
import notification.Event;

public final class CatchupDaySelectedEvent implements Event
{
    public final CatchupGroup catchupGroup;
    public final int dayPointer;
    public final int bouquetId;

    public CatchupDaySelectedEvent ( CatchupGroup catchupGroup, int dayPointer )
    {
        this.catchupGroup = catchupGroup;
        this.dayPointer = dayPointer;
        // The only constructor sets bouquetId to -2, and the field is final, so every instance
        // reports -2 rather than a value from the caller.
        this.bouquetId = -2;
    }

    @Override
    public final String toString()
    {
        return Logger2.appendNumberAndChar(
                new StringBuilder("CatchupGroupDaySelectedData{catchupGroup=").append( this.catchupGroup ).append(", dayPointer=")
                        .append( this.dayPointer ).append(", bouquetId="), this.bouquetId, '}');
    }
}
