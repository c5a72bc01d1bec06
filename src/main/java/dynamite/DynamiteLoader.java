/*
 * Declares the Binder calls to a dynamite loader: read a module's local or remote version by name
 * and flag, read the loader's own version, or create a module as an ObjectHandle.
 */
package dynamite;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.ObjectHandle;

public interface DynamiteLoader extends IInterface {
    int getLocalModuleVersion(ObjectHandle handle, String str, boolean flag) throws RemoteException;

    int getLoaderVersion() throws RemoteException;

    ObjectHandle createLocalModule(ObjectHandle handle, String str, int number) throws RemoteException;

    int getRemoteModuleVersion(ObjectHandle handle, String str, boolean flag) throws RemoteException;

    ObjectHandle createRemoteModule(ObjectHandle handle, String str, int number) throws RemoteException;
}
