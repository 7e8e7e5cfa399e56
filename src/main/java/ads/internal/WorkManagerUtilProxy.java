/*
 * Client side of a Binder interface with two calls. Arguments are written into a Parcel in a fixed
 * order and sent as transaction 1 (enqueueWork, which reads back a boolean) or 2 (initialize).
 * Codes and argument order must match what WorkManagerUtilStub.V5 reads.
 */
package ads.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.va_2;
import com.google.android.gms.internal.ads.xa_2;

public final class WorkManagerUtilProxy extends va_2 implements WorkManagerUtil
{
  public WorkManagerUtilProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.ads.internal.util.IWorkManagerUtil");
  }

  @Override
  public final boolean enqueueWork(g9.a_2 wrapper, String workName, String workClassName)
  {
    Parcel parcel = p();

    xa_2.e(parcel, wrapper);
    parcel.writeString(workName);
    parcel.writeString(workClassName);

    Parcel reply = S(1, parcel);

    // Any nonzero int counts as true. The reply is recycled once read, so it must not be touched
    // afterwards.
    boolean result = reply.readInt() != 0;
    reply.recycle();

    return result;
  }

  @Override
  public final void initialize(g9.a_2 wrapper) {
    Parcel parcel = p();

    xa_2.e(parcel, wrapper);
    c1(2, parcel);
  }
}
