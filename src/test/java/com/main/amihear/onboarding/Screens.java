/*
 * Shared helpers for the onboarding tests: they start the app, reach screens through Settings and
 * read the feature pager. open starts the launcher activity and can drop the onboarding start it
 * queues. clickSetting finds a visible title in the settings list and clicks its row. page and
 * pageTitle read the page currently shown.
 */
package com.main.amihear.onboarding;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Steps the onboarding and help tests share: the app's start, the screens it opens, the phone's media player. */
final class Screens {
    private Screens() {
    }

    /** The phone's media decoder: every sound the app opens lasts one second. */
    static void soundsLastOneSecond() {
        // Sets a duration of 1000 ms and no preparation delay for whatever source the app opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the app at its launcher; drops the first-open onboarding start unless the test follows it. */
    static MainActivity open(boolean keepFirstOpen) throws Exception {
        // setup runs the activity through create, start and resume. Settling afterwards lets
        // posted work finish before the queue of started activities is read or cleared.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppProcess.settle();
        if (!keepFirstOpen) {
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        }
        return main;
    }

    /** The settings tab, then the row of the preference with the given title. */
    static void clickSetting(MainActivity main, int titleRes) throws Exception {
        main.findViewById(R.id.tabSettings).performClick();
        AppProcess.settle();
        View title = find(main.getWindow().getDecorView(), main.getString(titleRes));
        assertNotNull("no setting " + main.getString(titleRes), title);
        View row = title;
        // Climbs from the matching text to the view whose parent is the settings RecyclerView,
        // which is the whole row; the click goes to the row rather than to the title.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The shown page of the feature pager. */
    static View page(ViewPager pager) {
        // Pages are found by a tag equal to their position, so this returns the view tagged with
        // the current item.
        return pager.findViewWithTag(pager.getCurrentItem());
    }

    static String pageTitle(ViewPager pager) {
        return ((TextView) page(pager).findViewById(R.id.featureTitle)).getText().toString();
    }

    /**
     * Depth-first search that returns the first shown TextView, in child order, whose text equals
     * the given string. contentEquals also matches styled text, and isShown skips views that are
     * hidden.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
