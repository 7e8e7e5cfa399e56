package app.settings;

/**
 * The int-coded enums of the client config (ClientConfigSettings.*Enum): a value runs from 1 to
 * the number of constants, its key is the lower case name that the defaults use and valueOf takes
 * the upper case name that load() passes. A null name is a constant whose name is not known.
 */
public final class SettingEnums {
    public static final String[] LOGO_POSITIONS = {"none", "top_left", "top_center", "watermark", "banner"};
    public static final String[] CLOCK_POSITIONS = {"none", "top", "top_banner"};
    public static final String[] REMOTE_CONTROLS = {null, null, null, null, null, null, null, null, null, null, "none"};
    public static final String[] SERVICE_ANIMATIONS = {"scale_up", "none", "border", "scale_up_and_border"};
    public static final String[] SERVICE_LAYOUTS = {"service_layout_logo_normal", "service_layout_event_and_logo"};
    public static final String[] STREAM_PROFILES = {null, null, null};

    /**
     * Returns the values 1..count of an enum.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static String key(String[] names, int value) {
        if (value < 1 || value > names.length) {
            throw null;
        }
        return String.valueOf(names[value - 1]);
    }

    /**
     * Returns the value of a key.
     */
    public static int ofKey(String[] names, String key) {
        return valueOf("", names, key.toUpperCase());
    }

    /**
     * Returns the value of the upper case name, like Enum.valueOf.
     */
    public static int valueOf(String enumName, String[] names, String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null && names[i].toUpperCase().equals(name)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("No enum constant com.soldatec.android.streaming.settings.ClientConfigSettings."
                + enumName + "." + name);
    }
}
