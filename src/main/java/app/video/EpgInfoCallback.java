/*
 * CAS task callback that fills an event info fragment's extended description for one EPG event.
 * The fetched text, a time-out message from onStart and an error message from onError each go to
 * setExtendedDescriptionAsync, and onFinish does nothing.
 */
package app.video;

import androidx.fragment.app.FragmentActivity;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.drm.CasError;

import app.drm.cas.CasTaskBase;
import app.data.EpgEvent2;

public final class EpgInfoCallback extends CasTaskBase<String> {

    public final EventInfoFragment fragment;
    public final EpgEvent2 channel;

    public EpgInfoCallback(EventInfoFragment fragment, FragmentActivity context, EpgEvent2 event) {
	    super(context);
		this.fragment = fragment;
        this.channel = event;
    }

	@Override
    public final boolean isReady() {
        // Readiness turns false once this task's event equals the fragment's fallbackEvent.
        return !channel.equals(fragment.fallbackEvent);
    }

	@Override
    public final void onMessage(String result) {
        int code = EventInfoFragment.defaultValue;
        fragment.setExtendedDescriptionAsync(result);
    }

    @Override
    public final void onStart() {
        channel.getClass();
        fragment.setExtendedDescriptionAsync(fragment.getResources().getString(R.string.info_EpgEventInfoFragment_timeOut));
    }

    @Override
    public final void onError(final CasError error) {
        channel.getClass();
        fragment.setExtendedDescriptionAsync(fragment.getResources().getString(R.string.info_EpgEventInfoFragment_error));
    }

    @Override
    public final void onFinish() { }
}
