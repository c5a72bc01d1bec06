/*
 * Drives the forgot-password screen against the live server and the SMTP receiver's mail folder,
 * reaching it the way a user does: from the settings tab's account entry, through the login
 * screen. Each test builds its screens with Server.openFromSettings and AppScreens.follow. The
 * @After hook ends the app process, so every test starts from a fresh one. One test checks that a
 * reset request for a real account brings both the on-screen confirmation and a stored mail; the
 * other checks the empty-address refusal and where the create-account and close links lead.
 */
package com.main.amihear.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.main.MainApp;
import com.main.amihear.ui.activities.login.CreateAccountActivity;
import com.main.amihear.ui.activities.login.ForgotPasswordActivity;
import com.main.amihear.ui.activities.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgotten password: Settings, Account, then "forgot password" on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @After
    public void endProcess() throws Exception {
        com.main.amihear.AppProcess.end();
    }

    /**
     * The click only starts the next activity, and AppScreens.follow then picks that started
     * activity up as a ForgotPasswordActivity, so the click must come first.
     */
    private static ForgotPasswordActivity openForgotPassword(LoginActivity login) throws Exception {
        login.findViewById(R.id.loginForgotPassword).performClick();
        return AppScreens.follow(ForgotPasswordActivity.class);
    }

    @Test
    public void resetMailReachesTheReceiver() throws Exception {
        // A fresh address per run keeps mails stored by earlier runs from matching Server.mailTo
        // below.
        String email = Server.unique("reset") + "@example.com";
        Server.createUser(email, "secret1", "Dana");
        ForgotPasswordActivity screen = openForgotPassword(Server.openFromSettings(R.string.ACCOUNT, LoginActivity.class));
        screen.emailInput.setText(email);
        screen.findViewById(R.id.forgotPasswordSend).performClick();
        // The send is asynchronous, so this waits until both the status line is filled and the
        // receiver has stored a mail for this address, since either can arrive first.
        AppScreens.waitFor(() -> screen.statusText.length() > 0 && !Server.mailTo(email).isEmpty());

        assertEquals(screen.getString(R.string.resetPasswordSent), screen.statusText.getText().toString());
        String mail = Server.mailTo(email);
        assertTrue(mail, mail.contains("Subject: Password Reset for Hearing Aid"));
        assertTrue(mail, mail.contains("request_password_reset"));
    }

    @Test
    public void emptyEmailFailsAndTheLinksLeave() throws Exception {
        ForgotPasswordActivity screen = openForgotPassword(Server.openFromSettings(R.string.ACCOUNT, LoginActivity.class));
        screen.findViewById(R.id.forgotPasswordSend).performClick();
        assertEquals(screen.getString(R.string.EnterValidEmail), screen.emailInput.getError().toString());
        Thread.sleep(1000); // no reset request goes to the server
        // Settling lets any work queued by the click run before the still-empty status line is
        // checked.
        AppProcess.settle();
        assertEquals("", screen.statusText.getText().toString());

        screen.findViewById(R.id.forgotPasswordCreateAccount).performClick();
        assertEquals("", screen.statusText.getText().toString());
        assertTrue(screen.isFinishing());
        CreateAccountActivity createAccount = AppScreens.follow(CreateAccountActivity.class);
        // The default of true makes a missing extra fail this check, so the create-account screen
        // must have been started with its billing flag present and off.
        assertFalse(createAccount.getIntent().getBooleanExtra(createAccount.getString(R.string.startBilling), true));

        createAccount.findViewById(R.id.createAccountLogin).performClick();
        ForgotPasswordActivity again = openForgotPassword(AppScreens.follow(LoginActivity.class));
        SharedPreferences prefs = ((MainApp) again.getApplication()).getModePreferences();
        // The flag is set to true first, so the check after Close shows that Close itself writes
        // it back to false.
        prefs.edit().putBoolean(again.getString(R.string.startBilling), true).commit();
        again.findViewById(R.id.forgotPasswordClose).performClick();
        assertFalse(prefs.getBoolean(again.getString(R.string.startBilling), true));
        assertTrue(again.isFinishing());
    }
}
