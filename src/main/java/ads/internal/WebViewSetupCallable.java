/*
 * Callable with two jobs chosen by kind. The first sets up a WebView's settings and returns TRUE.
 * The second blocks until two futures complete and builds an ax0 from their values, passing on
 * their InterruptedException or ExecutionException.
 */
package ads.internal;

import android.content.Context;
import android.webkit.WebSettings;

import com.google.android.gms.internal.ads.ax0;
import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.bq1;
import com.google.android.gms.internal.ads.ex0;
import com.google.android.gms.internal.ads.mn;
import com.google.android.gms.internal.ads.zw0;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class WebViewSetupCallable implements Callable
{
  public final int kind;
  public final Object first;
  public final Object second;
  public WebViewSetupCallable(final Object first, final int kind, final Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object call() throws InterruptedException, ExecutionException
  {
    int kind = this.kind;
    Object second = this.second;
    Object first = this.first;

    switch (kind) {
    case 0:
      WebSettings  webSettings = (WebSettings)first;
      Context ctx = (Context)second;

      // WebView database storage is placed at the app's database path for
      // "com.google.android.gms.ads.db" and then enabled.
      webSettings.setDatabasePath(ctx.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath());
      webSettings.setDatabaseEnabled(true);

      webSettings.setDomStorageEnabled(true);
      webSettings.setDisplayZoomControls(false);
      webSettings.setBuiltInZoomControls(true);
      webSettings.setSupportZoom(true);

      bn y0 = mn.y0;
      // Text zoom is pinned at 100 percent only when flag y0 is on; otherwise the WebView's
      // default text zoom is left as is.
      if (((Boolean)w7.n_2.d.c.a(y0)).booleanValue()) {
        webSettings.setTextZoom(100);
      }

      // Access to content URIs from the WebView is turned off.
      webSettings.setAllowContentAccess(false);

      return Boolean.TRUE;
    default:
      Future future = (bq1)first;
      Future future2 =(bq1)second;

      // future2.get is called twice; once the future is complete, the second call returns the same
      // value at once. ax0 receives the ex0 first, then zw0's fields b and a, in that order.
      return new ax0((ex0)future.get(),  ((zw0)future2.get()).b, ((zw0)future2.get()).a);
    }
  }
}
