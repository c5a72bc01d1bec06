package com.main.amihear.ui.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.main.amihear.R;
import com.main.amihear.ui.activities.PaywallActivity;

import app.clicks.ClickHandler;
import app.clicks.ViewClickListener;
import app.ui.actions.LoginScreenClickListener;

/**
 * Sign-in with email and password against Parse. When the screen was opened with the startBilling
 * extra, a successful sign-in goes on to the paywall.
 */
public class LoginActivity extends AppCompatActivity {
    public static int classInit;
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
        usernameField = emailInput;
        loginButton = findViewById(R.id.loginButton);
        signInButton = loginButton;
        loginButton.setOnClickListener(new ClickHandler(this, 6));
        findViewById(R.id.loginSignUp).setOnClickListener(new ViewClickListener(this, 9));
        findViewById(R.id.loginForgotPassword).setOnClickListener(new LoginScreenClickListener(this, 1));
        findViewById(R.id.loginClose).setOnClickListener(new LoginScreenClickListener(this, 0));
    }

    /** Clears the field errors before another account screen opens. */
    public void prepareForSignup() {
        emailInput.setError(null);
        passwordInput.setError(null);
    }

    public void prepareNavigation() {
        prepareForSignup();
    }

    public void onSignedIn() {
        if (getIntent().getBooleanExtra(getString(R.string.startBilling), false)) {
            startActivity(new Intent(this, PaywallActivity.class));
        }
        finish();
    }
}
