/*
 * Event carrying an integer service id that is fixed at construction; toString renders it as
 * DvbEpgEventUpdateData{serviceId=N}, for example serviceId=5 for 5.
 */
package app.event;

import notification.Event;

public final
class DvbEpgEventUpdateData
        implements
        Event {
    public final int serviceId;

    public DvbEpgEventUpdateData(int serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DvbEpgEventUpdateData{");
        sb.append("serviceId=").append(serviceId);
        sb.append('}');
        return sb.toString();
    }
}
