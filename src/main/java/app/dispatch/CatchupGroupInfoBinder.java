package app.dispatch;

import com.soldatec.android.streaming.activity.info.CatchupGroupInfoFragment;

import app.data.CatchupEvent;
import app.data.CatchupGroup;

/**
 * Binds the catch-up group info panel again after CatchupsRefreshed.
 */
public final class CatchupGroupInfoBinder implements Runnable {
    public final CatchupGroupInfoFragment fragment;
    public final CatchupGroup catchupGroup;
    public final Integer groupPosition;
    public final CatchupEvent catchupEvent;

    public CatchupGroupInfoBinder(CatchupGroupInfoFragment fragment, CatchupGroup catchupGroup, Integer groupPosition, CatchupEvent catchupEvent) {
        this.fragment = fragment;
        this.catchupGroup = catchupGroup;
        this.groupPosition = groupPosition;
        this.catchupEvent = catchupEvent;
    }

    @Override
    public final void run() {
        this.fragment.bindCatchupGroup(this.catchupGroup, this.groupPosition, this.catchupEvent);
    }
}
