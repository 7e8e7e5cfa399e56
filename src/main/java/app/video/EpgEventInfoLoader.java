/*
 * A CAS task that fetches a text description for an EPG event and sends every result to the
 * fragment's short description field. isReady depends on whether the task's event differs from the
 * fragment's fallbackEvent. onStart, onFinish and onError each write a fixed status string, and
 * onMessage writes the text that was received. All callbacks write the same field, so whichever
 * runs last decides what the user sees.
 */
package app.video;

import androidx.fragment.app.FragmentActivity;

import app.data.EpgEvent2;
import app.drm.cas.CasTaskBase;
import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.drm.CasError;

import app.config.BuildInfo;

public final class EpgEventInfoLoader extends CasTaskBase<String> {
    public final EventInfoFragment fragment;
    public final EpgEvent2 event;

    public EpgEventInfoLoader(EventInfoFragment eventInfoFragment, FragmentActivity fragmentActivity, EpgEvent2 epgEvent2) {
        super(fragmentActivity);
        this.fragment = eventInfoFragment;
        this.event = epgEvent2;
    }

    @Override // app.drm.cas.CasTaskBase
    public final boolean isReady() {
        this.event.equals(this.fragment.fallbackEvent);
        int logLevel = BuildInfo.logLevel;
        // Returns false when this event equals the fragment's fallbackEvent, using
        // EpgEvent2.equals, and true otherwise.
        return !this.event.equals(this.fragment.fallbackEvent);
    }

    @Override // app.drm.cas.CasTaskBase
    public final void onMessage(String str) {
        int logLevel = BuildInfo.logLevel;
        int defaultValue = EventInfoFragment.defaultValue;
        // The received string replaces the short description exactly as it is.
        this.fragment.setShortDescriptionAsync(str);
    }

    @Override // app.drm.cas.CasTaskBase
    public final void onError(CasError casError) {
        String message = casError.message;
        int logLevel = BuildInfo.logLevel;
        // getClass() on the event throws NullPointerException when the event is null, before
        // anything is written.
        this.event.getClass();
        EventInfoFragment eventInfoFragment = this.fragment;
        // On a CAS error the field shows the fixed error string resource, whatever text it held
        // before.
        eventInfoFragment.setShortDescriptionAsync(eventInfoFragment.getResources().getString(R.string.info_EpgEventInfoFragment_error));
    }

    @Override // app.drm.cas.CasTaskBase
    public final void onStart() {
        int logLevel = BuildInfo.logLevel;
        this.event.getClass();
        EventInfoFragment eventInfoFragment = this.fragment;
        // onStart writes the timeOut string resource, and onFinish below writes the loading string
        // resource.
        eventInfoFragment.setShortDescriptionAsync(eventInfoFragment.getResources().getString(R.string.info_EpgEventInfoFragment_timeOut));
    }

    @Override // app.drm.cas.CasTaskBase
    public final void onFinish() {
        int logLevel = BuildInfo.logLevel;
        EventInfoFragment eventInfoFragment = this.fragment;
        eventInfoFragment.setShortDescriptionAsync(eventInfoFragment.getResources().getString(R.string.info_EpgEventInfoFragment_loading));
    }
}
