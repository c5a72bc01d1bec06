/*
 * Runs sign-up by e-mail or Google: the submit, login-link and close buttons go to shared click
 * listeners, and the Google button goes to a ClickDispatcher that holds a Google sign-in client
 * requesting the e-mail. The picker's result returns to onActivityResult under signInRequestCode,
 * where the account's e-mail is looked up as a Parse username in the background; UserQueryCallback
 * then completes the login or sign-up and calls onAccountCreated. onAccountCreated goes on to the
 * paywall when the startBilling extra is set, and always closes this screen.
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

import app.clicks.ActionClickListener;
import app.clicks.ClickHandler;
import app.clicks.ViewClickListener;
import app.ui.actions.ClickDispatcher;
import app.ui.actions.UserQueryCallback;
import kotlin.Unit;

/**
 * Sign-up with name, email and password on Parse. When the screen was opened with the
 * startBilling extra, a new account goes on to the paywall.
 */
public class CreateAccountActivity extends AppCompatActivity {
    /**
     * Must equal the request code used to start the Google picker, or its result is ignored.
     */
    public final int signInRequestCode = 1;
    public EditText nameInput;
    public EditText emailInput;
    public EditText passwordInput;
    /** The email and password fields, under the names the login link clears. */
    public TextView emailText;
    public TextView passwordText;
    public TextView titleText;
    public TextView submitButton;
    /** The submit button, under the name the sign-up result uses. */
    public TextView createAccountButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        titleText = findViewById(R.id.createAccountTitle);
        nameInput = findViewById(R.id.createAccountName);
        emailInput = findViewById(R.id.createAccountEmail);
        passwordInput = findViewById(R.id.createAccountPassword);
        // Aliases, not copies: both names refer to the same view objects, so clearing one clears
        // the other.
        emailText = emailInput;
        passwordText = passwordInput;
        submitButton = findViewById(R.id.createAccountButton);
        createAccountButton = submitButton;
        submitButton.setOnClickListener(new ViewClickListener(this, 7));
        findViewById(R.id.createAccountLogin).setOnClickListener(new ActionClickListener(this, 5));
        findViewById(R.id.createAccountClose).setOnClickListener(new ClickHandler(this, 4));
        // requestEmail makes getEmail available on the returned account, and the Parse lookup
        // below depends on it.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        findViewById(R.id.createAccountGoogle).setOnClickListener(new ClickDispatcher(GoogleSignIn.getClient(this, options), this, 0));
    }

    /**
     * The Google account picked for sign-up: the Parse user named by its e-mail is logged in, or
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
                                onAccountCreated();
                                return Unit.INSTANCE;
                            })));
        }
    }

    public void onAccountCreated() {
        // A missing extra reads as false; in either case the screen then closes, so back does not
        // return to it.
        if (getIntent().getBooleanExtra(getString(R.string.startBilling), false)) {
            startActivity(new Intent(this, PaywallActivity.class));
        }
        finish();
    }
}
