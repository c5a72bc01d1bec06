// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// Fragment = androidx.fragment.app.Fragment under the R8 member names that api/manager/LifecycleFragment overrides
// (O onCreate, Q onDestroy, X onResume, Y onSaveInstanceState, Z onStart, a0 onStop, o() getActivity, F mCalled);
// each real lifecycle method forwards to its R8-named twin.
package api.manager;

import android.app.Activity;
import android.os.Bundle;

public class Fragment extends androidx.fragment.app.Fragment {
    public boolean F;

    public void O(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void Q() {
    }

    public void X() {
    }

    public void Y(Bundle outState) {
    }

    public void Z() {
    }

    public void a0() {
    }

    public final Activity o() {
        return getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        O(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Q();
    }

    @Override
    public void onResume() {
        super.onResume();
        X();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Y(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Z();
    }

    @Override
    public void onStop() {
        super.onStop();
        a0();
    }
}
