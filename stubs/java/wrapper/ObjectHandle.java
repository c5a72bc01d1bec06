// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// wrapper.ObjectHandle = com.google.android.gms.dynamic.IObjectWrapper under the name the dynamite/* copies use.
package wrapper;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ObjectHandle extends IObjectWrapper {
    abstract class Stub {
        private Stub() {
        }

        public static ObjectHandle asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Skips the real Stub's local-interface lookup and always wraps the binder.
            return () -> binder;
        }
    }
}
