/*
 * On every chronometer tick, shows the time elapsed since the chronometer's base, formatted by
 * AppConfig.formatDuration in whole seconds, and checks free space on the data directory. When
 * AppConfig.getFreeSpace reports less than 50, it shows the out-of-space toast and stops
 * AudioEffectService.
 */
package app.ui;

import android.os.Environment;
import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.Toast;

import app.task.AppConfig;

import com.main.amihear.R;
import com.main.amihear.services.AudioEffectService;

import java.io.File;

public final class StorageCheckTickListener implements Chronometer.OnChronometerTickListener {
    public final HomeFragment fragment;

    public StorageCheckTickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        HomeFragment fragment = this.fragment;
        int num = HomeFragment.DEFAULT_TAB;
        // Example: 125400 ms elapsed is passed on as 125 seconds, since the integer division drops
        // the remainder.
        long elapsedRealtime = SystemClock.elapsedRealtime() - chronometer.getBase();
        chronometer.setText(AppConfig.formatDuration(fragment.requireContext(), elapsedRealtime / 1000));
        File dataDirectory = Environment.getDataDirectory();
        // stop once the free storage drops below the limit
        if (AppConfig.getFreeSpace(dataDirectory) < 50.0f) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.errorNoMoreSpaceTitle), 0).show();
            AudioEffectService.Companion.stop(fragment.requireContext());
        }
    }
}
