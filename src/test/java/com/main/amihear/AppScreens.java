/*
 * Test helpers that drive the app from its launcher activity onward. start installs the startup
 * provider and creates MainActivity, and openSettings and openPaywall tap through to their
 * screens. follow builds whatever activity the app last asked to start, and subscribe pushes a
 * purchase into the billing LiveData. Every step ends by letting the looper and background
 * executors catch up, through AppProcess.settle or waitFor.
 */
package com.main.amihear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.android.billingclient.api.Purchase;
import com.main.amihear.main.MainApp;
import com.main.amihear.ui.activities.MainActivity;
import com.main.amihear.ui.activities.PaywallActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.ui.SettingsFragment;

/**
 * The app's screens as a test reaches them from its start, the activities it starts, Play's
 * report of a purchase, and the process lifecycle around them.
 */
public final class AppScreens {
    private AppScreens() {
    }

    /**
     * A phone starts the process lifecycle through the manifest's androidx.startup provider, which
     * Robolectric does not install: this installs it, as in a new process.
     */
    public static void startProcessLifecycle() throws Exception {
        // AppInitializer caches its instance in a static field. Clearing it makes the provider
        // build a new one and run the initializers again, even after an earlier test already did.
        Field instance = AppInitializer.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.main.amihear.androidx-startup");
    }

    /** The launcher screen, as the app starts. */
    public static MainActivity start() throws Exception {
        // The process lifecycle is started first so that it is running when MainActivity is
        // created. setup takes the activity through create, start and resume.
        startProcessLifecycle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppProcess.settle();
        return main;
    }

    /** Taps the settings tab and waits until the subscription status has reached the screen. */
    public static SettingsFragment openSettings(MainActivity main) throws Exception {
        main.findViewById(R.id.tabSettings).performClick();
        waitFor(() -> ((MainApp) main.getApplication()).getSubscriptionManager().purchases.getValue() != null);
        return (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("settings");
    }

    /** Settings, then its "go premium" button, then the paywall it starts. */
    public static PaywallActivity openPaywall(MainActivity main) throws Exception {
        openSettings(main).binding.premiumButton.performClick();
        return follow(PaywallActivity.class);
    }

    /** The activity the app started last, built from its intent as the system would. */
    public static <T extends Activity> T follow(Class<T> type) throws Exception {
        // Robolectric removes the intent from its queue when it returns it, so each started
        // activity can be followed only once. The test fails if nothing was started or if another
        // class was.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppProcess.settle();
        return activity;
    }

    /** Play's report of a purchased premium subscription: only a test's own call makes the app paid. */
    public static void subscribe() throws Exception {
        ((MainApp) RuntimeEnvironment.getApplication()).getBillingClientLifecycle().purchases.setValue(Collections.singletonList(
                new Purchase("{\"productId\":\"amihear_premium\",\"purchaseState\":0,\"purchaseToken\":\"token\"}", "")));
    }

    /**
     * Lets the main looper (its clock moves on too, for the callbacks the app posts with a delay)
     * and the app's background work run until the condition holds: server answers, database reads,
     * mails. Gives up after about 20 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each of up to 400 rounds moves the looper clock by 100 ms and sleeps 50 ms. That allows
        // about 20 s of real time and 40 s of looper time before the final check fails.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("condition not reached in 20 s", condition.call());
    }
}
