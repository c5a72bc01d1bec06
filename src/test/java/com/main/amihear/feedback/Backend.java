package com.main.amihear.feedback;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.accounts.Server;
import com.main.amihear.main.MainApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * What the feedback and survey tests read back: the parse-server's objects (REST, master key), the
 * SMTP receiver's mail folder, the app's preferences and the screens it starts.
 */
public final class Backend {
    private Backend() {
    }

    public static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * The app's start on a phone, which grants the manifest's network permissions at install:
     * Robolectric made MainApp before the test could grant them, so Parse's queue for saveEventually
     * started offline; the process starts again with them.
     */
    public static void install() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        AppProcess.end();
        app.onCreate();
    }

    public static SharedPreferences prefs() {
        return ((MainApp) RuntimeEnvironment.getApplication()).getModePreferences();
    }

    public static String key(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The objects of a Parse class matching where. */
    public static JSONArray find(String className, JSONObject where) throws Exception {
        String query = "?where=" + URLEncoder.encode(where.toString(), "UTF-8");
        HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:1337/parse/classes/" + className + query).openConnection();
        http.setRequestProperty("X-Parse-Application-Id", "amihear");
        http.setRequestProperty("X-Parse-Master-Key", "amihear-master");
        InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
        try (InputStream stream = in) {
            JSONObject answer = new JSONObject(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
            return answer.has("results") ? answer.getJSONArray("results") : new JSONArray();
        }
    }

    /** The one object of the class whose field holds value, once the app's queued save has landed. */
    public static JSONObject saved(String className, String field, String value) throws Exception {
        JSONObject where = new JSONObject().put(field, value);
        await(() -> find(className, where).length() > 0);
        JSONArray found = find(className, where);
        if (found.length() != 1) {
            throw new AssertionError(found.length() + " " + className + " objects with " + field + "=" + value);
        }
        return found.getJSONObject(0);
    }

    /** The mails the SMTP receiver stored that contain text. */
    public static String mailWith(String text) throws Exception {
        File[] files = Server.mailDir().listFiles((d, n) -> n.endsWith(".eml"));
        StringBuilder found = new StringBuilder();
        for (File file : files == null ? new File[0] : files) {
            String mail = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (mail.contains(text)) {
                found.append(mail);
            }
        }
        return found.toString();
    }

    /** Lets background work and the main looper (its clock too) run until done holds; about 20 s at most. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Builds the activity that from started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Whether the activity's window shows this text (a Snackbar's too). */
    public static boolean shows(Activity activity, int text) {
        ShadowLooper.idleMainLooper();
        return contains(activity.getWindow().getDecorView(), activity.getString(text));
    }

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
