/*
 * Shows the requirements screen and hands the continue button to a shared ViewClickListener, which
 * handles going on.
 */
package com.main.amihear.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.main.amihear.R;

import app.clicks.ViewClickListener;

/** Tells what the app needs (headphones, a quiet room) before the main screen opens. */
public class PreConditionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_precondition);
        findViewById(R.id.preConditionContinue).setOnClickListener(new ViewClickListener(this, 6));
    }
}
