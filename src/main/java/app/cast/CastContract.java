/*
 * Declares the types for a cast session: an interface for session state, a message listener, a
 * callbacks class whose hooks all do nothing by default, and a session info value built from a
 * Builder. The static initializer sets NO_ERROR to zero, and the builder instance and client key
 * it obtains are not kept. CastSessionInfo copies device, callbacks and extras from its builder
 * and draws a fresh random UUID as its session id. Two infos made from the same builder therefore
 * differ in sessionId and compare unequal.
 */
package app.cast;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public final class CastContract {
    public static final int NO_ERROR;

    static {
        NO_ERROR = 0;
        new CastClientBuilder();
        com.google.android.gms.common.api.a_2.f clientKey = q8.ClientKeys.castKey;
    }

    public interface SessionState extends com.google.android.gms.common.api.i {
        ApplicationMetadata getApplicationMetadata();

        String getApplicationStatus();

        String getSessionId();

        boolean isActive();
    }

    public interface MessageListener {
        void onMessage(String message);
    }

    /**
     * Every hook has an empty body, so a subclass overrides only the events it cares about.
     */
    public static class CastCallbacks {
        public void onActiveInputChanged(int activeInputState) {
        }

        public void onStandbyChanged(int standbyState) {
        }

        public void onApplicationMetadataChanged(ApplicationMetadata metadata) {
        }

        public void onApplicationStatusChanged() {
        }

        public void onVolumeChanged(int volume) {
        }

        public void onApplicationDisconnected() {
        }
    }

    public static final class CastSessionInfo implements com.google.android.gms.common.api.a_2.c_2 {
        public final CastDevice device;
        public final CastCallbacks callbacks;
        public final Bundle extras;
        public final String sessionId;

        /**
         * A builder for {@link CastSessionInfo}.
         */
        public static final class Builder {
            public final CastDevice device;
            public final CastCallbacks callbacks;
            public Bundle extras;

            /**
             * The listener is stored in a CastCallbacks field, so its type must be assignable to
             * CastCallbacks. Extras starts null and stays null unless a caller sets the public
             * field before passing the builder on.
             */
            public Builder(CastDevice device, l8.CastListener callbacks) {
                this.device = device;
                this.callbacks = callbacks;
            }
        }

        public CastSessionInfo(Builder builder) {
            this.device = builder.device;
            this.callbacks = builder.callbacks;
            this.extras = builder.extras;
            // Generated per instance, never copied from the builder, so equality between
            // separately built infos depends on this random value.
            this.sessionId = UUID.randomUUID().toString();
        }

        @Override
        public final boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            // instanceof also rejects null, so equals(null) returns false.
            if (!(other instanceof CastSessionInfo)) {
                return false;
            }
            CastSessionInfo session = (CastSessionInfo) other;
            if (!com.google.android.gms.common.internal.h_2.a(device, session.device)) {
                return false;
            }
            // Extras match when both are null, or both hold equal values under the same keys.
            BaseBundle extras = this.extras;
            BaseBundle otherExtras = session.extras;
            boolean extrasEqual = true;
            if (extras != null && otherExtras != null) {
                if (extras.size() != otherExtras.size()) {
                    extrasEqual = false;
                } else {
                    Set<String> keys = extras.keySet();
                    // The sizes are already equal here, so holding every key of the other bundle
                    // means both key sets are identical.
                    if (!keys.containsAll(otherExtras.keySet())) {
                        extrasEqual = false;
                    } else {
                        Iterator<String> iterator = keys.iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if (!com.google.android.gms.common.internal.h_2.a(extras.get(key), otherExtras.get(key))) {
                                extrasEqual = false;
                                break;
                            }
                        }
                    }
                }
            } else if (extras != otherExtras) {
                extrasEqual = false;
            }
            // Callbacks take no part in equality; device, extras and sessionId decide it.
            return extrasEqual &&
                   com.google.android.gms.common.internal.h_2.a(sessionId, session.sessionId);
        }

        @Override
        public final int hashCode() {
            // Callbacks are left out here too, matching equals, and the constant 0 fills a slot
            // without varying the hash.
            return Arrays.hashCode(new Object[] { this.device, this.extras, 0, this.sessionId});
        }
    }
}
