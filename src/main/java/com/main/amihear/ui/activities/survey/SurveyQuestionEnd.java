/*
 * Shows the final survey page, where the email field can be filled from a Google account picked in
 * the system chooser. The account button launches the chooser through an activity-result launcher,
 * and the result is handed to a DispatchingCallback. The submit and skip buttons get listeners
 * from the shared click classes.
 */
package com.main.amihear.ui.activities.survey;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.AccountPicker;

import java.util.Arrays;

import app.subscription.DispatchingCallback;
import app.clicks.ClickHandler;
import app.clicks.ViewClickListener;
import bindings.ActivitySurveyQuestionEndBinding;

/**
 * Last survey page: the email to answer to. Submit sends the survey with it, skip sends it without.
 */
public final class SurveyQuestionEnd extends AppCompatActivity {
    public ActivitySurveyQuestionEndBinding binding;
    // The picked Google account fills the email field.
    public final ActivityResultLauncher<Intent> accountPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DispatchingCallback(this, 4));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySurveyQuestionEndBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // The chooser offers only accounts of the com.google type. The launcher it uses was
        // registered while the activity was being constructed, and the Activity Result API
        // requires registration before the activity is started.
        binding.accountButton.setOnClickListener(view -> accountPickerLauncher.launch(AccountPicker.newChooseAccountIntent(
                new AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(Arrays.asList("com.google")).build())));
        binding.submitButton.setOnClickListener(new ClickHandler(this, 11));
        binding.skipButton.setOnClickListener(new ViewClickListener(this, 13));
    }
}
