/*
 * One-element type list holding 9, which AdvertRotator uses to query its type-9 adverts.
 */
package adverts;

import java.util.ArrayList;

public final class Type9List extends ArrayList<Integer> {
    public Type9List() {
        add(9);
    }
}
