/*
 * Draws the test result held in Constants.profileHearingLeft and Constants.profileHearingRight as
 * two curves on a HearingTestGraph, and hands the save and close buttons to shared click
 * listeners. onCreate reads the intent extras before any listener is attached, so canSaveProfile
 * is set before a tap can reach it. curve() turns each band list into points of frequency against
 * gain. onProfileSaved clears the save flag and passes the saved profile to SaveProfileRunner
 * together with the app's mode preferences.
 */
package com.main.amihear.ui.activities;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.main.amihear.R;
import com.main.amihear.database.AdvancedHearingAidDatabase;
import com.main.amihear.main.MainApp;
import com.main.amihear.utils.HearingTestGraph;

import java.util.ArrayList;

import app.audio.Constants;
import app.clicks.ActionClickListener;
import app.clicks.ViewClickListener;
import app.hearing.BandPoint;
import app.model.HearingTest;
import app.ui.binding.IconPickerBinding;
import app.ui.listeners.SaveProfileRunner;
import model.HearingCurve;

/**
 * Shows the audiogram of the test just taken (Constants.profileHearingLeft/Right) and saves it as
 * a profile. Extras: "profileName" (the title) and "isSaveAble".
 */
public class HearingGraphResultActivity extends AppCompatActivity {
    /** Read by this screen's listeners before they run; the values are not used. */
    public static int clinitTrigger;
    public static final int DEFAULT_MODE = 0;
    public AdvancedHearingAidDatabase database;
    /** False once the result is saved, or when the screen was opened only to show it. */
    public boolean canSaveProfile;
    /** Views of the save dialog while it is open. */
    public IconPickerBinding dialogBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hearing_graph_result);
        // Taken from the application object instead of being built by this screen.
        database = ((MainApp) getApplication()).getAdvancedHearingAidDatabase();
        // A missing extra reads as false, so the screen only shows the result unless the caller
        // asks for saving.
        canSaveProfile = getIntent().getBooleanExtra("isSaveAble", false);
        ((TextView) findViewById(R.id.resultTitle)).setText(getIntent().getStringExtra("profileName"));
        HearingTestGraph graph = findViewById(R.id.resultGraph);
        graph.curves.add(curve(Constants.profileHearingLeft, Color.parseColor("#00366e")));
        graph.curves.add(curve(Constants.profileHearingRight, Color.RED));
        // Requests a redraw so that the two curves just added are drawn.
        graph.invalidate();
        findViewById(R.id.resultSaveBtn).setOnClickListener(new ActionClickListener(this, 2));
        findViewById(R.id.resultCloseBtn).setOnClickListener(new ViewClickListener(this, 2));
    }

    private static HearingCurve curve(ArrayList<BandPoint> bands, int color) {
        HearingCurve curve = new HearingCurve();
        curve.visible = true;
        curve.color = color;
        // Each band becomes one point, with frequency as x and gain as y, in the list's order; an
        // empty band list gives a visible curve with no points.
        for (BandPoint band : bands) curve.points.add(new Point(band.frequency, band.gain));
        return curve;
    }

    /** A replaced profile was saved: the save confirmation and follow-up run as for a new one. */
    public void onProfileSaved(HearingTest profile) {
        // Cleared before the runner starts, so the same result is no longer offered for saving
        // while its follow-up runs.
        canSaveProfile = false;
        new SaveProfileRunner(this, profile, ((MainApp) getApplication()).getModePreferences()).run();
    }
}
