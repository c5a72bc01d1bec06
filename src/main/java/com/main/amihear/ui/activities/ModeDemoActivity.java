/*
 * Builds three tabs labelled with the indoor, outdoor and TV strings; tab changes go to
 * ModeDemoTabListener, and the close button and each help button get their own listener. applyMode
 * compares a mode label with the same string resources to decide which feature rows are visible,
 * so tab texts and comparisons must come from identical resources. The screen starts in indoor
 * mode without waiting for any tab event.
 */
package com.main.amihear.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.main.amihear.R;

import app.ui.listeners.ModeDemoActionListener;
import app.ui.listeners.ModeDemoTabListener;
import app.ui.listeners.ModeHelpClickListener;
import app.ui.listeners.NoiseHelpClickListener;

/**
 * Demo of the indoor, outdoor and TV modes: each tab lists the features the mode uses, and each
 * feature has a help button.
 */
public class ModeDemoActivity extends AppCompatActivity {
    /** Read by this screen's listeners before they run; the value is not used. */
    public static int clinitTrigger;
    public TabLayout modeTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_demo);
        modeTabs = findViewById(R.id.modeDemoTabs);
        // The tabs are added before the listener is attached, so selecting the first tab
        // automatically fires no listener.
        modeTabs.addTab(modeTabs.newTab().setText(getString(R.string.indoor)));
        modeTabs.addTab(modeTabs.newTab().setText(getString(R.string.outdoor)));
        modeTabs.addTab(modeTabs.newTab().setText(getString(R.string.tv)));
        modeTabs.addOnTabSelectedListener(new ModeDemoTabListener(this));
        findViewById(R.id.modeDemoCloseBtn).setOnClickListener(new ModeDemoActionListener(this, 0));
        findViewById(R.id.modeDemoLimiterHelp).setOnClickListener(new ModeDemoActionListener(this, 1));
        findViewById(R.id.modeDemoComfortHelp).setOnClickListener(new ModeHelpClickListener(this, 0));
        findViewById(R.id.modeDemoWindHelp).setOnClickListener(new ModeHelpClickListener(this, 1));
        findViewById(R.id.modeDemoNoiseHelp).setOnClickListener(new NoiseHelpClickListener(this, 0));
        // Called directly because the first tab was already selected before the listener existed.
        applyMode(this, getString(R.string.indoor));
    }

    /**
     * Shows the mode named by its label: indoor uses noise reduction and AutoComfort, outdoor adds
     * wind reduction, TV uses none of them; the volume limiter is on in every mode.
     */
    public static void applyMode(ModeDemoActivity activity, String mode) {
        // A label that matches neither tv nor outdoor is treated as indoor: the noise and comfort
        // rows show and the wind row is hidden. Example: "outdoor" gives tv false and outdoor
        // true, so all three rows show; "tv" hides all three.
        boolean tv = mode.equals(activity.getString(R.string.tv));
        boolean outdoor = mode.equals(activity.getString(R.string.outdoor));
        ((TextView) activity.findViewById(R.id.modeDemoTitle)).setText(mode);
        activity.findViewById(R.id.modeDemoNoiseRow).setVisibility(tv ? View.GONE : View.VISIBLE);
        activity.findViewById(R.id.modeDemoComfortRow).setVisibility(tv ? View.GONE : View.VISIBLE);
        activity.findViewById(R.id.modeDemoWindRow).setVisibility(outdoor ? View.VISIBLE : View.GONE);
    }
}
