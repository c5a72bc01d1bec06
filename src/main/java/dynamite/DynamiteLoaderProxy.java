/*
 * Marshals dynamite-loader calls into Parcels and sends them over Binder, reading back either an
 * int version or an ObjectHandle. Each method writes its arguments in a fixed order, handle then
 * name then flag or number. The remote side must read them in that same order.
 */
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelHelper;
import wrapper.ObjectHandle;

// Binder proxy for the remote dynamite loader; the numbers passed to transact are the transaction codes.
public final class DynamiteLoaderProxy extends BaseProxy implements DynamiteLoader {
    public DynamiteLoaderProxy(IBinder iBinder) {
        // Descriptor name handed to BaseProxy for this interface.
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    @Override
    public final int getLocalModuleVersion(ObjectHandle handle, String str, boolean flag) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, handle);
        data.writeString(str);
        // Booleans travel as an int, 1 for true and 0 for false.
        data.writeInt(flag ? 1 : 0);
        Parcel reply = transact(3, data);
        int readInt = reply.readInt();
        // The value is read out before the reply is recycled, because a recycled Parcel must not
        // be read again.
        reply.recycle();
        return readInt;
    }

    @Override
    public final int getLoaderVersion() throws RemoteException {
        // No arguments are written; the request holds only what obtainData puts in it.
        Parcel reply = transact(6, obtainData());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final ObjectHandle createLocalModule(ObjectHandle handle, String str, int number) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, handle);
        data.writeString(str);
        data.writeInt(number);
        Parcel reply = transact(2, data);
        // The returned binder is wrapped as an ObjectHandle through the stub's asInterface.
        ObjectHandle result = ObjectHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final int getRemoteModuleVersion(ObjectHandle handle, String str, boolean flag) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, handle);
        data.writeString(str);
        data.writeInt(flag ? 1 : 0);
        Parcel reply = transact(5, data);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final ObjectHandle createRemoteModule(ObjectHandle handle, String str, int number) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, handle);
        data.writeString(str);
        data.writeInt(number);
        // Same layout as createLocalModule; only the transaction code differs, 4 here and 2 there.
        Parcel reply = transact(4, data);
        ObjectHandle result = ObjectHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
