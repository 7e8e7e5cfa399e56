package app.data;

import java.util.function.Predicate;

/**
 * Filter channels which need the CableURL but are not DVB.
 */
public final class NonDvbChannelFilter implements Predicate {
    @Override
    public final boolean test(final Object obj) {
        final DvbChannel dvbChannel = (DvbChannel) obj;
        return dvbChannel.needsCableUrl() && !dvbChannel.sourceUrl.startsWith("dvb://");
    }
}
