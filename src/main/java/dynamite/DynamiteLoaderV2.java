/*
 * Declares second-version loader calls, which match the first version's create calls but take an
 * extra ObjectHandle after the number.
 */
package dynamite;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.ObjectHandle;

public interface DynamiteLoaderV2 extends IInterface {
    ObjectHandle createLocalModuleV2(ObjectHandle handle, String str, int number, ObjectHandle extraHandle) throws RemoteException;

    ObjectHandle createRemoteModuleV2(ObjectHandle handle, String str, int number, ObjectHandle extraHandle) throws RemoteException;
}
