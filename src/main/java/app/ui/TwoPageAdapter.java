/*
 * Supplies the two pages of a ViewPager2 hosted by RecordingFragment: VolumePlayerFragment at
 * position 0 and SoundPlayerFragment at 1.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.sound.SoundPlayerFragment;
import app.sound.VolumePlayerFragment;

public final class TwoPageAdapter extends FragmentStateAdapter {
    public TwoPageAdapter(RecordingFragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        // Only position 1 yields the sound page; every other position, 0 included, gets the volume
        // page.
        if (position == 0 || position != 1) {
            return new VolumePlayerFragment();
        }
        return new SoundPlayerFragment();
    }
}
