package app.event;

import com.google.android.gms.internal.ads.a10;
import com.google.android.gms.internal.ads.pb1;

import app.util.Logger2;
import notification.Event;

public final class RecordingCatchupTaskCreateData implements pb1, Event
{
    public final int kind;
    public final int catchupId;

    public RecordingCatchupTaskCreateData ( int catchupId )
    {
        kind = 0;
        this.catchupId = catchupId;
    }

    @Override
    public final void a ( Object o )
    {
        int catchupId = this.catchupId;
        ( (a10) o ).r( catchupId );
    }

    @Override
    public final String toString()
    {
        switch (kind)
        {
            case 0:
                return Logger2.appendIntChar(new StringBuilder("RecordingCatchupTaskCreateData{catchupId="), this.catchupId, '}');
            default:
                return super.toString();
        }
    }
}
