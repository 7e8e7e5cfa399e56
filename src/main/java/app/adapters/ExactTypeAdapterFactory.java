/*
 * Gson factory that returns its one adapter only when the requested raw type is the configured
 * class itself, matched by identity, so subclasses and interfaces fall through. Any other request
 * gets null, which tells Gson to try the next factory.
 */
package app.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class ExactTypeAdapterFactory implements TypeAdapterFactory {
    public final Class type;
    public final TypeAdapter adapter;

    public ExactTypeAdapterFactory(Class clazz, TypeAdapter adapter) {
        this.type = clazz;
        this.adapter = adapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return (typeToken.getRawType() == this.type) ? (TypeAdapter<T>) this.adapter : null;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + this.type.getName() + ",adapter=" + this.adapter + "]";
    }
}
