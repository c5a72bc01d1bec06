/*
 * Resets the equalizer or switches it to left/right mode, depending on index. With index 0 and
 * basicAdvancedMode 1, both per-ear band maps are replaced by defaults, shown in eq16Adapter and
 * sent to AudioEngine. With index 0 in the other mode, the three-band map, its seek bars and the
 * engine are all set to zero. Any other index logs an event, then either enables left/right mode
 * at once or, when it is already on, asks for confirmation in a dialog.
 */
package app.ui

import android.view.View
import androidx.core.os.bundleOf
import app.ui.listeners.DialogDismissListener
import com.main.amihear.R
import com.main.amihear.ui.activities.MainActivity
import com.main.audiotool.AudioEngine

class EqualizerClickListener(
    val fragment: EqualizerFragment,
    val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                if (fragment.basicAdvancedMode == 1) {
                    EqualizerFragment.presets.defaultBands().also { EqualizerFragment.leftBands = it }
                    // defaultBands is called once per side, and each result is stored in its own
                    // static field before it is handed to the adapter.
                    val right = EqualizerFragment.presets.defaultBands().also { EqualizerFragment.rightBands = it }

                    fragment.eq16Adapter.apply {
                        leftGains = EqualizerFragment.leftBands
                        rightGains = right
                        notifyDataSetChanged()
                    }

                    EqualizerFragment.leftBands.keys.toString()
                    EqualizerFragment.rightBands.keys.toString()

                    // Values come out in the map's iteration order, which sets the order of the
                    // bands sent to the engine.
                    val left16 = EqualizerFragment.leftBands.values.toIntArray()
                    val right16 = EqualizerFragment.rightBands.values.toIntArray()
                    // Each side is padded with four zeros: if each map holds 16 values, the array
                    // holds 40, with the left values at 0–15 and the right values at 20–35.
                    val eq20 = left16 +
                            intArrayOf(0, 0, 0, 0) +
                            right16 +
                            intArrayOf(0, 0, 0, 0)

                    // toShort keeps only the low 16 bits, so band values outside the Short range
                    // would wrap.
                    val eq20Shorts = eq20.map { it.toShort() }
                    eq20Shorts.toString()
                    AudioEngine.caedcidhjeun(eq20Shorts.toShortArray())
                } else {
                    fragment.audioEngine3EQ.apply {
                        this["bass"] = 0
                        this["middle"] = 0
                        this["treble"] = 0
                    }
                    // The seek bars are set from the map just zeroed, so the UI and the map agree
                    // before the engine call.
                    fragment.binding!!.apply {
                        bassSeekBar.setProgress(
                            fragment.audioEngine3EQ["bass"]
                                !!.toFloat()
                        )
                        middleSeekBar.setProgress(
                            fragment.audioEngine3EQ["middle"]
                                !!.toFloat()
                        )
                        trebleSeekBar.setProgress(
                            fragment.audioEngine3EQ["treble"]
                                !!.toFloat()
                        )
                    }
                    AudioEngine.calccahjeunll(0, 0, 0)
                }
            }

            else -> {
                val isSubscriber =
                    if ((fragment.activity as MainActivity).isSubscriber) 1L else 0L
                (fragment.activity as MainActivity)
                    .analytics
                    .logEvent("select_content", bundleOf("item_id" to "EqualizerLRBtnPressed", "Subscriber" to isSubscriber))
                // When leftRightMode is 0 the switch happens directly; otherwise DialogOkListener
                // acts only after the user confirms.
                if (fragment.leftRightMode == 0) {
                    fragment.setLeftRightMode(true, false)
                } else {
                    val builder = androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
                    builder.setMessage(fragment.getString(R.string.EqualizerBalanceWarningMsg))
                    builder.setPositiveButton(fragment.getString(R.string.yes), DialogOkListener(fragment))
                    builder.setNegativeButton(fragment.getString(R.string.no), DialogDismissListener.DISMISS_FIRST)
                    builder.create().show()
                }
            }
        }
    }
}
