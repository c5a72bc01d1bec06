/*
 * Supplies the two tabs of the hearing test screen, with titles read from string resources at
 * construction. getItem builds a new fragment on each call and records it in fragmentCache under
 * its tab title, replacing any earlier entry. The cache therefore holds the last fragment made for
 * each tab.
 */
package adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.ManualInputFragment;
import app.ui.StartTestFragment;

import com.main.amihear.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class HearingTestPagerAdapter extends FragmentPagerAdapter {

   /**
    * Array order fixes tab order: index 0 is the hearing test, index 1 the manual input.
    */
   public final String[] tabTitles;
   public Fragment currentFragment;
   /**
    * Has at most two keys, the tab titles, because getItem puts under those titles only.
    */
   public HashMap<String, Fragment> fragmentCache;

   public HearingTestPagerAdapter(FragmentManager fm, Context context) {
      super(fm);
      this.fragmentCache = new HashMap();
      this.tabTitles = new String[]{context.getString(R.string.hearingTest), context.getString(R.string.manualInput)};
   }

   @Override
   public int getCount() {
      return this.tabTitles.length;
   }

   @Override
   public CharSequence getPageTitle(int position) {
      String title = this.tabTitles[position];
      Intrinsics.checkNotNullExpressionValue(title, "testTabs[position]");
      return (CharSequence)title;
   }

   // Tab 0 runs the tone test, tab 1 takes typed-in levels; each page is kept by its title.
   @Override
   public Fragment getItem(int position) {
      // Any position other than 0 gives the manual input page.
      Fragment fragment = position == 0 ? new StartTestFragment() : new ManualInputFragment();
      fragmentCache.put(tabTitles[position], fragment);
      return fragment;
   }
}
