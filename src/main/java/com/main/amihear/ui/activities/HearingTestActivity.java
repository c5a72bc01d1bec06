/*
 * Hosts a new hearing test as tabs: a HearingTestPagerAdapter fills the ViewPager, the TabLayout
 * follows the pager, and the back button goes to a shared ViewClickListener.
 */
package com.main.amihear.ui.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.main.amihear.R;

import adapters.HearingTestPagerAdapter;
import app.clicks.ViewClickListener;
import app.ui.binding.TabsBinding;

/** A new hearing test: the tone test and manual input as two tabs; the back button leaves. */
public class HearingTestActivity extends AppCompatActivity {
    public TabsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hearing_test);
        // The root RelativeLayout is the first child of the window's content view, which holds the
        // inflated layout; the cast fails if the layout's root is another type.
        binding = new TabsBinding((RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
                (ImageButton) findViewById(R.id.hearingTestBack), (ViewPager) findViewById(R.id.hearingTestPager),
                (TabLayout) findViewById(R.id.hearingTestTabs));
        binding.pager.setAdapter(new HearingTestPagerAdapter(getSupportFragmentManager(), this));
        // Runs after the adapter is set, so the tabs are built from the adapter's pages.
        binding.tabs.setupWithViewPager(binding.pager);
        binding.backButton.setOnClickListener(new ViewClickListener(this, 3));
    }
}
