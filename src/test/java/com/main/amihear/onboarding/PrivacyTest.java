/*
 * Checks that the privacy row in Settings opens a screen showing the privacy policy string, and
 * that its close button finishes that screen.
 */
package com.main.amihear.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.ui.activities.PrivacyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the privacy text from Settings. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    @Test
    public void privacyFromSettingsShowsThePolicyAndCloses() throws Exception {
        Screens.clickSetting(Screens.open(false), R.string.prefPRIVACYTitle);
        PrivacyActivity privacy = AppScreens.follow(PrivacyActivity.class);
        TextView text = privacy.findViewById(R.id.privacyText);
        assertEquals(privacy.getString(R.string.privacyPolicy), text.getText().toString());
        // isShown also requires every ancestor to be visible, so the text is on screen and not
        // only set.
        assertTrue(text.isShown());

        privacy.findViewById(R.id.privacyClose).performClick();
        assertTrue(privacy.isFinishing());
    }
}
