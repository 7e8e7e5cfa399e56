/*
 * Wraps four deferred actions in one Runnable, chosen by kind and run against the target and extra
 * objects given at construction. Kinds 0 to 2 cast target and extra to fixed types. Every other
 * kind treats target as a task that receives the outcome of calling extra as a Callable.
 */
package ads.internal;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.cq1;
import com.google.android.gms.internal.ads.d60;
import com.google.android.gms.internal.ads.ec_2;
import com.google.android.gms.internal.ads.hu0;
import com.google.android.gms.internal.ads.lu;
import com.google.android.gms.internal.ads.mn;
import com.google.android.gms.internal.ads.n50;
import com.google.android.gms.internal.ads.wu;
import com.google.android.gms.internal.ads.z30;
import com.google.android.gms.internal.ads.zzart;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import u.z1_2;

public final class ActionRunnable implements Runnable {
  public final int kind;
  public final Object target;
  public final Object extra;
  /**
   * The kind picks the branch in run, so target and extra must have the types that branch casts
   * to, or run throws ClassCastException.
   */
  public ActionRunnable(final Object target, final int kind, final Object extra) {
    this.kind = kind;
    this.target = target;
    this.extra = extra;
  }
  @Override
  public final void run() {
    Object extra = this.extra;

    switch (kind) {
    case 0:
      t_2 request = (t_2)target;
      Executor executor = (cq1)extra;
      request.getClass();
      x_2 m = v7.p_2.z.m;
      Context ctx = request.a;
      String d = request.d;
      String e1 = request.e;
      // When m.f accepts the context, d and e, the follow-up g_2 is handed to the given executor
      // and the branch ends; otherwise m.b is called with the same three values.
      if (m.f(ctx, d, e1)) {
        executor.execute(new g_2(request, 0));
        return;
      }

      m.b(ctx, d, e1);

      return;
    case 1:
      ec_2 source = (ec_2) ((z1_2)extra).d;
      zzart format = (zzart)target;
      wu view = (n50)((d60)source).m.get();
      bn t1 = mn.t1;
      // The event is sent only when flag t1 is on and both the view and the format exist. Its
      // three keys take format fields f, g and d.
      if (((Boolean)w7.n_2.d.c.a(t1)).booleanValue()) {
        if (view != null && format != null) {
          HashMap<String, String> hashMap = new HashMap<String, String>();
          hashMap.put("audioMime", format.f);
          hashMap.put("audioSampleMime", format.g);
          hashMap.put("audioCodec", format.d);
          view.l("onMetadataEvent", hashMap);
        }
      }
      return;
    case 2:
      hu0 tracker = (hu0)target;
      lu callback = (lu)extra;

      try {
        callback.k4(tracker.a());
      } catch (RemoteException e) {
        // A RemoteException is logged and swallowed, so the callback gets no further call from
        // this run.
        z30.e("", (Throwable)e);
        return;
      }
      return;
    default:
      u9.x_2 task = (u9.x_2)target;
      try {
        // A checked exception from call reaches task.p unchanged, while any other Throwable, such
        // as an Error, is wrapped in a RuntimeException first, so p only ever receives an
        // Exception.
        task.q(((Callable)extra).call());
      } catch (Exception e) {
        task.p(e);
      } catch (Throwable th) {
        task.p(new RuntimeException(th));
      }
    }
  }
  /**
   * Shortcut that fixes kind at 1; run reads owner.d as the media source.
   */
  public ActionRunnable(z1_2 owner, zzart format) {
    kind = 1;
    extra = owner;
    target = format;
  }
}
