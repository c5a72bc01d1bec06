/*
 * The recordings tab. onCreateView inflates fragment_recording and builds three view holders from
 * it. onViewCreated wires the adapter, its data observer, the bottom sheet and the click
 * listeners. onResume and onHiddenChanged reload the folder and refresh the subscriber flag. A
 * tapped row becomes the sheet's recording, and playback goes through AudioEngine. Play state is
 * shared through the static isPlaying, with the position in seekFraction. loadFiles,
 * toggleEditMode and onSelected all reset a running playback before they change the selection.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.main.amihear.R;
import com.main.amihear.utils.RecordingSeekbar;
import com.main.audiotool.AudioEngine;

import adapters.FileListAdapter;
import app.clicks.ClickHandler;
import app.feedback.RunnableTask;
import app.task.AppConfig;
import app.ui.binding.RecordingBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The recordings tab: the recordings folder listed oldest first, and a player sheet that plays the
 * selected recording through the engine.
 */
public final class RecordingFragment extends Fragment implements FileListAdapter.ItemCallback, FileListAdapter.SelectionListener {
    /**
     * Static, so the flag is shared by every instance and outlives this fragment; the player
     * listeners read it.
     */
    public static boolean isPlaying;
    /** Read by the recording listeners before they run; the value is not used. */
    public static final Companion companion = new Companion();
    /**
     * Both names refer to the same object.
     */
    public static final Companion Companion = companion;

    /**
     * The adapter is built on this list object; loadFiles clears and refills it rather than
     * replacing it.
     */
    public ArrayList<File> recordingFiles = new ArrayList<>();
    /** Position of the selected recording in recordingFiles; -1 when none is selected. */
    public int selectedIndex = -1;
    /** Playback position on a 0 to 100 scale. */
    public float seekFraction;
    /** Length of the playing recording in seconds. */
    public int elapsedTime;
    /**
     * Refreshed on every resume and each time the tab is shown again.
     */
    public boolean isSubscriber;
    public AlertDialog.Builder dialogBuilder;
    public FileListAdapter recordingAdapter;
    public BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    public RecordingBinding playerBinding;
    public ListBinding recordBinding;
    public ControlsBinding binding;
    public app.ui.binding.PaywallBinding2 extraBinding;
    public LinearLayout deleteBtn;
    public LinearLayout shareBtn;
    /**
     * Main-looper handler, given to the progress task so its updates run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static final class Companion {
    }

    /** Views of the list part of the screen. */
    public static final class ListBinding {
        public final View header;
        public final TextView emptyState;
        public final RecyclerView listContainer;
        public final View selectedPanel;
        public final ImageView editButton;
        public final ImageView deleteButton;

        public ListBinding(View root) {
            // findViewById gives null for an id absent from the layout; nothing is checked here.
            header = root.findViewById(R.id.recordingsHeader);
            emptyState = root.findViewById(R.id.recordingsEmptyState);
            listContainer = root.findViewById(R.id.recordingsList);
            selectedPanel = root.findViewById(R.id.recordingsSelectedPanel);
            editButton = root.findViewById(R.id.recordingsEditBtn);
            deleteButton = root.findViewById(R.id.recordingsDeleteBtn);
        }
    }

    /** Play and more buttons of the player sheet. */
    public static final class ControlsBinding {
        public final ImageView playButton;
        public final ImageView moreButton;

