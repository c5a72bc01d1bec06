/*
 * One class that serves four callback roles, each reading the untyped target field as a different
 * type. As a success listener, target is a FileStore to prune. As an analytics listener, it is a
 * delegate bridge whose target is the CrashlyticsCore. setDelegate fills that delegate. As a
 * continuation, target is a CountDownLatch. UserAgentProvider reads target as a Set, which the int
 * constructor supplies. Each instance must be built with the target its role expects, or the cast
 * fails.
 */
package app.versioning;

import analytics.BreadcrumbListener;

import android.os.Bundle;
import android.util.Log;

import breadcrumbs.LoggerHook;

import crashlytics.BackgroundExecutors;
import crashlytics.BreadcrumbTask;
import crashlytics.CrashlyticsController;
import crashlytics.CrashlyticsCore;

import filestore.FileStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class CrashlyticsBridge implements OnSuccessListener, BreadcrumbListener, LoggerHook, Continuation {
    public static volatile CrashlyticsBridge instance;
    public Object target;

    public CrashlyticsBridge(int mode) {
        // Mode 3 starts without a target.
        if (mode != 3) {
            this.target = new HashSet<>();
        }
    }

    public CrashlyticsBridge(Object target) {
        this.target = target;
    }

    /**
     * Produces an object with name and parameters. For example, name "login" with a bundle holding
     * method=email gives parameters {method: email}.
     */
    public static String eventToJson(String str, Bundle bundle) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        for (String str2 : bundle.keySet()) {
            jSONObject2.put(str2, bundle.get(str2));
        }
        jSONObject.put("name", str);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }

    @Override
    public final void onSuccess(Object obj) {
        // obj is the list of file names to keep. A file is deleted only if its name is not in that
        // list and its stored version code differs from the current one. With a current version of
        // 42, an unlisted file at 41 is deleted, while a listed file or one at 42 stays.
        FileStore fileStore = (FileStore) target;
        List list = (List) obj;
        int versionCode = fileStore.versionSource.getVersionCode();
        for (File file : (ArrayList<File>) (ArrayList) fileStore.getFiles()) {
            if (!list.contains(file.getName()) && FileStore.readVersionCode(file, true) != versionCode) {
                FileStore.delete(file);
            }
        }
    }

    @Override
    public final void onAnalyticsEvent(String str, Bundle bundle) {
        CrashlyticsBridge crashlyticsBridge = (CrashlyticsBridge) target;
        // Events arriving before setDelegate are dropped.
        if (crashlyticsBridge != null) {
            try {
                String breadcrumb = "$A$:" + eventToJson(str, bundle);
                CrashlyticsCore crashlyticsCore = (CrashlyticsCore) crashlyticsBridge.target;
                Objects.requireNonNull(crashlyticsCore);
                // The breadcrumb time is relative to core start: a core started at 1000 ms with
                // the clock now at 1500 ms gives 500.
                long currentTimeMillis = System.currentTimeMillis() - crashlyticsCore.startTime;
                CrashlyticsController crashlyticsController = crashlyticsCore.controller;
                crashlyticsController.backgroundWorker.submit(new BreadcrumbTask(crashlyticsController, currentTimeMillis, breadcrumb));
            } catch (JSONException unused) {
                // A serialization failure logs a warning and drops only this event.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public final void setDelegate(CrashlyticsBridge crashlyticsBridge) {
        this.target = crashlyticsBridge;
        Log.isLoggable("FirebaseCrashlytics", 3);
    }

    @Override
    public final Object then(Task taskResult) {
        CountDownLatch latch = (CountDownLatch) this.target;
        // Touches the shared executor so that it is initialised.
        ExecutorService executorService = BackgroundExecutors.CONTINUATION_EXECUTOR;
        // Releases one count on the latch; the task result is not inspected, and null is returned.
        latch.countDown();
        return null;
    }
}
