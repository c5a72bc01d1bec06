/*
 * Shows a list of files as rows of name and last-modified time, drawn in one of two modes chosen
 * by multiSelect. Callers change the selection fields or the mode, then rely on a notify call to
 * redraw, because the rows read that state only when they are bound. Selection outside edit mode
 * goes through setSelectedIndex. The check states are read back as the array from getChecked.
 */
package adapters;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.amihear.R;

import app.ui.actions.ClickDispatcher;

import java.io.File;
import java.util.List;

/**
 * Rows of the recordings list. Outside edit mode one row is selected (selectedPosition); in edit
 * mode (multiSelect) each row has a check box, kept in selectedItems by position.
 */
public final class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {
    /** Told which row was selected outside edit mode. */
    public interface ItemCallback {
        void onSelected(int position);
    }

    /** Told, in edit mode, whether any box is checked. */
    public interface SelectionListener {
        void onSelectionChanged(boolean anyChecked);
    }

    public final List<File> files;
    public final ItemCallback callback;
    public SelectionListener listener;
    public boolean multiSelect;
    public boolean[] selectedItems;
    public int selectedPosition = RecyclerView.NO_POSITION;

    public FileListAdapter(List<File> files, ItemCallback callback) {
        this.files = files;
        this.callback = callback;
        // The array is sized once, from the list size at construction. Binding position p reads
        // selectedItems[p], so it needs at least getItemCount() entries.
        this.selectedItems = new boolean[files.size()];
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView date;
        public final CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.recordingName);
            date = itemView.findViewById(R.id.recordingDate);
            checkBox = itemView.findViewById(R.id.recordingCheckBox);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recording, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per created holder rather than on every bind, so it stays
        // with the holder while the holder is reused for other positions.
        view.setOnClickListener(new ClickDispatcher(this, holder, 2));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        File file = files.get(position);
        holder.name.setText(file.getName());
        holder.date.setText(DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()));
        // Both modes are applied on every bind because holders are reused. A row last drawn in
        // edit mode is rebound with its box hidden and unchecked once multiSelect is false.
        holder.checkBox.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(multiSelect && selectedItems[position]);
        // With selectedPosition at NO_POSITION (-1), no row matches, so none is highlighted.
        holder.itemView.setSelected(!multiSelect && position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /** The check boxes of edit mode, by position. */
    public boolean[] getChecked() {
        return selectedItems;
    }

    /** Selects position (-1 for none) and redraws the list. */
    public void setSelectedIndex(int position) {
        selectedPosition = position;
        // notifyDataSetChanged rebinds every row, which clears the old highlight and draws the new
        // one in one pass.
        notifyDataSetChanged();
    }

    /** Redraws the row at position. */
    public void refreshItem(int position, int payload) {
        notifyItemChanged(position);
    }
}
