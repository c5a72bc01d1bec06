// Stand-in for the MultiToggleButton library's per-label step (com.sha.kamel.multitogglebutton,
// JitPack, not served): adds one button for each label to the toggle's row, in label order.
package toggle;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.function.Consumer;

import adapters.ToggleClickListener;

public class EntryButtonAdder implements Consumer<CharSequence> {
    public final BaseToggleButton toggle;
    public final int weightSum;
    public final boolean[] clickedStates;

    public EntryButtonAdder(BaseToggleButton toggle, int weightSum, boolean[] clickedStates) {
        this.toggle = toggle;
        this.weightSum = weightSum;
        this.clickedStates = clickedStates;
    }

    @Override
    public void accept(CharSequence label) {
        int index = toggle.buttons.size();
        TextView button = new TextView(toggle.getContext());
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * toggle.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        if (toggle.rootLayout instanceof LinearLayout && !toggle.scrollable) {
            ((LinearLayout) toggle.rootLayout).setWeightSum(weightSum);
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        toggle.setItemSelected(button, index < clickedStates.length && clickedStates[index]);
        button.setOnClickListener(new ToggleClickListener(toggle, index, 1));
        toggle.rootLayout.addView(button);
        toggle.buttons.add(button);
    }
}
