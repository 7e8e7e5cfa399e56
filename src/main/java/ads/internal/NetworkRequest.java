/*
 * Request subclass that, while debug logging is on, records the outgoing request (labelled GET),
 * the response status, an error event for non-2xx codes and any body, and then passes the response
 * to the listener in every case.
 */
package ads.internal;

import com.google.android.gms.internal.ads.d6_2;
import com.google.android.gms.internal.ads.h5_2;
import com.google.android.gms.internal.ads.k40;
import com.google.android.gms.internal.ads.k5_2;
import com.google.android.gms.internal.ads.me0;
import com.google.android.gms.internal.ads.v5_2;
import com.google.android.gms.internal.ads.w4_2;
import com.google.android.gms.internal.ads.y30;

import java.util.Map;

public final class NetworkRequest extends k5_2
{
  public final k40 listener;

  public final y30 debugLog;

  public NetworkRequest(String url, k40 listener) {
    super(0, url, new l5.j_2(listener, 1));

    this.listener = listener;

    debugLog = new y30();

    // y30.c() is checked again at each logging point, so logging can switch on or off between the
    // request and its response.
    if (y30.c()) {
      debugLog.d("onNetworkRequest", new v5_2(url, "GET", null, null));
    }
  }

  @Override
  public final p7.c_2 a(h5_2 response)
  {
    // The response is wrapped together with the cache entry that d6_2.b derives from it.
    w4_2 cacheEntry = d6_2.b(response);
    return new p7.c_2(response, cacheEntry);
  }
  @Override
  public final void j(Object responseObject)
  {
    h5_2 response = (h5_2) responseObject;

    Map headers = response.c;

    y30 log = debugLog;
    log.getClass();
    if (y30.c()) {
      int statusCode;
      log.d("onNetworkResponse", new b2.d_2(statusCode = response.a, headers));
      // A code outside 200 to 299 also logs an error event: 404 logs both events, while 204 logs
      // only the response.
      if (statusCode < 200 || statusCode >= 300) {
        log.d("onNetworkRequestError", new me0(null, 7));
      }
    }
    if (y30.c()) {
      byte[] body = response.b;
      if (body != null) {
        log.d("onNetworkResponseBody", new g3.g_2(body, 7));
      }
    }
    // The listener is called whatever the logging state or status code.
    listener.c(response);
  }
}
