/*
 * Runs the main tab bar: each position is an index into TAB_TAGS and, through createTab, into a
 * fragment class. selectTab adds a tab's fragment only once, finding it again by tag, and
 * afterwards only shows or hides it, so every tab keeps its state. currentTab is carried across
 * recreation in the saved instance state and restored before the first selectTab. On every resume
 * the subscription flag is read again and copied into the mode preferences, and a snackbar message
 * carried by the launching intent or a new intent is shown.
 */
package com.main.amihear.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.main.amihear.R;
import com.main.amihear.main.MainApp;
import com.main.amihear.onboarding.TutorialActivity;

import app.clarity.HearingProfileFragment;
import app.clicks.ViewClickListener;
import app.selection.SelectionMode;
import app.task.AppConfig;
import app.ui.EqualizerFragment;
import app.ui.HearingTestFragment;
import app.ui.HomeFragment;
import app.ui.RecordingFragment;
import app.ui.SettingsFragment;

/**
 * The launcher screen: a tab bar over five tabs (home, hearing tests, equalizer, recordings,
 * settings). Each tab's fragment is added once and then shown or hidden.
 */
public class MainActivity extends AppCompatActivity {
    public static int clinitTrigger;
    private static final int EQUALIZER_TAB = 2;
    /**
     * The order must match the tab bar's items and createTab's cases; position 2 is the equalizer,
     * the tab that EQUALIZER_TAB guards.
     */
    private static final String[] TAB_TAGS = {"home", "hearingTest", "equalizer", "recordings", "settings"};

    private FirebaseAnalytics firebaseAnalytics;
    public boolean isSubscriber;
    /** True while the hearing-test profile drives the engine; the equalizer tab then only warns. */
    private boolean hearingTestState;
    private BubbleNavigationConstraintView mainTabs;
    /**
     * Index into TAB_TAGS; it changes only after a tab switch has been committed.
     */
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        isSubscriber = AppConfig.isSubscriber(this);
        mainTabs = findViewById(R.id.mainTabs);
        // The bar's position goes straight to selectTab, so it has to be a valid TAB_TAGS index.
        mainTabs.setNavigationChangeListener((view, position) -> selectTab(position));
        if (savedInstanceState != null) {
            // After recreation the last tab is reopened; its fragment, restored by the
            // FragmentManager, is then found by tag instead of being added a second time.
            currentTab = savedInstanceState.getInt("currentTab", 0);
        }
        selectTab(currentTab);
        showMessage(getIntent());
    }

    /** The screens that end with a return here (survey, feedback) pass the message to show. */
    private void showMessage(Intent intent) {
        // The extra's key is a string resource, so the sending screen must use the same resource;
        // with no extra, no snackbar is shown.
        String message = intent.getStringExtra(getString(R.string.SnackbarMsg));
        if (message != null) {
            Snackbar.make(findViewById(R.id.mainContainer), message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored as the current intent so that later getIntent calls see the new extras.
        setIntent(intent);
        showMessage(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume because the status can change while other screens are in
        // front; the value is then mirrored into the mode preferences under pIsSubscriber.
        isSubscriber = AppConfig.isSubscriber(this);
        ((MainApp) getApplication()).getModePreferences().edit()
                .putBoolean(getString(R.string.pIsSubscriber), isSubscriber).apply();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentTab", currentTab);
    }

    /** Shows the tab at position, creating its fragment the first time. */
    public void selectTab(int position) {
        // the choice on Home's hearing-profile page, as saved now
        hearingTestState = HearingProfileFragment.SelectionHelper.getSavedSelection(this) == SelectionMode.HearingTest;
        // With the hearing-test profile selected, the equalizer tab doesn't open: the warning
        // listener runs instead and the bar is set back to the tab still showing, so currentTab
        // stays unchanged.
        if (position == EQUALIZER_TAB && hearingTestState) {
            new ViewClickListener(this, 4).onClick(mainTabs);
            mainTabs.setCurrentActiveItem(currentTab);
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Every fragment except the chosen one is hidden if it is visible, so exactly one tab
        // shows. Example: going from home (0) to settings (4) for the first time hides home and
        // adds a new SettingsFragment under the tag "settings".
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(TAB_TAGS[i]);
            if (i == position) {
                if (fragment == null) {
                    transaction.add(R.id.mainContainer, createTab(i), TAB_TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        // commit is asynchronous, so the change takes effect on a later main-thread pass; a commit
        // after onSaveInstanceState would throw.
        transaction.commit();
        currentTab = position;
        // Keeps the bar in step when selectTab is called from code instead of from a tap.
        mainTabs.setCurrentActiveItem(position);
    }

    private Fragment createTab(int position) {
        // Any position other than 1 to 4, including 0, gives the home fragment.
        switch (position) {
            case 1:
                return new HearingTestFragment();
            case 2:
                return new EqualizerFragment();
            case 3:
                return new RecordingFragment();
            case 4:
                return new SettingsFragment();
            default:
                return new HomeFragment();
        }
    }

    public void updateHearingTestState(boolean usesHearingTest) {
        // Only sets the field; selectTab computes it again from the saved selection each time it
        // runs.
        hearingTestState = usesHearingTest;
    }

    /** Opens the guide; the home screen's help button calls this. */
    public void showHelp() {
        startActivity(new Intent(this, TutorialActivity.class));
    }

    /**
     * Runs once per install, on the first start of the home screen: it opens the onboarding, whose
     * pre-conditions screen starts this screen again. The day is kept for the survey records.
     */
    public void onFirstAppOpen() {
        ((MainApp) getApplication()).storeToday(R.string.pFirstOpenAppDay);
        // finish removes this screen, so going back from the onboarding does not land here.
        startActivity(new Intent(this, com.main.amihear.onboarding.OnBoardActivity.class));
        finish();
    }

    public FirebaseAnalytics getAnalytics() {
        return firebaseAnalytics;
    }
}
