/*
 * Helpers the feedback tests use to read back what the app did. install restarts the app process
 * with the network permissions granted, so saves it queues afterwards can reach the server. prefs
 * and key read the app's mode preferences under keys taken from string resources. saved polls the
 * test Server until a matching object exists and then insists there is exactly one. shows idles
 * the main looper and then searches the activity's whole view tree for a text.
 */
package com.main.amihear.feedback;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.accounts.Server;
import com.main.amihear.main.MainApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the feedback and survey tests read back beside the accounts tests' Server: the objects the
 * app saved on the parse-server, the app's preferences and the texts its screens show.
 */
public final class Backend {
    private Backend() {
    }

    /**
     * The app's start on a phone, which grants the manifest's network permissions at install:
     * Robolectric made MainApp before the test could grant them, so Parse's queue for saveEventually
     * started offline; the process starts again with them.
     */
    public static void install() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // The process is ended before onCreate runs again, so the restarted app starts with the
        // permissions granted on the line above.
        AppProcess.end();
        app.onCreate();
    }

    public static SharedPreferences prefs() {
        return ((MainApp) RuntimeEnvironment.getApplication()).getModePreferences();
    }

    /**
     * Preference keys are string resources, so a test reads a value by passing the same resource
     * id the app uses.
     */
    public static String key(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The one object of the class whose field holds value, once the app's queued save has landed. */
    public static JSONObject saved(String className, String field, String value) throws Exception {
        JSONObject where = new JSONObject().put(field, value);
        // Waits for at least one match and then queries again. A second object with the same value
        // fails the check below, so callers pass values from Server.unique.
        AppScreens.waitFor(() -> Server.find("classes/" + className, where).length() > 0);
        JSONArray found = Server.find("classes/" + className, where);
        if (found.length() != 1) {
            throw new AssertionError(found.length() + " " + className + " objects with " + field + "=" + value);
        }
        return found.getJSONObject(0);
    }

    /** Whether the activity's window shows this text (a Snackbar's too). */
    public static boolean shows(Activity activity, int text) {
        // Posted work, such as a Snackbar being shown, runs before the tree is walked.
        ShadowLooper.idleMainLooper();
        return contains(activity.getWindow().getDecorView(), activity.getString(text));
    }

    /**
     * Depth-first search that needs the TextView's whole text to match; a text that only contains
     * the string does not count.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
