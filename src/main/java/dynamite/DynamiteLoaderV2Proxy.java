/*
 * Sends the two V2 create calls over Binder. Each writes the handle, name, number and a second
 * handle in that order, then reads one handle back from the reply.
 */
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelHelper;
import wrapper.ObjectHandle;

// Binder proxy for the second version of the remote dynamite loader.
public final class DynamiteLoaderV2Proxy extends BaseProxy implements DynamiteLoaderV2 {
    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    @Override
    public final ObjectHandle createLocalModuleV2(ObjectHandle handle, String str, int number, ObjectHandle extraHandle) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, handle);
        data.writeString(str);
        data.writeInt(number);
        // The extra handle goes last, after the int, so its position must match the remote
        // reader's.
        ParcelHelper.writeInterface(data, extraHandle);
        // Codes 2 and 3 here belong to the V2 interface and are numbered apart from the first
        // loader's codes.
        Parcel reply = transact(2, data);
        ObjectHandle result = ObjectHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final ObjectHandle createRemoteModuleV2(ObjectHandle handle, String str, int number, ObjectHandle extraHandle) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, handle);
        data.writeString(str);
        data.writeInt(number);
        ParcelHelper.writeInterface(data, extraHandle);
        Parcel reply = transact(3, data);
        ObjectHandle result = ObjectHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
