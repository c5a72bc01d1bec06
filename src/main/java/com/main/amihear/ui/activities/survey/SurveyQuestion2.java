/*
 * Shows the second survey page and keeps its free-text answer in the app's mode preferences as the
 * user types. onCreate inflates the layout and attaches a text watcher that writes the answer
 * under the main-benefit key. It then gives the three buttons listeners from the shared click
 * classes, each built with this activity and an integer code.
 */
package com.main.amihear.ui.activities.survey;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewKt;

import com.main.amihear.R;
import com.main.amihear.main.MainApp;

import app.clicks.ActionClickListener;
import app.clicks.ClickHandler;
import app.clicks.ViewClickListener;
import bindings.ActivitySurveyQuestion2Binding;
import kotlin.Unit;

/**
 * Survey page 2: the app's main benefit. Next goes to page 3, back to page 1, skip sends the survey.
 */
public final class SurveyQuestion2 extends AppCompatActivity {
    public ActivitySurveyQuestion2Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySurveyQuestion2Binding.inflate(getLayoutInflater());
        setContentView(binding.root);
        SharedPreferences prefs = ((MainApp) getApplication()).getModePreferences();
        // The answer is saved on every edit.
        TextViewKt.doAfterTextChanged(binding.answerText, text -> {
            // Each change writes the whole current text, so the stored answer is always the latest
            // one. apply queues the disk write instead of blocking the main thread.
            prefs.edit().putString(getString(R.string.pSurveyMainBenefitAnswer), String.valueOf(text)).apply();
            return Unit.INSTANCE;
        });
        binding.submitButton.setOnClickListener(new ActionClickListener(this, 9));
        binding.backButton.setOnClickListener(new ViewClickListener(this, 11));
        binding.skipButton.setOnClickListener(new ClickHandler(this, 9));
    }
}
