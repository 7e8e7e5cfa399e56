/*
 * Event wrapping an Android Intent fixed at construction; toString embeds the intent's own string
 * form.
 */
package app.event;

import android.content.Intent;

import notification.Event;

public final
class StartActivityData
        implements
        Event {
    public final Intent intent;

    public StartActivityData(Intent intent) {
        this.intent = intent;
    }

    @Override
    public String toString() {
        return "StartActivityData{" + "intent=" + intent + '}';
    }
}
