/*
 * Gson factory that returns one shared adapter when the requested raw type is identical to either
 * of two configured classes, and null otherwise, letting Gson fall back to its other factories.
 */
package app.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class TwoTypeAdapterFactory implements TypeAdapterFactory {
    public final Class firstType;
    public final Class secondType;
    public final TypeAdapter adapter;

    public TwoTypeAdapterFactory(final Class firstType, final Class secondType, final TypeAdapter adapter) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.adapter = adapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> typeToken) {
        final Class<? super T> o = typeToken.getRawType();
        // Both checks use identity, so a subclass of either type gets nothing here. If both fields
        // hold the same class, the factory acts as a single-type factory.
        if (o != this.firstType && o != this.secondType) {
            return null;
        }
        return (TypeAdapter<T>) this.adapter;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + this.secondType.getName() + "+" + this.firstType.getName() + ",adapter=" + this.adapter + "]";
    }
}
