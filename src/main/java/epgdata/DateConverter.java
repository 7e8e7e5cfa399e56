package epgdata;

import java.util.Date;

/**
 * Room type converter of the EPG event dates (stored as milliseconds).
 */
public final class DateConverter {

    public static Date fromTimestamp(final Long value) {
        return value == null ? null : new Date(value);
    }
}
