/*
 * Grows an array held in a reflected field by building a new array of the field's component type
 * and passing it to e. appendAll places the new elements after the existing ones, and prependAll
 * places them before. A null current array counts as empty.
 */
package oblanex;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class FieldArrayAppender extends h5.j_2 {
    public FieldArrayAppender(Object obj, Field field, Class cls) {
        // The zero-length array only supplies the array class cls[] for the superclass.
        super(obj, field, Array.newInstance(cls, 0).getClass());
    }

    public final void appendAll(List list) {
        Object current = d();
        int length = current == null ? 0 : ((Object[]) current).length;
        // For example, 3 existing and 2 new elements give a length-5 array: appendAll puts the old
        // ones at 0..2 and the new at 3..4.
        Object[] merged = (Object[]) Array.newInstance(((Field) c).getType().getComponentType(), list.size() + length);
        if (current != null) {
            System.arraycopy(current, 0, merged, 0, ((Object[]) current).length);
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            merged[length] = it.next();
            length++;
        }
        e(merged);
    }

    public final void prependAll(Collection collection) {
        Object current = d();
        int length = current == null ? 0 : ((Object[]) current).length;
        Object[] merged = (Object[]) Array.newInstance(((Field) c).getType().getComponentType(), collection.size() + length);
        if (current != null) {
            // Here the old elements shift right by the collection size; with 3 old and 2 new, the
            // new go to 0..1 and the old to 2..4.
            System.arraycopy(current, 0, merged, collection.size(), ((Object[]) current).length);
        }
        Iterator it = collection.iterator();
        int index = 0;
        while (it.hasNext()) {
            merged[index] = it.next();
            index++;
        }
        e(merged);
    }
}
