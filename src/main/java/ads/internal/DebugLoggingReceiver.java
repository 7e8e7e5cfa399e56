/*
 * On any broadcast, clears the two cached debug-logging flags under their shared lock, logs that
 * the setting is stale, then passes the context to v1_2.M.
 */
package ads.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.compose.ui.platform.v1_2;

import com.google.android.gms.internal.ads.y30;
import com.google.android.gms.internal.ads.z30;

public final class DebugLoggingReceiver extends BroadcastReceiver
{
  public DebugLoggingReceiver()
  {
  }

  @Override
  public final void onReceive(final Context context, Intent intent)
  {
    synchronized (y30.b) {
      y30.c = false;
      y30.d = false;
      z30.g("Ad debug logging enablement is out of date.");
    }

    v1_2.M(context);
  }
}
