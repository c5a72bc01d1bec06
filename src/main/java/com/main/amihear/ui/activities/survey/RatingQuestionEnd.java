/*
 * Sets up the rating survey's last page from a view binding: the account, submit and skip buttons
 * go to shared click listeners, and accountPickerLauncher hands the account picker's result to
 * DispatchingCallback.
 */
package com.main.amihear.ui.activities.survey;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.subscription.DispatchingCallback;
import app.clicks.ActionClickListener;
import app.clicks.ClickHandler;
import app.clicks.ViewClickListener;
import bindings.ActivityRatingQuestionEndBinding;

/**
 * Last page of the low-rating feedback: the email to answer to. Submit sends the rating survey with
 * it, skip sends it without.
 */
public final class RatingQuestionEnd extends AppCompatActivity {
    public ActivityRatingQuestionEndBinding binding;
    // The picked Google account fills the email field.
    public final ActivityResultLauncher<Intent> accountPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DispatchingCallback(this, 3));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRatingQuestionEndBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.accountButton.setOnClickListener(new ClickHandler(this, 7));
        binding.submitButton.setOnClickListener(new ViewClickListener(this, 10));
        binding.skipButton.setOnClickListener(new ActionClickListener(this, 7));
    }
}
