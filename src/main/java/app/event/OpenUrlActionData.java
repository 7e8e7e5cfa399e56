/*
 * Event carrying a url string fixed at construction; toString appends it unquoted, so a null url
 * prints as null.
 */
package app.event;

import notification.Event;

public final
class OpenUrlActionData
        implements
        Event {
    public final String url;

    public OpenUrlActionData(String url) {
        this.url = url;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder("OpenUrlActionData{");
        sb.append("url=").append(url);
        sb.append('}');
        return sb.toString();
    }
}
