/*
 * Keeps the recording screen's list in step with the player bottom sheet. On expand, the close
 * button shows and the list gets a bottom margin equal to the player footer's height. On collapse,
 * the margin goes back to zero, views hidden by the selected panel return and the player is reset.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateListener(private var owner: RecordingFragment):BottomSheetBehavior.BottomSheetCallback()
{
    override fun onStateChanged(bottomSheet: View, newState: Int)
    {
        when(newState)
        {
            BottomSheetBehavior.STATE_EXPANDED->
            {
                owner.playerBinding!!.closeButton.visibility = View.VISIBLE
                // The footer height is in pixels, and using it as the margin keeps the list's last
                // rows above the expanded player.
                val size = (owner.playerBinding!!.footer as ConstraintLayout).height
                val params = owner.recordBinding!!.listContainer.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0,0,0,size)
                owner.recordBinding!!.listContainer.layoutParams = params
            }
            BottomSheetBehavior.STATE_COLLAPSED->
            {
                // Only when the selected panel is showing are the empty state, list and header
                // brought back and the panel removed.
                if (owner.recordBinding!!.selectedPanel.visibility == View.VISIBLE)
                {
                    owner.recordBinding!!.emptyState.visibility = View.VISIBLE
                    owner.recordBinding!!.listContainer.visibility = View.VISIBLE
                    owner.recordBinding!!.header.visibility = View.VISIBLE
                    owner.recordBinding!!.selectedPanel.visibility = View.GONE
                }
                val params = owner.recordBinding!!.listContainer.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0,0,0,0)
                owner.recordBinding!!.listContainer.layoutParams = params
                owner.resetPlayer()
            }
            BottomSheetBehavior.STATE_HIDDEN ->
            {
                // The sheet is never left hidden, because setting COLLAPSED reports that state
                // back to this callback and runs the collapse branch.
                owner.bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    override fun onSlide(bottomSheet: View, progress: Float) {}
}
