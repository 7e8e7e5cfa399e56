/*
 * Runnable with six branches chosen by kind. The largest polls a video preload cache: each run
 * checks the time limit, abort and player state, reports progress, then either stops and
 * unregisters the cache or posts a fresh instance after a configured delay, so repeated runs form
 * a polling loop. Other branches update debug-signal linking, register a listener with a media
 * router, delegate to a task, or pass a new TimeoutException to the target's c.
 */
package ads.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.cn;
import com.google.android.gms.internal.ads.cw0;
import com.google.android.gms.internal.ads.d70;
import com.google.android.gms.internal.ads.dn;
import com.google.android.gms.internal.ads.f50;
import com.google.android.gms.internal.ads.mn;
import com.google.android.gms.internal.ads.n60;
import com.google.android.gms.internal.ads.n9_2;
import com.google.android.gms.internal.ads.o60;
import com.google.android.gms.internal.ads.t60;
import com.google.android.gms.internal.ads.w30;
import com.google.android.gms.internal.ads.z30;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class DispatchRunnable implements Runnable {
  public final int kind;
  public final Object target;
  public DispatchRunnable(final Object target, final int kind) {
    this.kind = kind;
    this.target = target;
  }
  @Override
  public final void run() {
    switch (kind) {
    case 0:
      t_2 request = (t_2)target;
      request.getClass();
      x_2 m = v7.p_2.z.m;
      Context ctx = request.a;
      String d = request.d;
      String e = request.e;
      String f = request.f;
      boolean wasLinked;
      boolean isLinked;

      // The earlier m.d is kept in wasLinked, so m.c runs only when the state moves from unlinked
      // to linked and f is non-empty. Each read and write of m.d holds m.a, and the value acted on
      // is the one read back under the lock.
      synchronized (m.a) {
        wasLinked = m.d;
      }
      isLinked = m.f(ctx, d, e);
      synchronized (m.a) {
        m.d = isLinked;
      }
      synchronized (m.a) {
        isLinked = m.d;
      }
      if (isLinked) {
        if (!wasLinked && !TextUtils.isEmpty((CharSequence)f)) {
          m.c(ctx, e, f, d);
        }
        z30.b("Device is linked for debug signals.");
        x_2.e("The device is successfully linked for troubleshooting.", ctx, false, true);
      } else {
        m.b(ctx, d, e);
      }

      return;
    case 1:
      n9_2 instance = (n9_2)target;
      Handler handler = n9_2.n;
      instance.d();

      return;
    case 2: {
      d70 pcache = (d70)target;
      String s = d70.q(pcache.f);
      String reason = "error";

      // leaving this block by break stops preloading and unregisters the cache
      preload: {
        try {
          // Three configured values are read on every poll: s is the preload time limit in
          // seconds, r is the value of e.U() at which preloading may stop, and t1 decides whether
          // the three extra player statistics are reported or sent as -1.
          dn s0 = mn.s;

          // 1000 ms = 1 sec
          long timeLimitInMillis = ((Long)w7.n_2.d.c.a(s0)).longValue() * 1000;

          cn r0 = mn.r;
          int bufferThreshold = ((Integer)w7.n_2.d.c.a(r0)).intValue();

          bn t1 = mn.t1;
          boolean flag = ((Boolean)w7.n_2.d.c.a(t1)).booleanValue();

          synchronized (pcache) {
            v7.p_2.z.j.getClass();

            // Elapsed time is measured from pcache.j. With a 30 s limit (30000 ms), a start 31000
            // ms ago fails as "downloadTimeout". Each failing check sets reason before throwing,
            // so the catch reports the cause.
            if ((System.currentTimeMillis() - pcache.j) > timeLimitInMillis) {
              reason = "downloadTimeout";
              throw new IOException("Timeout reached. Limit: " + timeLimitInMillis + " ms");
            }
            if (pcache.g) {
              reason = "externalAbort";
              throw new IOException("Abort requested before buffering finished. ");
            }
            // A set h stops polling quietly: there is no error, only unregistering.
            if (pcache.h) {
              break preload;
            }
            if (!pcache.e.Q()) {
              reason = "exoPlayerReleased";
              throw new IOException("ExoPlayer was released during preloading.");
            }

            long totalBytes = pcache.e.X();

            // A total of zero or less skips the progress report and both stop checks, so the next
            // poll is simply scheduled.
            if (totalBytes > 0) {
              long loadedBytes = pcache.e.T();

              // Progress is reported only when the loaded count differs from the last poll's count
              // kept in k.
              if (loadedBytes != pcache.k) {
                boolean cached = loadedBytes > 0;

                String url = pcache.f;

                long v, s1, v1;

                v = flag ? pcache.e.v() : -1;
                v1 = flag ? pcache.e.V() : -1;
                s1 = flag ? pcache.e.w() : -1;

                pcache.i(url, s, loadedBytes, totalBytes, cached, v, v1, s1,
                  f50.a.get(),
                  f50.c.get());
                pcache.k = loadedBytes;
              }
              // A fully loaded file posts the completion t60 to the w30.b handler and stops.
              // Otherwise polling stops once e.U() reaches the threshold with some bytes loaded,
              // and continues in any other case.
              if (loadedBytes >= totalBytes) {
                  String url = pcache.f;

                  w30.b.post(new t60(pcache, url, s, totalBytes));

                  break preload;
              } else if ((pcache.e.U() >= bufferThreshold) && loadedBytes > 0) {
                  break preload;
              }
            }
          }
        } catch (Exception err) {
          // Any exception releases the cache, reports the reason and its detail, unregisters the
          // entry and ends without rescheduling. An exception not thrown by the checks above keeps
          // the reason "error".
          String message = err.getMessage();

          z30.g("Failed to preload url " + pcache.f + " Exception: " + message);

          v7.p_2.z.g.e("VideoStreamExoPlayerCache.preload", err);
          pcache.release();

          String str;

          String url = pcache.f;

          str = d70.r(reason, err);
          pcache.h(url, s, reason, str);

          o60 tracker = v7.p_2.z.x;
          n60 entry = pcache.i;
          tracker.a.remove(entry);

          return;
        }

        dn t0 = mn.t;
        long delay = ((Long)w7.n_2.d.c.a(t0)).longValue();

        // A new instance with kind 2 is posted to l1_2.i, after a delay in milliseconds as
        // postDelayed expects, taken from flag t.
        l1_2.i.postDelayed(new DispatchRunnable(pcache, 2), delay);

        return;
      }

      // Reached through break preload: the entry leaves x's set and no further poll is posted.
      o60 tracker = v7.p_2.z.x;
      n60 entry = pcache.i;
      tracker.a.remove(entry);

      return;
    }
    case 3:
      cw0 task = (cw0)target;
      task.a();

      return;
    case 4:
      com.google.android.gms.internal.cast.f castConnectionListener = (com.google.android.gms.internal.cast.f)target;

      com.google.android.gms.internal.cast.e_2 routerHolder = castConnectionListener.e;

      // routerHolder.b is filled from routerHolder.a on first use and reused after that. j is
      // called only when a router was obtained.
      if (routerHolder.b == null) {
        routerHolder.b = androidx.mediarouter.media.i.d(routerHolder.a);
      }

      androidx.mediarouter.media.i router = routerHolder.b;

      if (router != null) {
        router.j(castConnectionListener);
      }

      return;
    default:
      ((u9.i)target).c(new TimeoutException());
    }
  }
}
