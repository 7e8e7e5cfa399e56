/*
 * Event naming a NavigationPoint destination together with either a content type or a unique id.
 * Each constructor fills one of the two and sets the other to its sentinel: -1 for uniqueId or
 * null for contentType.
 */
package app.event;

import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import notification.Event;

public final
class NavigateToWindowData
        implements
        Event {
    public final long uniqueId;
    public final ActionListFragment.ServiceType contentType;
    public final NavigationPoint navigationPoint;

    public NavigateToWindowData(NavigationPoint navigationPoint, ActionListFragment.ServiceType contentType) {
        uniqueId = -1L;
        this.contentType = contentType;
        this.navigationPoint = navigationPoint;
    }

    public NavigateToWindowData(NavigationPoint navigationPoint, long uniqueId) {
        this.uniqueId = uniqueId;
        this.navigationPoint = navigationPoint;
        this.contentType = null;
    }

    /**
     * Prints all three fields, including whichever one holds its sentinel.
     */
    @Override
    public final String toString() {
        return "NavigateToWindowData{" + "uniqueId=" + uniqueId + " contentType=" + contentType + " navigationPoint=" + navigationPoint + '}';
    }

    /**
     * Destinations that a navigation event can name; toString prints the constant's name, for
     * example LiveTV.
     */
    public
    enum NavigationPoint {
        LiveTV,
        VOD,
        AdultVOD,
        EPG,
        Catchup,
        Apps,
        Other,
        MainStbScreen,
        EPGSearch,
        VodSearch,
        VideoMaximized,
        VideoMinimizedFinished,
        AboutHotel,
    }
}
