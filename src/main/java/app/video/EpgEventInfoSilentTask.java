/*
 * A CAS task that fetches text for an EPG event and writes it into the fragment's extended
 * description field. It counts as ready only while its event differs from the fragment's current
 * epgEvent. onStart and onError replace the field with fixed status strings, and onMessage writes
 * the received text. onFinish does nothing, so, unlike the sibling tasks, this one never shows a
 * loading string.
 */
package app.video;

import androidx.fragment.app.FragmentActivity;

import app.data.EpgEvent3;
import app.drm.cas.CasTaskBase;
import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.drm.CasError;

public final class EpgEventInfoSilentTask extends CasTaskBase<String> {
    public final EventInfoFragment fragment;
    public final EpgEvent3 event;

    public EpgEventInfoSilentTask(EventInfoFragment eventInfoFragment, FragmentActivity fragmentActivity, EpgEvent3 epgEvent3) {
        super(fragmentActivity);
        this.fragment = eventInfoFragment;
        this.event = epgEvent3;
    }

    @Override // app.drm.cas.CasTaskBase
    public final boolean isReady() {
        // Compares against the fragment's epgEvent, where EpgEventInfoLoader uses fallbackEvent.
        // It returns false when the two are equal according to EpgEvent3.equals.
        return !this.event.equals(this.fragment.epgEvent);
    }

    @Override // app.drm.cas.CasTaskBase
    public final void onMessage(String str) {
        int defaultValue = EventInfoFragment.defaultValue;
        // Writes the received text into the extended description field, not the short one.
        this.fragment.setExtendedDescriptionAsync(str);
    }

    @Override // app.drm.cas.CasTaskBase
    public final void onError(CasError casError) {
        // getClass() throws NullPointerException when the event is null, before the error string
        // is written.
        this.event.getClass();
        EventInfoFragment eventInfoFragment = this.fragment;
        eventInfoFragment.setExtendedDescriptionAsync(eventInfoFragment.getResources().getString(R.string.info_EpgEventInfoFragment_error));
    }

    @Override // app.drm.cas.CasTaskBase
    public final void onStart() {
        this.event.getClass();
        EventInfoFragment eventInfoFragment = this.fragment;
        eventInfoFragment.setExtendedDescriptionAsync(eventInfoFragment.getResources().getString(R.string.info_EpgEventInfoFragment_timeOut));
    }

    @Override // app.drm.cas.CasTaskBase
    public final void onFinish() {
    }
}
