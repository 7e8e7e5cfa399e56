package app.data;

import java.util.Comparator;

/**
 * Orders items so that the ones with the latest time come first.
 */
public final class RecentFirstComparator implements Comparator {
    @Override
    public final int compare(final Object obj1, final Object obj2) {
        final ChannelItem item1 = (ChannelItem) obj1;
        final ChannelItem item2 = (ChannelItem) obj2;
        // A null item sorts ahead of any item that is not null.
        if (item1 == null) {
            return -1;
        } else if (item2 == null) {
            return 1;
        } else {
            final long lastAdded1 = item1.getTime();
            final long lastAdded2 = item2.getTime();
            // The arguments are swapped so that the larger time sorts first.
            return Long.compare(lastAdded2, lastAdded1); // Inverse
        }
    }
}
