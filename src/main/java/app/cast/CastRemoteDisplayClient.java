/*
 * A deprecated client built around a static API descriptor named "CastRemoteDisplay.API", which is
 * created once from a RemoteDisplayClientBuilder and a remote display key. Each instance passes
 * that descriptor to its superclass and makes its own logger tagged CastRemoteDisplay.
 */
package app.cast;

import android.annotation.TargetApi;
import android.content.Context;

@Deprecated
@TargetApi(19)
public final class CastRemoteDisplayClient extends com.google.android.gms.common.api.d_2<com.google.android.gms.common.api.a_2.c_2.c_3> {
    public static final com.google.android.gms.common.api.a_2 API;

    public final q8.Logger logger;

    static {
        RemoteDisplayClientBuilder api = new RemoteDisplayClientBuilder();
        API = new com.google.android.gms.common.api.a_2<>("CastRemoteDisplay.API", api, q8.ClientKeys.remoteDisplayKey);
    }

    public CastRemoteDisplayClient(Context context) {
        super(context, API, com.google.android.gms.common.api.a_2.c_2.d0, com.google.android.gms.common.api.d_2.a_2.c);
        logger = new q8.Logger("CastRemoteDisplay");
    }
}
