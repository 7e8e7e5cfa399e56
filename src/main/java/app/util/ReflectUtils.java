package app.util;

import java.lang.reflect.Field;

import oblanex.AssetPackException;

/**
 * The Java side of ReflectUtils.kt (which needs a Kotlin build): the field lookup that
 * app.drm.SplitCompatBridge uses to patch the class loader.
 */
public final class ReflectUtils {
    public static Field findField(Object obj, String fieldName) {
        for (Class<?> searchClass = obj.getClass(); searchClass != null; searchClass = searchClass.getSuperclass()) {
            try {
                Field field = searchClass.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new AssetPackException(
                String.format("Failed to find a field named %s on an object of instance %s", fieldName, obj.getClass().getName()));
    }
}
