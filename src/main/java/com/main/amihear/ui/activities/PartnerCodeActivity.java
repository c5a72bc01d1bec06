/*
 * Collects a partner code: the enter and close buttons go to shared click listeners, and the
 * Binding exposes the input field and button to them. Once the server accepts a code,
 * applyPartnerCode stores the code and the partner id in AppConfig's static fields, confirms with
 * a toast and closes the screen.
 */
package com.main.amihear.ui.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.main.amihear.R;

import app.clicks.ActionClickListener;
import app.clicks.ClickHandler;
import app.task.AppConfig;

/**
 * The user enters a partner code; the server checks it (PartnerCodeCallback) and a valid code is
 * kept for the subscription registration.
 */
public class PartnerCodeActivity extends AppCompatActivity {
    /** Read by PartnerCodeCallback before it runs; the value is not used. */
    public static int requestCode;
    public final String tag = "PartnerCodeActivity";
    public Binding binding;

    /** Views of activity_partner_code. */
    public static final class Binding {
        public final EditText partnerCodeInput;
        public final MaterialButton partnerCodeEnterBtn;

        public Binding(EditText partnerCodeInput, MaterialButton partnerCodeEnterBtn) {
            this.partnerCodeInput = partnerCodeInput;
            this.partnerCodeEnterBtn = partnerCodeEnterBtn;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_code);
        // The views are looked up before any listener is attached, so a listener always finds the
        // binding set.
        binding = new Binding(findViewById(R.id.partnerCodeInput), findViewById(R.id.partnerCodeEnterBtn));
        binding.partnerCodeEnterBtn.setOnClickListener(new ActionClickListener(this, 3));
        findViewById(R.id.partnerCodeCloseBtn).setOnClickListener(new ClickHandler(this, 3));
    }

    /** Keeps the valid code and its partner for the next subscription registration, then closes. */
    public void applyPartnerCode(String code, String partnerId) {
        // Static fields, so the code lasts only as long as the process; nothing here writes it to
        // preferences.
        AppConfig.partnerCode = code;
        AppConfig.partnerInfo = partnerId;
        Toast.makeText(this, getString(R.string.partnerCodeApplied), Toast.LENGTH_SHORT).show();
        finish();
    }
}
