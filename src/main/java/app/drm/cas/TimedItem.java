package app.drm.cas;

/**
 * An item of a list that is compared with DiffUtil: it has an id of its own and tells whether another item
 * stands for the same one. Its classes write the two methods under several names (getId, getKey or getTimestamp;
 * isSameAs, isDuplicateOf, matches or hasSameId); each class writes one of them and the others lead to it.
 */
public interface TimedItem<X extends TimedItem> {

    default long getUniqueId() {
        return getId();
    }

    default long getId() {
        return getTimestamp();
    }

    default long getTimestamp() {
        return getKey();
    }

    default long getKey() {
        return getUniqueId();
    }

    default boolean isSameAs(TimedItem other) {
        return isDuplicateOf(other);
    }

    default boolean isDuplicateOf(TimedItem other) {
        return matches(other);
    }

    default boolean matches(TimedItem other) {
        return hasSameId(other);
    }

    default boolean hasSameId(TimedItem other) {
        return isSameAs(other);
    }
}
