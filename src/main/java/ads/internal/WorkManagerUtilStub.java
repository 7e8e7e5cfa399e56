/*
 * Server side of the same interface: V5 decodes incoming transactions and routes them to
 * enqueueWork and initialize, which a subclass supplies.
 */
package ads.internal;

import android.os.Parcel;

import com.google.android.gms.internal.ads.wa_2;
import com.google.android.gms.internal.ads.xa_2;

public abstract class WorkManagerUtilStub extends wa_2 implements WorkManagerUtil
{
  public WorkManagerUtilStub()
  {
    super("com.google.android.gms.ads.internal.util.IWorkManagerUtil");
  }

  @Override
  public final boolean V5(int code, Parcel data, Parcel reply)
  {
    // Code 1 reads the binder and then the two strings in the order the proxy writes them. The
    // result goes back as 1 or 0 after writeNoException, which the proxy reads as a nonzero check.
    if (code == 1) {
      g9.a_2 wrapper = g9.a_2.a_3.S(data.readStrongBinder());
      String workName = data.readString();
      String workClassName = data.readString();

      xa_2.b(data);
      boolean bool = enqueueWork(wrapper, workName, workClassName);

      reply.writeNoException();
      reply.writeInt(bool ? 1 : 0);
    } else if (code == 2) {
      g9.a_2 wrapper = g9.a_2.a_3.S(data.readStrongBinder());

      xa_2.b(data);
      initialize(wrapper);
      reply.writeNoException();
    } else {
      // Any other code returns false, leaving the transaction unhandled by this method.
      return false;
    }

    return true;
  }
}