        public ControlsBinding(View root) {
            playButton = root.findViewById(R.id.playerPlayBtn);
            moreButton = root.findViewById(R.id.playerMoreBtn);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot false, because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_recording, container, false);
        recordBinding = new ListBinding(root);
        binding = new ControlsBinding(root);
        // The player sheet views are passed in the constructor's argument order; a view of the
        // wrong type throws ClassCastException here.
        playerBinding = new RecordingBinding((ConstraintLayout) root.findViewById(R.id.playerSheet),
                (ImageButton) root.findViewById(R.id.playerCloseBtn), (MaterialButton) root.findViewById(R.id.playerTuneBtn),
                (ImageView) root.findViewById(R.id.playerTuneOn), (ImageView) root.findViewById(R.id.playerTuneOff),
                (LinearLayout) root.findViewById(R.id.playerPanel), (RecordingSeekbar) root.findViewById(R.id.playerSeekBar),
                (ConstraintLayout) root.findViewById(R.id.playerFooter), (TextView) root.findViewById(R.id.playerFileName),
                (TextView) root.findViewById(R.id.playerSubtitle), (Switch) root.findViewById(R.id.playerSlowPlaySwitch),
                (TextView) root.findViewById(R.id.playerSlowPlayInfo));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogBuilder = new AlertDialog.Builder(requireContext());
        // The fragment is both the adapter's item callback and its selection listener.
        recordingAdapter = new FileListAdapter(recordingFiles, this);
        recordingAdapter.listener = this;
        // A full refresh updates the empty state, the buttons and the sheet title; a range change,
        // such as a rename, only updates the title.
        recordingAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateListViews();
                showSelectedName();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                showSelectedName();
            }
        });
        recordBinding.listContainer.setLayoutManager(new LinearLayoutManager(requireContext()));
        recordBinding.listContainer.setAdapter(recordingAdapter);
        // One listener class serves edit, delete and title taps, told apart by the code passed in.
        recordBinding.editButton.setOnClickListener(new RecordingMenuClickListener(this, 1));
        recordBinding.deleteButton.setOnClickListener(new RecordingMenuClickListener(this, 0));

        // BottomSheetBehavior.from throws IllegalArgumentException unless the sheet's layout
        // params carry a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from((ConstraintLayout) playerBinding.container);
        bottomSheetBehavior.addBottomSheetCallback(new SheetStateListener(this));
        // Close collapses the sheet instead of hiding it, so it can be pulled up again.
        playerBinding.closeButton.setOnClickListener(v -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
        playerBinding.actionView.setOnClickListener(new RecordPlayerClickListener(this, 0));
        // The play button and the sheet's action view share one listener class with different
        // codes.
        binding.playButton.setOnClickListener(new RecordPlayerClickListener(this, 1));
        binding.moreButton.setOnClickListener(new ClickHandler(this, 16));
        ((View) playerBinding.title).setOnClickListener(new RecordingMenuClickListener(this, 2));
        ((Switch) playerBinding.toggle).setChecked(AppConfig.isSubscriber(requireActivity())
                && getPreferences().getBoolean(getString(R.string.pSlowPlay), false));
        ((Switch) playerBinding.toggle).setOnCheckedChangeListener(new SlowPlayCheckedListener(this));
        ((ViewPager2) playerBinding.panel.findViewById(R.id.playerPager)).setAdapter(new TwoPageAdapter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Premium may have changed while the tab was away, for example after a purchase.
        isSubscriber = AppConfig.isSubscriber(requireActivity());
        loadFiles();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the same refresh runs here.
        if (!hidden) {
            isSubscriber = AppConfig.isSubscriber(requireActivity());
            loadFiles();
        }
    }

    /** Reads the recordings folder into recordingFiles, oldest first, and shows the list or the empty state. */
    public void loadFiles() {
        // Playback is stopped first, because after the reload the same index may point at another
        // file.
        if (isPlaying) resetPlayer();
        recordingFiles.clear();
        // getExternalFilesDir returns null when shared storage is unavailable, and the list then
        // stays empty.
        File directory = requireContext().getExternalFilesDir(getString(R.string.ExternalRecordingsDirectory));
        File[] files = directory != null ? directory.listFiles() : null;
        if (files != null) Collections.addAll(recordingFiles, files);
        Collections.sort(recordingFiles, new FileDateComparator<File>());
        selectedIndex = -1;
        seekFraction = 0f;
        // bottomSheetBehavior is set in onViewCreated, so this must run after it, as onResume
        // does.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        recordingAdapter.multiSelect = false;
        // A fresh array the size of the new list, so the check-box indices line up with the
        // reloaded files.
        recordingAdapter.selectedItems = new boolean[recordingFiles.size()];
        // Clears the adapter's selection to match selectedIndex -1.
        recordingAdapter.setSelectedIndex(-1);
    }

    /** Runs on every full refresh of the list. */
    private void updateListViews() {
        // With no recordings, the empty state shows and edit hides; otherwise the reverse.
        recordBinding.emptyState.setVisibility(recordingFiles.isEmpty() ? View.VISIBLE : View.GONE);
        recordBinding.editButton.setVisibility(recordingFiles.isEmpty() ? View.GONE : View.VISIBLE);
        // Delete appears only in edit mode, and starts disabled until onSelectionChanged reports a
        // checked box.
        recordBinding.deleteButton.setVisibility(recordingAdapter.multiSelect ? View.VISIBLE : View.GONE);
        recordBinding.deleteButton.setEnabled(false);
    }

    /** The player sheet names the selected row's file, also after a rename. */
    private void showSelectedName() {
        // This uses the adapter's position rather than selectedIndex; NO_POSITION (-1) is skipped
        // so get() is never called with -1.
        int position = recordingAdapter.selectedPosition;
        if (position != RecyclerView.NO_POSITION) playerBinding.label.setText(recordingFiles.get(position).getName());
    }

    public ArrayList<File> getAllFiles() {
        return recordingFiles;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** The selected recording's position, as selectedIndex. */
    public int getCurrPlayPos() {
        return selectedIndex;
    }

    public float getSeekFraction() {
        return seekFraction;
    }

    public boolean isSubscribed() {
        return isSubscriber;
    }

    public RecordingBinding getPlayerBinding() {
        return playerBinding;
    }

    public SharedPreferences getPreferences() {
        // A private preferences file named by the app_mode string; it holds the slow-play setting
        // read in onViewCreated.
        return requireActivity().getSharedPreferences(getString(R.string.app_mode), Context.MODE_PRIVATE);
    }

    /** Switches the list between single selection and check boxes; every box starts unchecked. */
    public void toggleEditMode() {
        // Same reset as loadFiles, but the files stay and only the selection mode flips.
        if (isPlaying) resetPlayer();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        recordingAdapter.multiSelect = !recordingAdapter.multiSelect;
        // Entering or leaving edit mode always clears every box.
        recordingAdapter.selectedItems = new boolean[recordingFiles.size()];
        recordingAdapter.setSelectedIndex(-1);
    }

    /** A row was tapped outside edit mode: it becomes the recording of the player sheet. */
    @Override
    public void onSelected(int position) {
        // Any running playback stops before the selection moves.
        if (isPlaying) resetPlayer();
        selectedIndex = position;
        // The new recording starts from 0.
        seekFraction = 0f;
        playerBinding.label.setText(recordingFiles.get(position).getName());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** In edit mode, delete is enabled while at least one box is checked. */
    @Override
    public void onSelectionChanged(boolean anyChecked) {
        recordBinding.deleteButton.setEnabled(anyChecked);
    }

    /** Plays recordingFiles[index] from position (0 to 100) and starts the progress updates. */
    public void startPlayback(int index, float position) {
        // The file path and the 0 to 100 position are passed to the engine, which starts playing
        // from there.
        AudioEngine.enendhjeuno(recordingFiles.get(index).getAbsolutePath(), position);
        // The engine length is divided by 1000 as an int: for example, 125900 gives 125.
        elapsedTime = AudioEngine.egohjeunem() / 1000;
        isPlaying = true;
        // The task receives this fragment and the main-thread handler; it is run once right away
        // on the calling thread.
        new RunnableTask(this, handler, 4).run();
    }

    /** Pauses: the position stays in seekFraction, so play continues from there. */
    public void stopPlayback() {
        // The flag is cleared before the engine call, so readers of isPlaying see the stop at
        // once.
        isPlaying = false;
        AudioEngine.femorfehjeunn();
        binding.playButton.setImageResource(R.drawable.player_play_btn);
    }

    /** Stops playback and rewinds to the start. */
    public void resetPlayer() {
        stopPlayback();
        // Both seekFraction and the bar go back to zero, so the next play starts at the beginning.
        seekFraction = 0f;
        ((RecordingSeekbar) playerBinding.seekBar).setProgress(0);
    }
}
