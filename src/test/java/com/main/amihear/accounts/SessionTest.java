/*
 * Signs a user in through the login screen, then plays out a cold restart by ending the process,
 * running the application's onCreate again and launching MainActivity. It then checks that the
 * restored current user carries the same revocable session token. It also checks that the server
 * still accepts that token on the users/me endpoint when called with client credentials.
 */
package com.main.amihear.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.main.MainApp;
import com.main.amihear.ui.activities.MainActivity;
import com.main.amihear.ui.activities.login.LoginActivity;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;

/** The session of a signed-in user across the app's next start (revocable sessions at start). */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @Test
    public void aSignedInUserStaysSignedInAtTheNextStart() throws Exception {
        String email = Server.unique("session") + "@example.com";
        Server.createUser(email, "secret1", "Finn");
        LoginActivity login = Server.openFromSettings(R.string.ACCOUNT, LoginActivity.class);
        login.emailInput.setText(email);
        login.passwordInput.setText("secret1");
        login.loginButton.performClick();
        AppScreens.waitFor(login::isFinishing);
        String token = ParseUser.getCurrentUser().getSessionToken();
        // Revocable session tokens begin with "r:"; the token is also the assertion message, so a
        // failure shows it.
        assertTrue(token, token.startsWith("r:"));

        AppProcess.end();
        ((MainApp) RuntimeEnvironment.getApplication()).onCreate();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();

        assertEquals(token, ParseUser.getCurrentUser().getSessionToken());
        HttpURLConnection me = (HttpURLConnection) new URL(Server.URL + "users/me").openConnection();
        me.setRequestProperty("X-Parse-Application-Id", "amihear");
        me.setRequestProperty("X-Parse-REST-API-Key", "amihear-client");
        me.setRequestProperty("X-Parse-Session-Token", token);
        // A 200 status means the server still accepts the restored token with the client key
        // rather than the master key.
        assertEquals(200, me.getResponseCode());
    }
}
