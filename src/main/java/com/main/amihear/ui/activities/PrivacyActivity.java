/*
 * Displays the privacy policy and closes itself when the close button is tapped, returning to the
 * screen that opened it.
 */
package com.main.amihear.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.main.amihear.R;

/** Shows the privacy policy; the close button leaves. */
public class PrivacyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.privacyClose).setOnClickListener(v -> finish());
    }
}
