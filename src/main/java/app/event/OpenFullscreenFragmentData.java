package app.event;

import java.util.Arrays;

import fragments.FullscreenFragment;
import notification.Event;
import screens.ScreenFragment;

public final
class OpenFullscreenFragmentData
        implements
        Event {
    public final FullscreenFragment fragment;

    public final Object[] fragmentInitData;

    public OpenFullscreenFragmentData(ScreenFragment fragment, Object... objArr) {
        this.fragment = fragment;
        this.fragmentInitData = objArr;
    }

    public String toString() {
        return "OpenFullscreenFragmentData{" + "fragment=" + this.fragment + ", fragmentInitData=" + Arrays.toString(this.fragmentInitData) + '}';
    }
}
