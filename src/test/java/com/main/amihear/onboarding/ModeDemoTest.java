/*
 * Checks the mode demo reached from the home screen's environment page: the title and the noise,
 * comfort and wind rows follow the chosen tab, and the close button finishes the screen.
 * openModeDemo goes through the home screen, opens the environment page, clicks its info button
 * and takes the activity that click started.
 */
package com.main.amihear.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.main.amihear.AppProcess;
import com.main.amihear.AppScreens;
import com.main.amihear.R;
import com.main.amihear.ui.activities.MainActivity;
import com.main.amihear.ui.activities.ModeDemoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the Indoor/Outdoor/TV demo from the environment page of Home. */
@RunWith(RobolectricTestRunner.class)
public class ModeDemoTest {

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }

    /** Home, its environment page, then that page's info button. */
    private static ModeDemoActivity openModeDemo() throws Exception {
        MainActivity main = Screens.open(false);
        main.findViewById(R.id.soundItem).performClick();
        // Settling lets the environment page appear so its info button can be found.
        AppProcess.settle();
        main.findViewById(R.id.imvModeInfo).performClick();
        return AppScreens.follow(ModeDemoActivity.class);
    }

    @Test
    public void tabsShowEachModesFeaturesAndCloseLeaves() throws Exception {
        ModeDemoActivity demo = openModeDemo();
        TextView title = demo.findViewById(R.id.modeDemoTitle);
        View noise = demo.findViewById(R.id.modeDemoNoiseRow);
        View comfort = demo.findViewById(R.id.modeDemoComfortRow);
        View wind = demo.findViewById(R.id.modeDemoWindRow);
        // Indoor, the first tab, shows the noise row and hides the wind row.
        assertEquals(demo.getString(R.string.indoor), title.getText().toString());
        assertEquals(View.VISIBLE, noise.getVisibility());
        assertEquals(View.GONE, wind.getVisibility());

        TabLayout tabs = demo.findViewById(R.id.modeDemoTabs);
        // Outdoor shows the wind row; TV hides all three rows.
        tabs.getTabAt(1).view.performClick();
        assertEquals(demo.getString(R.string.outdoor), title.getText().toString());
        assertEquals(View.VISIBLE, wind.getVisibility());
        tabs.getTabAt(2).view.performClick();
        assertEquals(demo.getString(R.string.tv), title.getText().toString());
        assertEquals(View.GONE, noise.getVisibility());
        assertEquals(View.GONE, comfort.getVisibility());
        assertEquals(View.GONE, wind.getVisibility());

        // The close button finishes the demo screen.
        demo.findViewById(R.id.modeDemoCloseBtn).performClick();
        assertTrue(demo.isFinishing());
    }
}
