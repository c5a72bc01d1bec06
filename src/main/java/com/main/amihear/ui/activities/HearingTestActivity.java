package com.main.amihear.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.main.amihear.R;

import app.clicks.ViewClickListener;
import app.ui.StartTestFragment;

/** Runs a new hearing test in StartTestFragment; the close button leaves. */
public class HearingTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hearing_test);
        findViewById(R.id.hearingTestClose).setOnClickListener(new ViewClickListener(this, 3));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.hearingTestContainer, new StartTestFragment())
                    .commit();
        }
    }
}
