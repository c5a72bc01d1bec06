/*
 * end runs after each test: it waits for background database work, then returns Android, Parse,
 * audio-service and singleton state to what a freshly started process would hold. engine reads one
 * key=value pair from the audio engine's debug line. settle drains the main looper and the disk
 * executor between test steps.
 */
package com.main.amihear;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.RoomDatabase;

import com.main.audiotool.AudioEngine;
import com.parse.Parse;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

import app.audio.AppExecutors;
import app.billing.subscription.SubscriptionService;
import app.utils.MathUtils;

/**
 * Robolectric runs every test of a class in one process, while a phone starts the app in a new
 * one: after each test, the process lifecycle ends, and Parse's static state and the app's
 * singletons are cleared so that the next test's MainApp starts as on a phone.
 */
public final class AppProcess {
    /**
     * end clears every static, non-final field of its own type in each class listed here.
     * Class.forName makes end throw if a name no longer resolves.
     */
    private static final String[] SINGLETONS = {
            "app.subscription.PurchaseRepository",
            "app.feedback.SubscriptionRepository",
            "app.remote.SubscriptionManager",
            "com.main.amihear.database.AdvancedHearingAidDatabase",
            "com.main.amihear.utils.AudioBroadcastReceiver",
            "com.main.amihear.subscription.billing.BillingClientLifecycle",
            "com.main.amihear.subscription.data.disk.db.AppDatabase",
            "com.google.firebase.analytics.FirebaseAnalytics",
    };

    public static void end() throws Exception {
        // This is an empty task queued behind everything already sent to the disk executor, and
        // get blocks the test thread until the executor has run it.
        FutureTask<Void> drained = new FutureTask<>(() -> { }, null);
        AppExecutors.provider.getInstance().diskExecutor.execute(drained);
        drained.get();
        ThreadPoolExecutor roomIo = (ThreadPoolExecutor) ReflectionHelpers.getField(
                ReflectionHelpers.getField(ArchTaskExecutor.getInstance(), "mDefaultTaskExecutor"), "mDiskIO");
        // Polls Room's own I/O pool, reached by reflection, up to 500 times with 10 ms sleeps,
        // about 5 s in all. Each round idles the main looper for what the queries post back. After
        // the last round it moves on without failing.
        for (int i = 0; i < 500 && (roomIo.getActiveCount() > 0 || !roomIo.getQueue().isEmpty()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        SubscriptionService.ServiceHolder.serviceInstance = null;
        MathUtils.mediaPlayer = null;
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"),
                "snackbarManager", null); // the last test's snackbar queue
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear(); // roots of the last test's folders
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        // Stepping down through CREATED to DESTROYED and then back to INITIALIZED leaves the
        // registry where a new process's owner starts, ready for the next test to raise it again.
        registry.setCurrentState(Lifecycle.State.CREATED);
        registry.setCurrentState(Lifecycle.State.DESTROYED); // its observers hear ON_DESTROY and go
        registry.setCurrentState(Lifecycle.State.INITIALIZED);
        // With both counters at 0 and both sent flags true, the owner behaves as if no activity
        // has started, so the next test's first activity moves it to STARTED and RESUMED.
        ReflectionHelpers.setField(owner, "startedCounter", 0);
        ReflectionHelpers.setField(owner, "resumedCounter", 0);
        ReflectionHelpers.setField(owner, "pauseSent", true);
        ReflectionHelpers.setField(owner, "stopSent", true);
        Object queue = ReflectionHelpers.getStaticField(Parse.class, "eventuallyQueue");
        if (queue != null) {
            ReflectionHelpers.callInstanceMethod(queue, "pause"); // its loop stops sending the saved commands
        }
        ReflectionHelpers.setStaticField(Parse.class, "eventuallyQueue", null);
        // Both Parse plugin registries are reset so that the next MainApp's Parse setup runs as it
        // would the first time.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callStaticMethod(Class.forName("com.parse.ParseCorePlugins"), "getInstance"), "reset");
        ReflectionHelpers.callStaticMethod(Class.forName("com.parse.ParsePlugins"), "reset");
        Class<?> service = Class.forName("com.main.amihear.services.AudioEffectService");
        for (String name : new String[] {"isRunning", "listener", "recordingStartTime"}) {
            Field field = service.getDeclaredField(name);
            field.setAccessible(true);
            // Each of the three static fields gets its type's default: false for a boolean, 0 for
            // a long and null for a reference.
            field.set(null, field.getType() == boolean.class ? (Object) false
                    : field.getType() == long.class ? (Object) 0L : null);
        }
        for (String name : SINGLETONS) {
            Class<?> type = Class.forName(name);
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType() == type) {
                    field.setAccessible(true);
                    Object instance = field.get(null);
                    if (instance instanceof RoomDatabase) {
                        ((RoomDatabase) instance).close();
                    }
                    field.set(null, null);
                }
            }
        }
    }

    /** One value of the engine stand-in's state, from its debug-info line. */
    public static String engine(String key) {
        // The debug line is split on spaces into key=value pairs. For the key table1, a pair
        // "table1=35,60" returns "35,60", and a missing key returns null.
        for (String pair : AudioEngine.debdhjeuneca().split(" ")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return null;
    }

    /** Lets the main looper and the app's disk executor finish what the last step queued. */
    public static void settle() throws Exception {
        // Runs ten rounds of looper idling, a wait on an empty disk-executor task and a 20 ms
        // sleep, at least 200 ms in all, then a final idle for what the disk work posted to the
        // main thread.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            FutureTask<Void> mark = new FutureTask<>(() -> { }, null);
            AppExecutors.provider.getInstance().diskExecutor.execute(mark);
            mark.get();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
