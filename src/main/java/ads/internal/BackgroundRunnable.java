/*
 * Runs one of seven background jobs, chosen by kind, against a single target object. The jobs are
 * a request callback, a reflective method lookup from encoded class and method names, a timeout
 * report for an initialization tracker, draining a queue of events into a handler, and a throttled
 * feature-usage upload that also moves timestamps in SharedPreferences. Two further kinds simply
 * delegate to their target. Each branch touches only fields of its own target, so no state passes
 * between kinds.
 */
package ads.internal;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.ew0;
import com.google.android.gms.internal.ads.hu0;
import com.google.android.gms.internal.ads.j9_2;
import com.google.android.gms.internal.ads.oj;
import com.google.android.gms.internal.ads.pa_2;
import com.google.android.gms.internal.ads.uf1;
import com.google.android.gms.internal.ads.wf1;
import com.google.android.gms.internal.ads.y8_2;
import com.google.android.gms.internal.ads.z8_2;
import com.google.android.gms.internal.cast.b2_2;
import com.google.android.gms.internal.cast.c2_2;
import com.google.android.gms.internal.cast.m2;
import com.google.android.gms.internal.cast.v1_2;
import com.google.android.gms.internal.cast.w5_2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

public final class BackgroundRunnable implements Runnable {
  public final int kind;
  public final Object target;

