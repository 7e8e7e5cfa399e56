/*
 * Builds one process-wide request queue on first construction and lets callers add requests whose
 * results arrive through a returned future. enqueueRequest needs the constructor to have run once
 * first. Flag c3, read at creation, chooses between a y_2 network with an "admob_volley" cache
 * directory and a w5_2 network with a cache placed through r.
 */
package ads.internal;

import android.content.Context;

import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.c6_2;
import com.google.android.gms.internal.ads.mn;
import com.google.android.gms.internal.ads.n5_2;
import com.google.android.gms.internal.ads.v4_2;
import com.google.android.gms.internal.ads.v5_2;
import com.google.android.gms.internal.ads.w5_2;
import com.google.android.gms.internal.ads.y30;
import com.google.android.gms.internal.ads.z30;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class VolleyHelper {
  /**
   * Shared by all instances; it is written only while queueLock is held.
   */
  public static n5_2 requestQueue;
  public static final Object queueLock = new Object();

  public VolleyHelper(Context context) {
    // The static queue keeps the application context when one exists, rather than the caller's
    // possibly shorter-lived context.
    if (context.getApplicationContext() != null) {
      context = context.getApplicationContext();
    }

    synchronized (queueLock) {
      // Only the first constructor to take the lock builds the queue; later ones find it set and
      // do nothing.
      if (requestQueue == null) {
        mn.b(context);
        bn c3 = mn.c3;

        if (((Boolean)w7.n_2.d.c.a(c3)).booleanValue()) {
          y_2 network = new y_2(context);

          File cacheDir = new File(context.getCacheDir(), "admob_volley");
          n5_2 queue = new n5_2(new c6_2(cacheDir), network);

          // c is called on the queue before it is published to requestQueue.
          queue.c();
          requestQueue = queue;
        } else {
          w5_2 network = new w5_2();
          androidx.appcompat.widget.r cacheDirSupplier = new androidx.appcompat.widget.r(context.getApplicationContext());
          n5_2 queue = new n5_2(new c6_2(cacheDirSupplier), network);

          queue.c();
          requestQueue = queue;
        }
      }
    }
  }

  public static g0_2 enqueueRequest(int method, String url, HashMap<String, String> requestHeaders, byte[] body) {
    g0_2 responseFuture = new g0_2();

    // The same future is given both to the error listener and to the request.
    e0_2 errorListener = new e0_2(url, responseFuture);
    y30 debugLog = new y30();

    f0_2 request = new f0_2(method, url, responseFuture, errorListener, body, requestHeaders, debugLog);

    // Headers are fetched only when logging is on. A v4_2 from h is logged, and the request is
    // still queued.
    if (y30.c()) {
      try {
        Map headers = request.h();
        if (y30.c()) {
          debugLog.d("onNetworkRequest", new v5_2(url, "GET", headers, body));
        }
      } catch (v4_2 e) {
        z30.g(e.getMessage());
      }
    }

    requestQueue.a(request);

    return responseFuture;
  }
}
