// Stand-in for the MultiToggleButton library's (com.sha.kamel.multitogglebutton, JitPack, not served)
// check listener: told the position of a button whose checked state a click changed.
package toggle;

public interface OnCheckStateChangeListener {
    void onCheckStateChange(int position);
}
