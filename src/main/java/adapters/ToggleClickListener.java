/*
 * One click listener type serving two owners, chosen by kind. Kind 0 selects a row in
 * IconPickerAdapter, and any other kind updates a MultiToggleButton's buttons. In single-choice
 * mode the clicked button is selected and the rest are cleared; in multiple-choice mode only the
 * clicked button flips. Afterwards setButtonChecked gets the clicked button, its state from before
 * the click and its index.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import com.dortalin.kamel.multitogglebutton.MultiToggleButton;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleClickListener implements View.OnClickListener {

   /**
    * Must match owner's type, because each branch casts owner without a check.
    */
   public final int kind;
   public final Object owner;
   public final int index;

   public ToggleClickListener(Object owner, int index, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.index = index;
   }

   @Override
   public void onClick(View v) {
      switch(this.kind) {
         case 0:
            int position = this.index;
            IconPickerAdapter adapter = (IconPickerAdapter)this.owner;
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            // Sets the chosen index directly, then redraws all rows so the selected background
            // moves.
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            break;
         default:
            MultiToggleButton toggle = (MultiToggleButton)this.owner;
            int clickedIndex = this.index;
            int toggleConstant = MultiToggleButton.DEFAULT_INDEX;
            Objects.requireNonNull(toggle);
            v.isSelected();
            TextView clicked = (TextView)toggle.buttons.get(clickedIndex);
            // Captured before the loop changes selection, so setButtonChecked receives the state
            // from before the click.
            boolean wasSelected = clicked.isSelected();
            com.annimon.stream.Stream items = com.annimon.stream.Stream.of(toggle.buttons);
            int i = 0;

            while(items.iterator().hasNext()) {
               View child = (View)items.iterator().next();
               boolean select;
               if(toggle.multipleChoice) {
                  // Multiple choice flips only the clicked button, e.g. selected becomes
                  // unselected, and leaves the others as they were.
                  if(i == clickedIndex && child != null) {
                     toggle.setItemSelected(child, child.isSelected() ^ true);
                  }
               } else {
                  View other = (View)toggle.buttons.get(i);
                  // Single choice, e.g. clickedIndex 2 of 4: button 2 is selected and 0, 1 and 3
                  // are cleared, even if 2 was already selected.
                  if(i == clickedIndex) {
                     select = true;
                  } else {
                     select = false;
                  }

                  toggle.setItemSelected(other, select);
               }

               ++i;
            }

            clicked.getText().toString();
            // wasSelected is the clicked button's state from before this click, not its new state.
            toggle.setButtonChecked(clicked, wasSelected, clickedIndex);
      }

   }
}
