package com.main.amihear.paywall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.main.amihear.AppProcess;
import com.main.amihear.R;
import com.main.amihear.main.MainApp;
import com.main.amihear.ui.activities.MainActivity;
import com.main.amihear.ui.activities.PaywallActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.billing.subscription.SubscriptionService;
import app.ui.SettingsFragment;

/** The app's screens as a test reaches them from its start, and the process lifecycle around them. */
public final class AppScreens {
    private AppScreens() {
    }

    /**
     * A phone starts the process lifecycle through the manifest's androidx.startup provider, which
     * Robolectric does not install: this installs it, as in a new process.
     */
    public static void startProcessLifecycle() throws Exception {
        Field instance = AppInitializer.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.main.amihear.androidx-startup");
    }

    /** The launcher screen, as the app starts. */
    public static MainActivity start() throws Exception {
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
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PaywallActivity.class.getName(), intent.getComponent().getClassName());
        PaywallActivity paywall = Robolectric.buildActivity(PaywallActivity.class, intent).setup().get();
        AppProcess.settle();
        return paywall;
    }

    /** Runs the main looper until the condition holds (server answers and database reads arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("condition not reached in 10 s", condition.getAsBoolean());
    }
}
