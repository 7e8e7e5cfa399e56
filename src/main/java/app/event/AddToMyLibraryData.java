package app.event;

import notification.Event;

public final
class AddToMyLibraryData
        implements
        Event {

    public final Object item;

    public AddToMyLibraryData(Object item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "AddToMyLibraryData{item=" + item + '}';
    }
}
