/*
 * Builds survey page 1 from a view binding, stores the survey's date under pDateSurveyTaken as the
 * page opens, and passes radio choices to SurveyRadioListener together with the mode preferences.
 * Next and skip go to shared listeners, and focus changes on the other-answer field post a scroll
 * task.
 */
package com.main.amihear.ui.activities.survey;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.main.amihear.R;
import com.main.amihear.main.MainApp;

import app.clicks.ActionClickListener;
import app.clicks.ClickHandler;
import app.feedback.BackgroundTask;
import app.feedback.RunnableTask;
import app.survey.SurveyRadioListener;
import bindings.ActivitySurveyQuestion1Binding;

/**
 * Survey page 1: what the app is used for; opening it stores the survey's date. Next goes to page
 * 2; skip sends the survey as it is.
 */
public final class SurveyQuestion1 extends AppCompatActivity {
    public ActivitySurveyQuestion1Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySurveyQuestion1Binding.inflate(getLayoutInflater());
        setContentView(binding.root);
        ((MainApp) getApplication()).storeToday(R.string.pDateSurveyTaken);
        binding.radioGroup.setOnCheckedChangeListener(new SurveyRadioListener(this, ((MainApp) getApplication()).getModePreferences()));
        binding.submitButton.setOnClickListener(new ActionClickListener(this, 8));
        binding.skipButton.setOnClickListener(new ClickHandler(this, 8));
        // The other-answer field is scrolled into view while it has focus and back when it loses it.
        binding.otherText.setOnFocusChangeListener((view, hasFocus) -> binding.root.postDelayed(hasFocus
                ? new RunnableTask(binding.root, this, 3) : new BackgroundTask(binding.root, this, 2), 300));
    }
}
