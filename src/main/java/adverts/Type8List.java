/*
 * One-element type list holding 8, which AdvertRotator uses to query its type-8 adverts.
 */
package adverts;

import java.util.ArrayList;

public final class Type8List extends ArrayList<Integer> {
    public Type8List() {
        add(8);
    }
}
