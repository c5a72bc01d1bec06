/*
 * Receives sign-in callback transactions over Binder and answers them. onTransact lets Binder
 * handle system codes and checks the interface token on the rest, then dispatches on the code.
 * Code 8 unpacks a ResolveAccountResponse and posts a CallbackTask to the SignInCoordinator's
 * handler. Codes 3, 4, 6 and 7 read their parcelables and reply without an exception.
 */
package app.signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import callbacks.CallbackTask;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import connection.SignInRequest;

import api.manager.SignInCoordinator;

import signininternal.ResolveAccountResponse;
import signininternal.SignInCallbacks;
import signininternal.SignInResponse;

public class SignInCallbackStub extends Binder implements IInterface {
    public SignInCallbackStub() {
        // Registers this object under the descriptor, so queryLocalInterface returns it and
        // enforceInterface below has a token to compare against.
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above LAST_CALL_TRANSACTION are system transactions and go to Binder. User codes
        // must carry the matching interface token, or enforceInterface throws SecurityException.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, parcel, reply, flags);
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        // The cast requires the runtime object to be a SignInCallbacks, and code 8 further needs a
        // SignInCoordinator; otherwise it throws ClassCastException.
        SignInCallbacks signInCallbacks = (SignInCallbacks) this;
        if (code != 3) {
            if (code != 4) {
                if (code != 6) {
                    if (code != 7) {
                        if (code != 8) {
                            // Returning false tells the caller the transaction code was not
                            // recognized.
                            return false;
                        }
                        ResolveAccountResponse resolveAccountResponse = ParcelUtils.createParcelable(parcel, ResolveAccountResponse.CREATOR);
                        SignInCoordinator signInCoordinator = (SignInCoordinator) signInCallbacks;
                        // Posting moves the work from the Binder thread onto the coordinator's
                        // handler, so the reply below is written before the task runs.
                        signInCoordinator.handler.post(new CallbackTask(signInCoordinator, resolveAccountResponse, 1, null));
                        reply.writeNoException();
                        return true;
                    }
                    Status status = ParcelUtils.createParcelable(parcel, Status.CREATOR);
                    GoogleSignInAccount googleSignInAccount = ParcelUtils.createParcelable(parcel, GoogleSignInAccount.CREATOR);
                    reply.writeNoException();
                    return true;
                }
                Status status = ParcelUtils.createParcelable(parcel, Status.CREATOR);
                reply.writeNoException();
                return true;
            }
            Status status = ParcelUtils.createParcelable(parcel, Status.CREATOR);
            reply.writeNoException();
            return true;
        }
        SignInRequest signInRequest = ParcelUtils.createParcelable(parcel, SignInRequest.CREATOR);
        SignInResponse signInResponse = ParcelUtils.createParcelable(parcel, SignInResponse.CREATOR);
        reply.writeNoException();
        return true;
    }
}
