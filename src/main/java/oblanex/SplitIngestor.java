/*
 * Listener that passes a batch of splits to background work. onResult first checks that
 * SplitCompatState.instance holds a value, then queues a task on the executor. That task is given
 * this object, the split list and the callback, so the context, store, listener and executor
 * fields are reachable from it.
 */
package oblanex;

import android.content.Context;

import splitcompat.IngestionListener;
import splitcompat.SplitCompatState;

import com.google.android.gms.internal.ads.h92;
import com.google.android.gms.internal.ads.xh0;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import splitinstall.SplitInstallResultListener;

public final class SplitIngestor implements SplitInstallResultListener {

  public final Context context;
  public final SplitStore store;
  public final IngestionListener listener;
  public final Executor executor;

  public SplitIngestor(
      Context context,
      ThreadPoolExecutor executor,
      SplitStore store,
      IngestionListener listener) {
    this.context = context;
    this.listener = listener;
    this.store = store;
    this.executor = executor;
  }

  @Override
  public final void onResult(List splits, xh0 callback) {
    // The check runs on the calling thread before anything is queued, so a missing state reaches
    // the caller as an IllegalStateException rather than failing on an executor thread.
    if (SplitCompatState.instance.get() == null) {
      throw new IllegalStateException("Ingestion should only be called in SplitCompat mode.");
    }
    // execute does not wait, so onResult returns before the queued task runs.
    executor.execute(new h92(this, splits, callback));
  }
}
