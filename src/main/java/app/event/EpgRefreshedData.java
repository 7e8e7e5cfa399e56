/*
 * Event holding one int, egpStreamId, set once in the constructor; toString renders it as
 * EpgRefreshedData{egpStreamId=N}, for example egpStreamId=7 for 7.
 */
package app.event;

import notification.Event;

public final
class EpgRefreshedData
        implements
        Event {
    public final int egpStreamId;

    public EpgRefreshedData(int egpStreamId) {
        this.egpStreamId = egpStreamId;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder("EpgRefreshedData{");
        sb.append("egpStreamId=").append(egpStreamId);
        sb.append('}');
        return sb.toString();
    }
}
