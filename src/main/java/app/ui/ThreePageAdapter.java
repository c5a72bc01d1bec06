/*
 * Supplies the three pages of a ViewPager2 hosted by HomeFragment: volume at position 0, clarity
 * at 1 and hearing profile at 2. Any other position falls back to a VolumeFragment.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.clarity.ClarityFragment;
import app.clarity.HearingProfileFragment;
import app.clarity.VolumeFragment;

public final class ThreePageAdapter extends FragmentStateAdapter {
    public ThreePageAdapter(HomeFragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public Fragment createFragment(int position) {
        // Each call builds a new fragment; FragmentStateAdapter keeps and restores their saved
        // state.
        if (position == 0) {
            return new VolumeFragment();
        }
        if (position == 1) {
            return new ClarityFragment();
        }
        if (position != 2) {
            return new VolumeFragment();
        }
        return new HearingProfileFragment();
    }
}
