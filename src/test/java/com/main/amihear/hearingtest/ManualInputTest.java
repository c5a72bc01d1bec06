/*
 * Types audiogram levels into the six manual fields, switching between ears with the earSide
 * toggle. The first test checks that both ears are saved as a profile with eleven bands. The
 * second checks how the fields clamp and trim input, how reset clears both ears, and what lands in
 * Constants' live profile once manual input is saved. Each ear keeps its own values while the
 * other is shown.
 */
package com.main.amihear.hearingtest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.dortalin.kamel.multitogglebutton.MultiToggleButton;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.profiles.StoredProfiles;
import com.main.amihear.ui.activities.HearingGraphResultActivity;
import com.main.amihear.ui.activities.HearingTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.audio.Constants;
import app.hearing.BandPoint;
import app.model.HearingTest;

/** Job 3: typing in an audiogram for each ear. */
@RunWith(RobolectricTestRunner.class)
public class ManualInputTest {
    /**
     * Six fields for 125, 500, 1000, 2000, 4000 and 8000 Hz. typeAll fills them in this order, and
     * the other five of the eleven bands are derived from them.
     */
    private static final int[] FIELDS = {R.id.db125, R.id.db500, R.id.db1000, R.id.db2000, R.id.db4000, R.id.db8000};

    @After
    public void endProcess() throws Exception {
        com.main.amihear.AppProcess.end();
    }

    private HearingTestActivity screen;

    /**
     * Needs at least six values, one for each field in FIELDS order.
     */
    private void typeAll(String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            TestSteps.type(screen, FIELDS[i], values[i]);
        }
    }

    private String field(int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /**
     * Index 0 is the left ear and index 1 the right: the levels typed after ear(1) are saved as
     * right.
     */
    private void ear(int index) {
        ((MultiToggleButton) screen.findViewById(R.id.earSide)).getChildAt(index).performClick();
    }

    @Test
    public void typedLevelsOfBothEarsAreSavedAsAProfile() throws Exception {
        TestSteps.headset(true);
        screen = TestSteps.openNewTest();
        TestSteps.openManualInput(screen);
        typeAll("10", "20", "30", "40", "50", "60");
        ear(1);
        // The right ear starts at 0 and does not take over the left's 30.
        assertEquals("0", field(R.id.db1000));
        typeAll("5", "15", "25", "35", "45", "55");
        ear(0);
        // Switching back shows the left's levels, which are kept.
        assertEquals("30", field(R.id.db1000));

        screen.findViewById(R.id.saveManualSetting).performClick();
        assertTrue(screen.isFinishing());
        HearingGraphResultActivity result = AppScreens.follow(HearingGraphResultActivity.class);
        assertEquals(screen.getString(R.string.newHearingTest), ((TextView) result.findViewById(R.id.resultTitle)).getText().toString());
        TestSteps.save(result, "Typed", 0);
        HearingTest saved = StoredProfiles.stored("Typed");
        // The typed 125, 500, 1000, 2000, 4000 and 8000 bands keep their values. Each band in
        // between gets the mean of its neighbours, for example 250 Hz is (10+20)/2 = 15 and 750 Hz
        // is (20+30)/2 = 25.
        assertArrayEquals(new int[] {10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60}, TestSteps.bands(saved.left));
        assertArrayEquals(new int[] {5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55}, TestSteps.bands(saved.right));
    }

    @Test
    public void fieldsCapLevelsDropLeadingZerosAndResetClearsBothEars() throws Exception {
        TestSteps.headset(true);
        screen = TestSteps.openNewTest();
        TestSteps.openManualInput(screen);
        typeAll("75", "07", "", "40", "99", "00");
        String[] shown = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            shown[i] = field(FIELDS[i]);
        }
        // 75 and 99 are capped at 60, "07" becomes 7, and both the empty text and "00" become 0.
        assertArrayEquals(new String[] {"60", "7", "0", "40", "60", "0"}, shown);
        ear(1);
        TestSteps.type(screen, R.id.db2000, "35");

        // Reset clears the right's 35 and also the left's earlier values.
        screen.findViewById(R.id.defaultManualSetting).performClick();
        assertEquals("0", field(R.id.db2000));
        ear(0);
        assertEquals("0", field(R.id.db125));
        TestSteps.type(screen, R.id.db500, "25");
        screen.findViewById(R.id.saveManualSetting).performClick();
        // Only 500 Hz is 25. The neighbours 250 and 750 Hz become (0+25)/2 and (25+0)/2, both 12
        // by integer division, and each point's frequency follows FREQUENCY_STEPS.
        int[] left = new int[11];
        for (int i = 0; i < 11; i++) {
            BandPoint point = Constants.profileHearingLeft.get(i);
            left[i] = point.gain;
            assertEquals((int) Constants.FREQUENCY_STEPS[i], point.frequency);
        }
        assertArrayEquals(new int[] {0, 12, 25, 12, 0, 0, 0, 0, 0, 0, 0}, left);
        for (BandPoint point : Constants.profileHearingRight) {
            assertEquals(0, point.gain);
        }
    }
}
