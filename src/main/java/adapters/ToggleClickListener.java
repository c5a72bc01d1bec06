package adapters;

import android.view.View;
import android.widget.TextView;

import com.dortalin.kamel.multitogglebutton.MultiToggleButton;

import java.util.Objects;

import w8.Intrinsics;

/**
 * With kind 0, owner is an IconPickerAdapter and the icon at index is selected. With any other
 * kind, owner is a MultiToggleButton and index is the clicked child.
 */
public final class ToggleClickListener implements View.OnClickListener {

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
            Intrinsics.f(adapter, "this$0");
            adapter.selectedPosition = position;
            // A full refresh lets the previously selected icon drop its highlight.
            adapter.notifyDataSetChanged();
            break;
         default:
            MultiToggleButton toggle = (MultiToggleButton)this.owner;
            int clickedIndex = this.index;
            int toggleConstant = MultiToggleButton.t;
            Objects.requireNonNull(toggle);
            v.isSelected();
            TextView clicked = (TextView)toggle.c.get(clickedIndex);
            // The clicked child's state is captured before the loop, because the loop may change
            // it. It is then passed to f afterwards.
            boolean wasSelected = clicked.isSelected();
            q1.a_2 items = q1.a_2.G(toggle.c);
            int i = 0;

            while(items.c.hasNext()) {
               View child = (View)items.c.next();
               boolean select;
               // When toggle.e is true, only the clicked child is passed to g, with its state
               // inverted. Otherwise every child is passed: true for the clicked index and false
               // for the rest. The counter i must advance in step with the iteration over
               // toggle.c.
               if(toggle.e) {
                  if(i == clickedIndex && child != null) {
                     toggle.g(child, child.isSelected() ^ true);
                  }
               } else {
                  View other = (View)toggle.c.get(i);
                  if(i == clickedIndex) {
                     select = true;
                  } else {
                     select = false;
                  }

                  toggle.g(other, select);
               }

               ++i;
            }

            clicked.getText().toString();
            toggle.f(clicked, wasSelected, clickedIndex);
      }

   }
}
