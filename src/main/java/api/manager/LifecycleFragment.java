/*
 * Fragment that relays its lifecycle events to LifecycleCallback objects kept in a map by tag, and
 * records in state how far the lifecycle has got. b and k use a single fixed tag, so only one
 * callback is added or looked up through them. Saved state is split per tag: onSaveInstanceState
 * writes a nested bundle for each callback, and onCreate hands each callback the bundle stored
 * under its tag. A callback added once state is past 0 is passed to a p0_2 posted on the main
 * looper.
 */
package api.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import android.os.Handler;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import androidx.fragment.app.Fragment;

import api.manager.f_2;
import api.manager.p0_2;

public final class LifecycleFragment extends Fragment implements f_2 {

    /**
     * Weak keys and weak values, so an entry keeps neither the activity nor the fragment alive.
     */
    public static WeakHashMap<FragmentActivity, WeakReference<LifecycleFragment>> fragments = new WeakHashMap();

    /**
     * Keyed by tag; the same tag names each callback's nested bundle in saved state.
     */
    public ArrayMap<String, LifecycleCallback> callbacks = new ArrayMap<>();

    /**
     * The values set below are 0 before onCreate, 1 after onCreate, 2 after onStart, 3 after
     * onResume, 4 after onStop and 5 after onDestroy.
     */
    public int state = 0;

    /**
     * The bundle given to the last onCreate, null when nothing was restored.
     */
    public Bundle savedBundle;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every callback gets every result; none is filtered by request code.
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        state = 1;
        savedBundle = bundle;
        // With no saved bundle each callback gets null; otherwise it gets the nested bundle under
        // its tag, which is also null if that tag was never saved.
        for (Map.Entry entry : callbacks.entrySet()) {
            ((LifecycleCallback)entry.getValue()).onCreate(bundle != null ? bundle.getBundle((String)entry.getKey()) : null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        state = 5;
        // Only a null check runs per callback, and callbacks get no destroy call; a null entry
        // throws NullPointerException.
        for (LifecycleCallback callback : callbacks.values()) {
            Objects.requireNonNull(callback);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        state = 3;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Each callback writes into a fresh bundle that is stored under its tag, matching the
        // lookup in onCreate. A tag must therefore stay the same between save and restore.
        for (Map.Entry entry : callbacks.entrySet()) {
            Bundle bundle = new Bundle();
            ((LifecycleCallback)entry.getValue()).onSaveInstanceState(bundle);
            outState.putBundle((String)entry.getKey(), bundle);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        state = 2;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        state = 4;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onStop();
        }
    }

    @Override
    public final void b(LifecycleCallback lifecycleCallback) {
        // The tag must be absent, so a second call to b throws instead of replacing the first
        // callback.
        if (callbacks.containsKey("ConnectionlessLifecycleHelper"))
            throw new IllegalArgumentException("LifecycleCallback with tag ConnectionlessLifecycleHelper already added to this fragment.");
        callbacks.put("ConnectionlessLifecycleHelper", lifecycleCallback);
        // A callback added after onCreate has missed the earlier events. Work for it is posted to
        // the main looper rather than run inline.
        if (state > 0)
            new Handler(Looper.getMainLooper()).post(new p0_2(this, lifecycleCallback, "ConnectionlessLifecycleHelper", 0));
    }

    @Override
    public final Activity h() {
        // Null when the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public final LifecycleCallback k(Class cls) {
        // Returns null when nothing is stored under the tag; the cast throws ClassCastException if
        // the stored callback is not an instance of cls.
        return (LifecycleCallback)cls.cast(callbacks.getOrDefault("ConnectionlessLifecycleHelper", null));
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter printWriter, String[] args) {
        super.dump(prefix, fd, printWriter, args);
        // As in onDestroy, the callbacks are only checked for null, and nothing of theirs is
        // written to printWriter.
        for (LifecycleCallback callback : callbacks.values()) {
            Objects.requireNonNull(callback);
        }
    }
}
