/*
 * Predicate for removeIf that is true for every advert not of type 2, so only type-2 adverts
 * remain.
 */
package adverts;

import java.util.function.Predicate;

import app.data.Advert;

public final class SecondListFilter implements Predicate {
    @Override
    public final boolean test(Object obj) {
        if (((Advert) obj).type != 2) {
            return true;
        } else {
            return false;
        }
    }
}
