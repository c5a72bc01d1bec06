package adapters;

import android.content.Context;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.i0_2;
import androidx.fragment.app.m_2;

import com.main.amihear.R;

import java.util.HashMap;

import w8.Intrinsics;

/**
 * Two tabs, hearing test and manual input. The page count and titles both come from tabTitles, so
 * adding a title adds a tab.
 */
public final class HearingTestPagerAdapter extends i0_2 {

   public final String[] tabTitles;
   public m_2 currentFragment;
   public HashMap<String, m_2> fragmentCache;

   public HearingTestPagerAdapter(b0_2 fm, Context context) {
      super(fm);
      this.fragmentCache = new HashMap();
      this.tabTitles = new String[]{context.getString(R.string.hearingTest), context.getString(R.string.manualInput)};
   }

   @Override
   public int c() {
      return this.tabTitles.length;
   }

   @Override
   public CharSequence d(int position) {
      // Only positions 0 and 1 are valid. Any other value throws ArrayIndexOutOfBoundsException.
      String title = this.tabTitles[position];
      Intrinsics.e(title, "testTabs[position]");
      return (CharSequence)title;
   }
}
