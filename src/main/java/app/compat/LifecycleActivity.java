package app.compat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;
import androidx.core.view.KeyEventDispatcher;

/**
 * Activity that owns a lifecycle registry and passes key events through the
 * key event dispatcher before the platform handles them.
 */
public class LifecycleActivity extends Activity implements LifecycleOwner, KeyEventDispatcher.Component {
    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * @return The lifecycle of this activity.
     */
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View decor = getWindow().getDecorView();
        // If dispatchBeforeHierarchy handles the event, dispatch stops here and the platform never
        // sees it.
        if (decor != null && KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) {
            return true;
        }
        // this is passed twice. The second one is the callback that falls back to the
        // platform dispatch.
        return KeyEventDispatcher.dispatchKeyEvent(this, decor, this, event);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
        View decor = getWindow().getDecorView();
        if (decor != null && KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) {
            return true;
        }
        // Shortcut events skip the second step and go straight to the platform.
        return super.dispatchKeyShortcutEvent(event);
    }

    /**
     * Hands the event to the platform activity's own dispatch.
     *
     * @param event The key event.
     * @return Whether {@code event} was handled.
     */
    @Override
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        // Calls super, not the override, so dispatch does not loop back into this class.
        return super.dispatchKeyEvent(event);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportFragment.injectIfNeededIn(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LifecycleRegistry registry = lifecycleRegistry;
        // The registry is updated before super writes the saved state.
        registry.markState(Lifecycle.State.CREATED);
        // (markState both checks the main thread and sets the state)
        super.onSaveInstanceState(outState);
    }
}
