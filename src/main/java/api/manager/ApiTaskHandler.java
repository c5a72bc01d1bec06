/*
 * Abstract base for a queued API task, with hooks for completion, failure status, runtime
 * exceptions and execution against a holder; its static helper turns a RemoteException into a
 * Status with code 8.
 */
package api.manager;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.Status;

import api.manager.d_2;
import api.manager.m0_2;

public abstract class ApiTaskHandler {
    public abstract void onComplete(m0_2 result, boolean allowFallback);

    public abstract void onFailure(Status status);

    public abstract void onException(RuntimeException exception);

    public abstract void execute(d_2.a_2<?> holder) throws DeadObjectException;

    public static Status exceptionToStatus(RemoteException remoteException) {
        StringBuilder stringBuilder = new StringBuilder();
        // A TransactionTooLargeException gets a prefix naming it, e.g. message "x" becomes
        // "TransactionTooLargeException: x"; a null localized message is appended as "null".
        if (remoteException instanceof TransactionTooLargeException) {
            stringBuilder.append("TransactionTooLargeException: ");
        }
        stringBuilder.append(remoteException.getLocalizedMessage());
        return new Status(8, stringBuilder.toString());
    }
}
