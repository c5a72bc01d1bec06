/*
 * Keeps the list of saved hearing-test profiles for a RecyclerView, with one extra "create new"
 * row appended at the end. changeData loads the profiles and appends that row. onCreateViewHolder
 * reads the current profile from the mode preferences to decide which row is highlighted.
 * onBindViewHolder then draws either the create row or a profile row, coloured by selectedPosition
 * and dimmed when selectionLocked is set. Click handling for rows and for the create icon is
 * passed to listener objects that get this adapter.
 */
package adapters

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.audio.AppExecutors
import app.audio.Constants
import app.clicks.ClickHandler
import app.model.HearingTest
import com.main.amihear.R
import com.main.amihear.database.AdvancedHearingAidDatabase
import com.main.amihear.databinding.ItemHearingtestBinding
import com.main.amihear.main.MainApp

class HearingTestAdapter(
    @JvmField val context: Context,
    @JvmField var hearingTests: ArrayList<HearingTest>
) : RecyclerView.Adapter<HearingTestAdapter.HearingTestViewHolder>() {
    /**
     * Assigned on the disk executor in onCreateViewHolder, so it is only readable once that task
     * has run; reading it earlier throws because the property is lateinit.
     */
    lateinit var database: AdvancedHearingAidDatabase
    lateinit var preferences: SharedPreferences
    /**
     * Index of the highlighted row; -1 when no profile matches the stored current profile.
     */
    @JvmField var selectedPosition = 0
    var pendingPosition = 0
    @JvmField var selectionLocked = false
    /**
     * Delegates to selectionLocked through a property reference, so reading or writing isPlaying
     * reads or writes the same flag.
     */
    var isPlaying by this::selectionLocked

    // Shows a freshly loaded profile list, followed by the "create new" row; pendingPosition
    // counts the stored profiles for the profile limit.
    fun changeData(tests: ArrayList<HearingTest>) {
        // Taken before the extra row is appended: with 3 stored profiles, pendingPosition is 3
        // while getItemCount returns 4.
        pendingPosition = tests.size
        // Copies the list so that appending the extra row does not change the caller's list.
        hearingTests = ArrayList(tests)
        // onBindViewHolder recognises this row only by this localized name.
        hearingTests.add(HearingTest().also { it.name = context.getString(R.string.create_new_profile) })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Includes the appended "create new" row.
        return hearingTests.size
    }

    override fun onBindViewHolder(hearingTestViewHolder: HearingTestViewHolder, position: Int) {
        // Holders are never reused for another position, so values left unset by one branch (such
        // as alpha in the locked branch) are not inherited from an earlier row.
        hearingTestViewHolder.setIsRecyclable(false)

        if (hearingTests[position].name == context.getString(R.string.create_new_profile)) {
            hearingTestViewHolder.iconImageLayout.setBackgroundResource(R.drawable.home_newhearingtest)
            hearingTestViewHolder.iconImage.setBackgroundResource(R.drawable.ic_add_black_24dp)
            hearingTestViewHolder.iconImage.setColorFilter(ContextCompat.getColor(context, R.color.colorHearingTestBackground))
            hearingTestViewHolder.iconImageLayout.isClickable = true
            // Only the icon of the create row gets a listener; the method returns before
            // parentLayout gets one.
            hearingTestViewHolder.iconImageLayout.setOnClickListener(ClickHandler(this, 12))
            return
        }
        val hearingTest = hearingTests[position]

        // getIdentifier looks up a drawable whose name equals the stored icon string, and returns
        // 0 when none exists.
        hearingTestViewHolder.iconImage.setImageResource(context.resources.getIdentifier(hearingTest.icon, "drawable", context.packageName))

        val hearingTestName = hearingTest.name
        hearingTestViewHolder.hearingTestName.text = hearingTestName

        // Highlight the currently selected profile
        if (selectedPosition == position) {
            hearingTestViewHolder.iconImageLayout.backgroundTintList = ContextCompat.getColorStateList(context, R.color.selectedColor)
            hearingTestViewHolder.iconImage.setColorFilter(ContextCompat.getColor(context, android.R.color.white))
            hearingTestViewHolder.hearingTestName.setTextColor(ContextCompat.getColor(context, R.color.colorQuestionMark))
        } else {
            hearingTestViewHolder.iconImageLayout.backgroundTintList = ContextCompat.getColorStateList(context, R.color.colorBackground)
            hearingTestViewHolder.iconImage.setColorFilter(ContextCompat.getColor(context, R.color.subColor6))
            hearingTestViewHolder.hearingTestName.setTextColor(ContextCompat.getColor(context, R.color.subColor6))
        }
        // Position is captured at bind time, so the listener must be rebound after the list
        // changes.
        hearingTestViewHolder.parentLayout.setOnClickListener(
            HearingTestClickListener(this, position, 0)
        )

        if (!selectionLocked) {
            // Not locked: full opacity, icon not clickable
            hearingTestViewHolder.parentLayout.alpha = 1.0f
            hearingTestViewHolder.iconImageLayout.isClickable = false
        } else {
            // Locked: dim every profile except the selected one
            if (selectedPosition != position) {
                // The selected row keeps its alpha, and iconImageLayout clickability is left
                // untouched in this branch.
                hearingTestViewHolder.parentLayout.alpha = Constants.DEFAULT_SCALE.toFloat()
            }
        }
    }

    /**
     * Runs for every newly created holder, so selectedPosition is reset from preferences each time
     * a row is inflated, overriding any selection set in between.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HearingTestViewHolder {
        val binding = ItemHearingtestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        preferences = (context.applicationContext as MainApp).modePreferences
        val currentProfile = preferences.getString(context.getString(R.string.current_profile), "")
        val initialSelectedPosition = hearingTests.indexOfFirst { it.name == currentProfile }
        selectedPosition = initialSelectedPosition
        AppExecutors.provider.getInstance().diskExecutor.execute { database = (context.applicationContext as MainApp).advancedHearingAidDatabase }
        return HearingTestViewHolder(binding)
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; the cached views are read
     * from the binding once.
     */
    inner class HearingTestViewHolder(itemViewBinding: ItemHearingtestBinding) : RecyclerView.ViewHolder(itemViewBinding.getRoot()) {
        val hearingTestName: TextView = itemViewBinding.hearingTestName
        val iconImage: ImageView = itemViewBinding.iconImage
        val parentLayout: ConstraintLayout = itemViewBinding.parentLayout
        val iconImageLayout: LinearLayout = itemViewBinding.iconImageLayout
    }

}
