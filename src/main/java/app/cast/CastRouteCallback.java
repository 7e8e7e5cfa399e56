/*
 * Route callback that keeps the service it was built with. When i() runs, it sends two
 * onRouteUnselected messages to that service's a method, in a fixed order.
 */
package app.cast;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;

public final class CastRouteCallback extends androidx.mediarouter.media.i.a_2 {
    public final CastRemoteDisplayLocalService service;

    public CastRouteCallback(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    @Override
    public final void i() {
        q8.Logger logger = CastRemoteDisplayLocalService.e;
        CastRemoteDisplayLocalService service = this.service;
        service.a("onRouteUnselected");
        service.a("onRouteUnselected, no device was selected");
    }
}
