/*
 * True for every advert whose type is not 1000, so removeIf keeps only type 1000.
 */
package adverts;

import java.util.function.Predicate;

import app.data.Advert;

public final class NonPlaceholderFilter implements Predicate {
	@Override
	public final boolean test(Object obj) {
		return ((Advert) obj).type != 1000;
	}
}
