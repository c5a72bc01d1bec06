/*
 * Sets up the password-reset screen, keeping the mode preferences, the status label and the e-mail
 * field in public fields so the send, create-account and close listeners can reach them.
 */
package com.main.amihear.ui.activities.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.main.amihear.R;
import com.main.amihear.main.MainApp;

import app.clicks.ActionClickListener;
import app.clicks.ClickHandler;
import app.clicks.ViewClickListener;

/** Asks Parse to mail a password-reset link to the email entered; the result shows in statusText. */
public class ForgotPasswordActivity extends AppCompatActivity {
    public TextView statusText;
    public EditText emailInput;
    public SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        preferences = ((MainApp) getApplication()).getModePreferences();
        statusText = findViewById(R.id.forgotPasswordStatus);
        emailInput = findViewById(R.id.forgotPasswordEmail);
        // Both fields are assigned above, so they are set before any listener can fire.
        findViewById(R.id.forgotPasswordSend).setOnClickListener(new ActionClickListener(this, 6));
        findViewById(R.id.forgotPasswordCreateAccount).setOnClickListener(new ViewClickListener(this, 8));
        findViewById(R.id.forgotPasswordClose).setOnClickListener(new ClickHandler(this, 5));
    }
}
