/*
 * Gson factory that serves one adapter for a base class and all of its subtypes. For any requested
 * type assignable to the base, it wraps the adapter. Writes pass straight through. Reads check
 * that the decoded object really is an instance of the requested subtype, so a value of a sibling
 * subtype fails with JsonSyntaxException instead of a later ClassCastException.
 */
package app.adapters;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class HierarchyAdapterFactory implements TypeAdapterFactory {


    public final Class baseType;
    public final TypeAdapter adapter;

    public HierarchyAdapterFactory(Class baseType, TypeAdapter adapter) {
        this.baseType = baseType;
        this.adapter = adapter;
    }

    @Override
    public final <T2> TypeAdapter<T2> create(Gson gson, TypeToken<T2> typeToken) {
        final Class<? super T2> rawType = typeToken.getRawType();
        // Example: with base Number, a request for Integer passes this check, while a request for
        // String returns null.
        if (!this.baseType.isAssignableFrom(rawType)) return null;
        return (TypeAdapter<T2>)new TypeAdapter<Object>() {
            @Override
            public final Object read(JsonReader in) throws IOException {
                Object object = HierarchyAdapterFactory.this.adapter.read(in);
                // Null is let through, so a JSON null still reads as null for any subtype.
                if (object != null && !rawType.isInstance(object)) {
                    throw new JsonSyntaxException("Expected a " + rawType.getName() + " but was " + object.getClass().getName());
                }
                return object;
            }

            @Override
            public final void write(final JsonWriter out, final Object value) throws IOException {
                HierarchyAdapterFactory.this.adapter.write(out, value);
            }
        };
    }


    @Override
    public final String toString() {
        return "Factory[typeHierarchy=" + this.baseType.getName() + ",adapter=" + this.adapter + "]";
    }
}
