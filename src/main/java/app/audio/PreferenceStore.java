/*
 * Opens the app-private preferences file named "SharedPreference" at construction and exposes it
 * for reads and writes.
 */
package app.audio;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("SharedPreference", Context.MODE_PRIVATE);
    }
}
