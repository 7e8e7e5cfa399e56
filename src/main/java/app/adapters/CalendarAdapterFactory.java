/*
 * Gson factory that hands out one shared calendar adapter for exactly two raw types, Calendar and
 * GregorianCalendar. For every other type it returns null, so Gson goes on to its other factories.
 */
package app.adapters;

import java.util.Calendar;
import java.util.GregorianCalendar;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class CalendarAdapterFactory implements TypeAdapterFactory
{
    public final Class calendarType;
    public final Class gregorianType;
    public final TypeAdapter adapter;

    public CalendarAdapterFactory(final BuiltInAdapters.CalendarAdapter adapter) {
        this.calendarType = Calendar.class;
        this.gregorianType = GregorianCalendar.class;
        this.adapter = adapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> typeToken) {
        // The raw class is compared by identity, so a subclass of GregorianCalendar gets no
        // adapter from this factory.
        final Class<? super T> o = typeToken.getRawType();
        if (o != this.calendarType && o != this.gregorianType) {
            return null;
        }
        // The unchecked cast holds because only the two calendar classes reach this line.
        return (TypeAdapter<T>) this.adapter;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + this.calendarType.getName() + "+" + this.gregorianType.getName() + ",adapter=" + this.adapter + "]";
    }
}
