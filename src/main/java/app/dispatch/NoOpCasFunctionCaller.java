package app.dispatch;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.ICasFunctionCaller;

import org.json.JSONObject;

public final class NoOpCasFunctionCaller implements ICasFunctionCaller {
    @Override
    public final void onSuccess(JSONObject answer) {
    }

    @Override
    public final void onFailure(CasError error) {
    }

    @Override
    public final void onTimeout() {
    }
}
