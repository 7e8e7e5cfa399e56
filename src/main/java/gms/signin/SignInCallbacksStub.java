/*
 * Receiving side of the ISignInCallbacks binder interface. onTransact checks the interface token,
 * reads the parcelables that each transaction code carries and replies with no exception. Codes 3,
 * 4, 6, 7 and 9 have their arguments read and discarded. Only code 8 acts, posting a ResultTask
 * built from the response to the SignInClientImpl's handler. Other codes return false. The object
 * casts itself to SignInCallbacks and, for code 8, to SignInClientImpl, so instances must have
 * those types.
 */
package gms.signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

import api.internal.SignInClientImpl;

import signin.SignInCallbacks;

import api.ResultTask;

public class SignInCallbacksStub extends Binder implements IInterface {
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above IBinder.LAST_CALL_TRANSACTION (0xFFFFFF) are system transactions offered to
        // Binder first; codes in range must carry this interface's token, or enforceInterface
        // throws SecurityException.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        SignInCallbacks signInCallbacks = (SignInCallbacks) this;
        if (code != 3) {
            if (code == 4) {
                ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.finishReading(data);
            } else if (code == 6) {
                ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.finishReading(data);
            } else if (code != 7) {
                if (code == 8) {
                    zak signInResponse = (zak) ParcelHelper.readParcelable(data, zak.CREATOR);
                    ParcelHelper.finishReading(data);
                    SignInClientImpl signInClientImpl = (SignInClientImpl) signInCallbacks;
                    // Posting to the client's handler moves the response off the binder thread
                    // onto that handler's looper.
                    signInClientImpl.handler.post(new ResultTask(signInClientImpl, signInResponse, 1));
                } else if (code != 9) {
                    return false;
                } else {
                    ParcelHelper.readParcelable(data, zag.CREATOR);
                    ParcelHelper.finishReading(data);
                }
            } else {
                ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);
                ParcelHelper.finishReading(data);
            }
        } else {
            ParcelHelper.readParcelable(data, ConnectionResult.CREATOR);
            ParcelHelper.readParcelable(data, zaa.CREATOR);
            ParcelHelper.finishReading(data);
        }
        reply.writeNoException();
        return true;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public SignInCallbacksStub() {
        // Registers this object under the descriptor, so queryLocalInterface with that descriptor
        // returns it directly.
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }
}
