/*
 * Lets the user choose one of 18 numbered icon drawables, looked up by name at bind time.
 * selectedPosition holds the chosen row, or -1 for none. It is preset from the drawable name
 * passed in, changed by ToggleClickListener on a tap, and read back by getSelectedIconName. Each
 * selection change redraws all rows, so only the chosen row gets the selected circle background.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.main.amihear.R;

import binding.ItemIconBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

public final class IconPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * Drawable name passed in by the caller; used only to preselect a row.
    */
   public final String iconBaseName;
   public final android.content.Context context;
   /**
    * -1 means none; row n stands for the drawable with suffix n + 1.
    */
   public int selectedPosition;

   public IconPickerAdapter(android.content.Context context, String selectIconDrawableName) {
      Intrinsics.checkNotNullParameter(selectIconDrawableName, "selectIconDrawableName");
      this.context = context;
      this.iconBaseName = selectIconDrawableName;
      this.selectedPosition = -1;
   }

   @Override
   public int getItemCount() {
      // Fixed count, so drawables numbered 1 through 18 after the base name are expected.
      return 18;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      IconViewHolder holder = (IconViewHolder)viewHolder;
      // Position 0 looks up the base name plus "1", and position 17 the base name plus "18".
      // getIdentifier returns 0 when no drawable has that name.
      int iconId = this.context.getResources().getIdentifier(String.valueOf(this.context.getString(R.string.icon_name)) + (position + 1), "drawable", this.context.getPackageName());
      holder.icon.setImageResource(iconId);
      // Kind 0 makes the tap select this position in this adapter.
      holder.iconLayout.setOnClickListener(new ToggleClickListener(this, position, 0));
      if(this.selectedPosition == position) {
         holder.iconLayout.setBackgroundResource(R.drawable.selected_icon_circle);
      } else {
         holder.iconLayout.setBackgroundResource(R.drawable.unselected_icon_circle);
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon, parent, false);
      int missingId = R.id.iconImage;
      // missingId always names the view being looked up, so the exception reports whichever one is
      // absent first.
      ImageView iconImage = (ImageView)ViewBindings.findChildViewById(view, R.id.iconImage);
      if(iconImage != null) {
         missingId = R.id.iconImageLayout;
         LinearLayout iconImageLayout = (LinearLayout)ViewBindings.findChildViewById(view, R.id.iconImageLayout);
         if(iconImageLayout != null) {
            ItemIconBinding binding = new ItemIconBinding((ConstraintLayout)view, iconImage, iconImageLayout);
            String pattern = this.iconBaseName;
            Pattern compile = Pattern.compile("icon[0-9]+$");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
            Intrinsics.checkNotNullParameter(pattern, "input");
            // Preselect the icon whose number is part of the current drawable name, once: a
            // holder made later (after a rebind or a scroll) keeps the icon the user picked.
            if(this.selectedPosition == -1 && compile.matcher(pattern).matches()) {
               String iconName = this.iconBaseName;
               StringBuilder digits = new StringBuilder();
               int length = iconName.length();

               int index = 0;
               while(index < length) {
                  char ch = iconName.charAt(index);
                  if (Character.isDigit(ch)) {
                     digits.append(ch);
                  }

                  ++index;
               }

               String number = digits.toString();
               Intrinsics.checkNotNullExpressionValue(number, "filterTo(StringBuilder(), predicate).toString()");
               // For a name such as "icon7" the digits are "7", so selectedPosition becomes 6.
               // Digits beyond the int range make parseInt throw NumberFormatException, and a
               // number above 18 selects a position no row shows.
               this.selectedPosition = Integer.parseInt(number) - 1;
            }

            return (RecyclerView.ViewHolder)(new IconViewHolder(binding));
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      // A layout without both child views fails here, with the missing view's resource name in the
      // message.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }


   public final String getSelectedIconName() {
      String baseName = this.context.getString(R.string.icon_name);
      Intrinsics.checkNotNullExpressionValue(baseName, "ctx.getString(R.string.icon_name)");
      String iconName;
      // For example, selectedPosition 4 gives the base name plus "5". With no selection the result
      // is null.
      if(this.selectedPosition != -1) {
         iconName = baseName + (this.selectedPosition + 1);
      } else {
         iconName = null;
      }

      return iconName;
   }

   /**
    * Wraps the image and its clickable layout from the item_icon binding.
    */
   public final class IconViewHolder extends RecyclerView.ViewHolder {

      public ImageView icon;
      public LinearLayout iconLayout;

      public IconViewHolder(ItemIconBinding viewBinding) {
         super((ConstraintLayout)viewBinding.root);
         ImageView image = (ImageView)viewBinding.iconImage;
         Intrinsics.checkNotNullExpressionValue(image, "itemViewBinding.iconImage");
         this.icon = image;
         LinearLayout layout = (LinearLayout)viewBinding.iconImageLayout;
         Intrinsics.checkNotNullExpressionValue(layout, "itemViewBinding.iconImageLayout");
         this.iconLayout = layout;
      }
   }
}