  public BackgroundRunnable(final Object target, final int kind) {
    this.kind = kind;
    this.target = target;
  }
  @Override
  public final void run() {
    switch(this.kind){
    case 0:
      t_2 request = (t_2)target;
      // The request's own field a is passed back into its method c.
      request.c(request.a);
      return;
    case 1:
      pa_2 resolver = (pa_2)target;
      CountDownLatch f;
      // class and method names are stored encoded; the latch is released exactly once
      try {
        j9_2 classContext = resolver.a;
        ClassLoader classLoader = classContext.c;
        byte[] classKey = classContext.e;
        String encodedClassName = resolver.b;

        // getClass here only forces a NullPointerException when d is null; that exception is
        // caught below, and the latch is still released.
        classContext.d.getClass();

        // The name is decoded with the context's key, read as UTF-8 and loaded through the
        // context's class loader. A y8_2 failure from decoding, or a missing class, lands in the
        // first catch.
        byte[] classNameBytes = z8_2.b(encodedClassName, classKey);
        Class cls = classLoader.loadClass(new String(classNameBytes, "UTF-8"));

        if (cls != null) {
          j9_2 methodContext = resolver.a;
          byte[] methodKey = methodContext.e;
          String encodedMethodName = resolver.c;

          methodContext.d.getClass();

          byte[] methodNameBytes = z8_2.b(encodedMethodName, methodKey);
          // getMethod finds only public methods whose parameter types match resolver.e. The result
          // is stored in resolver.d before the latch is counted down, so a thread awaiting f sees
          // the value once released.
          resolver.d = cls.getMethod(new String(methodNameBytes, "UTF-8"), resolver.e);

          if (resolver.d != null) {
            f = resolver.f;
            f.countDown();
            return;
          }
        }
      } catch (y8_2 | UnsupportedEncodingException | ClassNotFoundException | NoSuchMethodException e) {
        f = resolver.f;
        f.countDown();
        return;
      } catch (NullPointerException e) {
        f = resolver.f;
        f.countDown();
        return;
      } catch (Throwable t) {
        resolver.f.countDown();
        throw t;
      }

      // Reached when loadClass returns null or getMethod yields null.
      f = resolver.f;
      f.countDown();
      return;
    case 2:
      oj ojClass = (oj)target;
      oj.c(ojClass);
      return;
    case 3:
      hu0 tracker = (hu0)target;

      // Holding the tracker's lock makes the check of c and the timeout reports one step for other
      // code that locks the tracker. The elapsed value is elapsedRealtime minus the long field d:
      // with d at 1000 ms and a clock of 31000 ms, 30000 is reported.
      synchronized (tracker) {
        if (!tracker.c) {
          v7.p_2.z.j.getClass();

          tracker.d("com.google.android.gms.ads.MobileAds", (int)(SystemClock.elapsedRealtime() - tracker.d), "Timeout.", false);
          tracker.l.a("com.google.android.gms.ads.MobileAds", "timeout");
          tracker.o.b("com.google.android.gms.ads.MobileAds", "timeout");
          tracker.e.d(new Exception());
        }
        return;
      }
    case 4:
      ew0 task = (ew0)target;
      task.a();
      return;
    case 5:
      wf1 dispatcher = (wf1)target;
      // Events are handed to a.b in removal order until queue b is empty, so events added during
      // the loop are drained too.
      while (!dispatcher.b.isEmpty()) {
        uf1 event = (uf1)dispatcher.b.remove();
        dispatcher.a.b(event);
      }
      break;
    default:
      b2_2 reporter = (b2_2)target;

      // With no used features there is nothing to report, and the last report time stays as it
      // was.
      if (reporter.f.isEmpty()) {
        return;
      }

      HashSet lastReportedFeatures = reporter.g;
      HashSet usedFeatures = reporter.f;
      // The wait between uploads is 48 hours (172800000 ms) when the used set equals the last
      // reported set, and 24 hours (86400000 ms) otherwise. For example, with h set 30 hours ago,
      // an unchanged set skips the upload (30 < 48) and a changed set uploads (30 ≥ 24).
      long interval = reporter.g.equals(reporter.f) ? 172800000L : 86400000L;

      long currentTimeMillis = System.currentTimeMillis();

      // An h of 0 means no report has been made, so the first report is never throttled.
      if (reporter.h != 0L && currentTimeMillis - reporter.h < interval) {
        return;
      }

      Object[] arrayOfObject = new Object[0];
      b2_2.i_2.b("Upload the feature usage report.", arrayOfObject);

      w5_2 headerBuilder = c2_2.i();

      String defaultTag = b2_2.j;
      // The same guard comes before every setter below: while flag d is set, f is called once and
      // d cleared, before the field inside c is written.
      if (headerBuilder.d) {
        headerBuilder.f();
        headerBuilder.d = false;
      }
      c2_2.l((c2_2)headerBuilder.c, defaultTag);

      String instanceTag = reporter.c;
      if (headerBuilder.d) {
        headerBuilder.f();
        headerBuilder.d = false;
      }
      c2_2.k((c2_2)headerBuilder.c, instanceTag);

      c2_2 reportHeader = (c2_2)headerBuilder.d();

      ArrayList list = new ArrayList();
      // The used features are copied into a new list, so the report holds the set as it was at
      // this moment.
      list.addAll(usedFeatures);

      w5_2 reportBuilder = v1_2.i();

      if (reportBuilder.d) {
        reportBuilder.f();
        reportBuilder.d = false;
      }
      v1_2.l((v1_2)reportBuilder.c, list);

      if (reportBuilder.d) {
        reportBuilder.f();
        reportBuilder.d = false;
      }
      v1_2.k((v1_2)reportBuilder.c, reportHeader);

      v1_2 usageReport = (v1_2)reportBuilder.d();
      w5_2 eventBuilder = m2.j();

      if (eventBuilder.d) {
        eventBuilder.f();
        eventBuilder.d = false;
      }
      m2.p((m2)eventBuilder.c, usageReport);

      m2 logEvent = (m2)eventBuilder.d();
      reporter.a.a(logEvent, 243);

      SharedPreferences prefs = reporter.b;
      SharedPreferences.Editor editor = prefs.edit();

      // Only a changed set replaces the last reported set and triggers the key moves, so an
      // unchanged set costs no preference work.
      if (!lastReportedFeatures.equals(usedFeatures)) {
        lastReportedFeatures.clear();
        lastReportedFeatures.addAll(usedFeatures);
        Iterator iterator = lastReportedFeatures.iterator();

        // move each feature's timestamp from its detected key to its reported key
        while (iterator.hasNext()) {

          com.google.android.gms.internal.cast.r1_2 feature = (com.google.android.gms.internal.cast.r1_2) iterator.next();
          String featureId = Integer.toString(feature.a);

          String reportedKey = String.format("%s%s", "feature_usage_timestamp_reported_feature_", featureId);

          String detectedKey = String.format("%s%s", "feature_usage_timestamp_detected_feature_", featureId);
          String sourceKey = reportedKey;

          // When the reported key already exists, the source equals the target and nothing moves.
          // Only features that have just a detected key are migrated: for feature 7 with only the
          // detected key holding T, the detected key is removed and the reported key gets T, and a
          // stored 0 is removed without being rewritten.
          if (!reporter.b.contains(reportedKey)) {
              sourceKey = detectedKey;
          }

          String targetKey = String.format("%s%s", "feature_usage_timestamp_reported_feature_", featureId);

          if (!TextUtils.equals(sourceKey, targetKey)) {
            long timestamp = prefs.getLong(sourceKey, 0L);

            editor.remove(sourceKey);
            if (timestamp != 0L) {
              editor.putLong(targetKey, timestamp);
            }
          }
        }
      }

      // The report time goes into both h and the preferences. The single apply also writes the key
      // moves queued on the same editor, asynchronously.
      reporter.h = currentTimeMillis;
      editor.putLong("feature_usage_last_report_time", currentTimeMillis).apply();
    }
  }
}
