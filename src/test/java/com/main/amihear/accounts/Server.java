/*
 * Gives the account tests direct access to the running parse-server over its REST API and to the
 * SMTP receiver's stored mails, plus the UI route from the app's launch to a screen started from
 * settings. call is the single HTTP path, and find and createUser build on it. mailTo and mailWith
 * read the .eml files in the folder that mailDir resolves. Tests use the server side to set up the
 * accounts or codes the app then meets, and the mail side to see what the server sent.
 */
package com.main.amihear.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.preference.Preference;

import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.ui.activities.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import app.ui.SettingsFragment;

/**
 * The accounts tests' view of the running parse-server (REST with the master key) and of the
 * SMTP receiver's mail folder, and the way from the app's start to its account screens.
 */
public final class Server {
    /**
     * Base of every REST path; call and SessionTest append paths such as users or
     * classes/PartnerCode to it.
     */
    static final String URL = "http://localhost:1337/parse/";

    private Server() {
    }

    /** A name no earlier run has used, e.g. for a new account's e-mail. */
    public static String unique(String prefix) {
        // The first eight characters of a random UUID are hex digits, so unique("P-") yields "P-"
        // followed by eight of them.
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * Sends one request with the app id, master key and JSON content type. The body is written
     * only when it is non-null, and the reply is parsed as one JSON object.
     */
    public static JSONObject call(String method, String path, JSONObject body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(URL + path).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("X-Parse-Application-Id", "amihear");
        http.setRequestProperty("X-Parse-Master-Key", "amihear-master");
        http.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // A status of 400 or above has its body on the error stream, so a failure comes back as
        // the server's JSON error object instead of throwing.
        InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
        try (InputStream stream = in) {
            return new JSONObject(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * The objects of a class (or "users") matching where, read with the master key. On a new
     * database the server answers a query on a field that no object holds yet with an error: none yet.
     */
    public static JSONArray find(String classPath, JSONObject where) throws Exception {
        String query = "?where=" + URLEncoder.encode(where.toString(), "UTF-8");
        // An error reply has no results array, which is why a missing one counts as no matches.
        JSONArray results = call("GET", classPath + query, null).optJSONArray("results");
        return results != null ? results : new JSONArray();
    }

    /** A user made on the server itself, as another phone would have made it. */
    static JSONObject createUser(String email, String password, String name) throws Exception {
        // The e-mail is also the username, so the app's login form can sign in with the address.
        return call("POST", "users", new JSONObject().put("username", email).put("email", email)
                .put("password", password).put("Name", name));
    }

    /**
     * The receiver's mail folder: $MAIL_DIR, else the one the running receiver named when
     * start-servers.sh started it (its log's first line), else this tree's stubs/smtp/mail.
     */
    public static File mailDir() throws Exception {
        String dir = System.getenv("MAIL_DIR");
        File log = new File("/tmp/smtp-server.log");
        if (dir == null && log.isFile()) {
            String first = Files.readAllLines(log.toPath()).stream().findFirst().orElse("");
            // Takes everything after the ten-character marker ", mail in " on the log's first
            // line; a line without the marker falls back to the default folder.
            dir = first.contains(", mail in ") ? first.substring(first.indexOf(", mail in ") + 10) : null;
        }
        return new File(dir != null ? dir : "stubs/smtp/mail");
    }

    /** The mails the SMTP receiver stored for this recipient. */
    static String mailTo(String address) throws Exception {
        // Matching on the whole envelope header line, with its CRLF ending, keeps one address from
        // also matching a longer address that starts with it.
        return mailWith("X-Envelope-To: " + address + "\r\n");
    }

    /** The mails the SMTP receiver stored that contain text. */
    public static String mailWith(String text) throws Exception {
        File[] files = mailDir().listFiles((d, n) -> n.endsWith(".eml"));
        StringBuilder found = new StringBuilder();
        // A missing folder makes listFiles return null, which is treated as no mail; matching
        // mails are joined in listing order.
        for (File file : files == null ? new File[0] : files) {
            String mail = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (mail.contains(text)) {
                found.append(mail);
            }
        }
        return found.toString();
    }

    /** From the app's start: the settings tab, then the preference with this key, then the screen it starts. */
    static <T extends Activity> T openFromSettings(int key, Class<T> type) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabSettings).performClick();
        // Lets the tab switch commit its fragment, so findFragmentByTag can see it.
        ShadowLooper.idleMainLooper();
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("settings");
        Preference preference = settings.preferenceFragment.findPreference(main.getString(key));
        // Drops the activities started during launch, so follow picks up the one the preference
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        preference.performClick();
        return AppScreens.follow(type);
    }
}
