package app.dispatch;

import com.soldatec.android.streaming.activity.info.CatchupInfoFragment;

import app.data.CatchupEvent;
import app.data.CatchupGroup;

/**
 * Binds the catch-up event info panel again after CatchupsRefreshed.
 */
public final class CatchupInfoBinder implements Runnable {
    public final CatchupInfoFragment fragment;
    public final CatchupGroup catchupGroup;
    public final CatchupEvent catchupEvent;

    public CatchupInfoBinder(CatchupInfoFragment fragment, CatchupGroup catchupGroup, CatchupEvent catchupEvent) {
        this.fragment = fragment;
        this.catchupGroup = catchupGroup;
        this.catchupEvent = catchupEvent;
    }

    @Override
    public final void run() {
        if (this.catchupEvent != null) {
            this.fragment.setCatchupGroup(this.catchupEvent);
        }
    }
}
