/*
 * One-element type list holding 10, which AdvertRotator uses to query its type-10 adverts.
 */
package adverts;

import java.util.ArrayList;

public final class Type10List extends ArrayList<Integer> {
    public Type10List() {
        add(10);
    }
}
