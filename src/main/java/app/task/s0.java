package app.task;

import android.content.ComponentName;
import android.content.pm.PackageManager;

/**
 * Play Core helper: switches a component of this app to the given enabled state.
 */
public final class s0 {
    public static void p(PackageManager packageManager, ComponentName component, int state) {
        packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
