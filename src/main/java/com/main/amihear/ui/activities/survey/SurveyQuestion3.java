/*
 * Shows the third survey page and stores its free-text answer in the app's mode preferences while
 * it is typed. After inflating the layout, onCreate attaches a watcher that writes the answer
 * under the how-to-improve key. It then sets listeners from the shared click classes on the
 * submit, back and skip buttons.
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
import bindings.ActivitySurveyQuestion3Binding;
import kotlin.Unit;

/**
 * Survey page 3: how to improve the app. Next goes to the email page, back to page 2, skip sends
 * the survey.
 */
public final class SurveyQuestion3 extends AppCompatActivity {
    public ActivitySurveyQuestion3Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySurveyQuestion3Binding.inflate(getLayoutInflater());
        setContentView(binding.root);
        SharedPreferences prefs = ((MainApp) getApplication()).getModePreferences();
        // The answer is saved on every edit.
        TextViewKt.doAfterTextChanged(binding.answerText, text -> {
            // The full text is written after every edit rather than on leaving the page, so going
            // back or skipping keeps what was typed.
            prefs.edit().putString(getString(R.string.pSurveyHowToImproveAnswer), String.valueOf(text)).apply();
            // The Kotlin function type expects a Unit result, which a Java lambda has to return
            // explicitly.
            return Unit.INSTANCE;
        });
        binding.submitButton.setOnClickListener(new ActionClickListener(this, 10));
        binding.backButton.setOnClickListener(new ViewClickListener(this, 12));
        binding.skipButton.setOnClickListener(new ClickHandler(this, 10));
    }
}
