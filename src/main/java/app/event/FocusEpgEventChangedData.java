/*
 * Event carrying the View given at construction; toString prints that view and then a constant
 * lastEpgPosition of -1, because the class stores no position.
 */
package app.event;

import android.view.View;

import notification.Event;

public final
class FocusEpgEventChangedData
        implements
        Event {
    public final View lastEpgView;

    public FocusEpgEventChangedData(View lastEpgView) {
        this.lastEpgView = lastEpgView;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FocusEpgEventChangedData{");
        sb.append("lastEpgView=").append(lastEpgView);
        sb.append("lastEpgPosition=").append(-1);
        sb.append('}');
        return sb.toString();
    }
}
