/*
 * Runs sign-in by e-mail or Google: the login, sign-up, forgot-password and close buttons go to
 * shared click listeners, and the Google button goes to a ClickDispatcher that holds a Google
 * sign-in client requesting the e-mail. The picker's result returns to onActivityResult under
 * signInRequestCode, where the account's e-mail is looked up as a Parse username in the
 * background; UserQueryCallback then completes the login or sign-up and calls onSignedIn.
 * onSignedIn goes on to the paywall when the startBilling extra is set, and always closes this
 * screen.
 */
package com.main.amihear.ui.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.parse.ParseUser;

import com.main.amihear.R;
import com.main.amihear.ui.activities.PaywallActivity;

import app.clicks.ClickHandler;
import app.clicks.ViewClickListener;
import app.ui.actions.ClickDispatcher;
import app.ui.actions.LoginScreenClickListener;
import app.ui.actions.UserQueryCallback;
import kotlin.Unit;

/**
 * Sign-in with email and password against Parse. When the screen was opened with the startBilling
 * extra, a successful sign-in goes on to the paywall.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Must equal the request code used to start the Google picker, or its result is ignored.
     */
    public final int signInRequestCode = 1;
    public EditText emailInput;
    public EditText passwordInput;
    /** The email field, under the name the sign-in result uses. */
    public EditText usernameField;
    public TextView loginButton;
    /** The login button, under the name the sign-in result uses. */
    public TextView signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailInput = findViewById(R.id.loginEmail);
        passwordInput = findViewById(R.id.loginPassword);
        // Aliases, not copies: usernameField and emailInput are the same EditText, and
        // signInButton and loginButton are the same view.
        usernameField = emailInput;
        loginButton = findViewById(R.id.loginButton);
        signInButton = loginButton;
        loginButton.setOnClickListener(new ClickHandler(this, 6));
        findViewById(R.id.loginSignUp).setOnClickListener(new ViewClickListener(this, 9));
        findViewById(R.id.loginForgotPassword).setOnClickListener(new LoginScreenClickListener(this, 1));
        findViewById(R.id.loginClose).setOnClickListener(new LoginScreenClickListener(this, 0));
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        findViewById(R.id.loginGoogle).setOnClickListener(new ClickDispatcher(GoogleSignIn.getClient(this, options), this, 1));
    }

    /**
     * The Google account picked for sign-in: the Parse user named by its e-mail is logged in, or
     * created when there is none.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes fall through, and a failed or cancelled pick never reaches the
        // success listener, so nothing happens.
        if (requestCode == signInRequestCode) {
            // The listener is tied to this activity and is removed if the activity stops before
            // the task completes.
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnSuccessListener(this, account ->
                    ParseUser.getQuery().whereEqualTo("username", account.getEmail())
                            .findInBackground(new UserQueryCallback(this, account, () -> {
                                onSignedIn();
                                return Unit.INSTANCE;
                            })));
        }
    }

    /** Clears the field errors before another account screen opens. */
    public void prepareForSignup() {
        // Errors are cleared on both fields, so returning to this screen shows no old messages.
        emailInput.setError(null);
        passwordInput.setError(null);
    }

    public void prepareNavigation() {
        // Delegates to prepareForSignup, so both navigation paths clear the same errors.
        prepareForSignup();
    }

    public void onSignedIn() {
        // A missing extra reads as false; in either case the screen then closes, so back does not
        // return to it.
        if (getIntent().getBooleanExtra(getString(R.string.startBilling), false)) {
            startActivity(new Intent(this, PaywallActivity.class));
        }
        finish();
    }
}
