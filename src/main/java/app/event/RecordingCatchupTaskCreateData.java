/*
 * Event carrying one catchup id. The only constructor fixes kind at 0, so toString takes its first
 * branch and renders the id through Logger2.
 */
package app.event;

import app.util.Logger2;
import notification.Event;

public final class RecordingCatchupTaskCreateData implements Event
{
    public final int kind;
    public final int catchupId;

    public RecordingCatchupTaskCreateData ( int catchupId )
    {
        kind = 0;
        this.catchupId = catchupId;
    }

    @Override
    public final String toString()
    {
        switch (kind)
        {
            case 0:
                return Logger2.appendNumberAndChar(new StringBuilder("RecordingCatchupTaskCreateData{catchupId="), this.catchupId, '}');
            default:
                return super.toString();
        }
    }
}
