/*
 * Runs the sign-up screen against the account server reached through the Server helper. One test
 * checks the form's validation and a successful creation, and the other checks an address that is
 * already taken and the screen's links away. openCreateAccount reaches the screen through Settings
 * and the login page, and fill types all three fields and taps submit in one step.
 */
package com.main.amihear.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.ui.activities.login.CreateAccountActivity;
import com.main.amihear.ui.activities.login.LoginActivity;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Creating an account: Settings, Account, then "sign up" on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountTest {

    @After
    public void endProcess() throws Exception {
        com.main.amihear.AppProcess.end();
    }

    private static CreateAccountActivity openCreateAccount() throws Exception {
        LoginActivity login = Server.openFromSettings(R.string.ACCOUNT, LoginActivity.class);
        login.findViewById(R.id.loginSignUp).performClick();
        return AppScreens.follow(CreateAccountActivity.class);
    }

    private static void fill(CreateAccountActivity screen, String name, String email, String password) {
        screen.nameInput.setText(name);
        screen.emailInput.setText(email);
        screen.passwordInput.setText(password);
        screen.submitButton.performClick();
    }

    @Test
    public void newAccountLandsOnTheServer() throws Exception {
        CreateAccountActivity screen = openCreateAccount();
        // Each field fails its own rule: a two-letter name is too short, the email is not a valid
        // address, and a four-character password is too short.
        fill(screen, "Al", "no-mail", "1234");
        assertEquals(screen.getString(R.string.minCharLength), screen.nameInput.getError().toString());
        assertEquals(screen.getString(R.string.EnterValidEmail), screen.emailInput.getError().toString());
        assertEquals(screen.getString(R.string.characterCountError), screen.passwordInput.getError().toString());
        // An eleven-character password gets the same error as a four-character one, while the
        // seven-character password below passes.
        fill(screen, "Alice", "alice@example.com", "12345678901");
        assertEquals(screen.getString(R.string.characterCountError), screen.passwordInput.getError().toString());

        // Using a fresh address on each run keeps accounts from earlier runs from making this
        // email already taken.
        String email = Server.unique("new") + "@example.com";
        fill(screen, "Alice", email, "secret1");
        assertNull(screen.emailInput.getError());
        // Submit stays disabled while the request is out. On success the screen then finishes
        // without starting another activity.
        assertFalse(screen.submitButton.isEnabled());
        AppScreens.waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        // The server record is looked up by username, which is the email, and must carry the typed
        // email and name.
        JSONArray users = Server.find("users", new JSONObject().put("username", email));
        assertEquals(1, users.length());
        assertEquals(email, users.getJSONObject(0).getString("email"));
        assertEquals("Alice", users.getJSONObject(0).getString("Name"));
        assertEquals(email, ParseUser.getCurrentUser().getUsername());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void takenEmailIsToldAndTheLinksLeave() throws Exception {
        String email = Server.unique("taken") + "@example.com";
        // Creating the account first makes the sign-up below fail with the server's already-exists
        // message.
        Server.createUser(email, "secret1", "Bob");
        CreateAccountActivity screen = openCreateAccount();
        fill(screen, "Bob", email, "other12");
        // The button comes back enabled once the failed request returns, and the screen stays open
        // with nobody logged in.
        AppScreens.waitFor(() -> screen.submitButton.isEnabled());

        assertEquals(screen.getString(R.string.loginFail, "Account already exists for this username."),
                ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.CreateAccount), screen.submitButton.getText().toString());
        assertFalse(screen.isFinishing());
        assertNull(ParseUser.getCurrentUser());

        screen.findViewById(R.id.createAccountLogin).performClick();
        assertEquals("", screen.emailInput.getText().toString());
        assertTrue(screen.isFinishing());
        LoginActivity login = AppScreens.follow(LoginActivity.class);
        // The default here is true, so this check passes only if the intent explicitly sets
        // startBilling to false.
        assertFalse(login.getIntent().getBooleanExtra(login.getString(R.string.startBilling), true));

        login.findViewById(R.id.loginSignUp).performClick();
        CreateAccountActivity again = AppScreens.follow(CreateAccountActivity.class);
        again.findViewById(R.id.createAccountClose).performClick();
        assertTrue(again.isFinishing());
    }
}
