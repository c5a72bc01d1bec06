/*
 * Changes a component's enabled state with DONT_KILL_APP, so the app process keeps running after
 * the change.
 */
package app.task;

import android.content.ComponentName;
import android.content.pm.PackageManager;

/**
 * Play Core helper: switches a component of this app to the given enabled state.
 */
public final class PackageComponents {
    public static void setEnabledState(PackageManager packageManager, ComponentName component, int state) {
        packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
