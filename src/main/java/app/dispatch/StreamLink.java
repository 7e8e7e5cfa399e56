/*
 * Handles the reply to a CAS call that sets a streaming license, then continues on a new
 * "enable-license-thread" thread. On error the license is marked disabled and invalid, the
 * licenses are saved and PageLoadTask follows. On success it is marked valid and enabled, without
 * saving here, and PageAdvanceTask follows. On timeout the flags are left as they are and
 * PageRetryTask follows. Each follow-up task gets the same iterator and the three indices.
 */
package app.dispatch;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.activity.MainActivity;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONObject;

import app.config.BuildInfo;
import app.data.DataStore;
import app.data.LicenseItem;
import app.drm.cas.CasCallback;
import app.util.Logger2;

public final class StreamLink extends CasCallback {

    public final LicenseItem license;

    /**
     * The same Iterator object is passed to every follow-up task, so any advance it makes there is
     * shared.
     */
    public final Iterator iterator;
    public final MainActivity mainActivity;

    public final int firstIndex;
    public final int thirdIndex;
    public final int secondIndex;

    /**
     * The indices arrive as first, second, third and are handed on in that order, whatever order
     * the fields are declared in.
     */
    public StreamLink(MainActivity mainActivity, Activity activity, LicenseItem license, Iterator iterator, int firstIndex, int secondIndex, int thirdIndex) {
        super(activity, false);
        this.mainActivity = mainActivity;
        this.license = license;
        this.iterator = iterator;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.thirdIndex = thirdIndex;
    }

    @Override
    public final void onError(Activity activity, CasError error) {
        Logger2.appendAndLogError(new StringBuilder("Error when setting license: "), error.message, "MainActivity");
        if (error.message.contains("This license is already in use")) {
            ;
        }

        this.license.enabled = false;
        this.license.valid = false;
        // The failed state is saved before the follow-up thread starts, so stored licenses already
        // show this license as disabled.
        DataStore.getInstance().saveLicenses(this.mainActivity);
        Iterator pending = this.iterator;
        int first = this.firstIndex;
        int second = this.secondIndex;
        int third = this.thirdIndex;
        PageLoadTask task = new PageLoadTask(this, pending, first, second, third);
        (new Thread(task, "enable-license-thread")).start();
    }

    @Override
    public final void onSuccess(Activity activity, JSONObject object) {
        Objects.toString(object);
        int level = BuildInfo.logLevel;
        this.license.valid = true;
        this.license.enabled = true;
        Iterator pending = this.iterator;
        int first = this.firstIndex;
        int second = this.secondIndex;
        int third = this.thirdIndex;
        PageAdvanceTask task = new PageAdvanceTask(this, pending, first, second, third);
        (new Thread(task, "enable-license-thread")).start();
    }

    @Override
    public final void onTimeout(Activity activity) {
        Log.d("MainActivity", "timeout on callCasFunction setStreamingLicense");
        Iterator pending = this.iterator;
        int first = this.firstIndex;
        int second = this.secondIndex;
        int third = this.thirdIndex;
        PageRetryTask task = new PageRetryTask(this, pending, first, second, third);
        (new Thread(task, "enable-license-thread")).start();
    }
}
