package app.event;

import notification.Event;

public final
class ChangeThemeData
        implements
        Event {

    public final String themeKey;

    public ChangeThemeData(String themeKey) {
        this.themeKey = themeKey;
    }

    @Override
    public String toString() {
        return "ChangeThemeData{themeKey='" + themeKey + "'}";
    }
}
