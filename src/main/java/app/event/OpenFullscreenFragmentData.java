/*
 * Event carrying a Fragment and the init data passed with it; toString lists the data through
 * Arrays.toString.
 */
package app.event;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

import notification.Event;

public final
class OpenFullscreenFragmentData
        implements
        Event {
    public final Fragment fragment;

    public final Object[] fragmentInitData;

    /**
     * The varargs array is stored as passed, so a caller that passes an explicit array shares it;
     * with no extra arguments it is empty, not null.
     */
    public OpenFullscreenFragmentData(Fragment fragment, Object... objArr) {
        this.fragment = fragment;
        this.fragmentInitData = objArr;
    }

    public String toString() {
        return "OpenFullscreenFragmentData{" + "fragment=" + this.fragment + ", fragmentInitData=" + Arrays.toString(this.fragmentInitData) + '}';
    }
}
