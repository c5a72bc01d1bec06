/*
 * Supplies the onboarding pages to a ViewPager from a fixed list of OnboardingPage entries, one
 * page per entry in list order. instantiateItem inflates item_onboarding, looks up each child
 * view, fills it from the entry and wires the demo button to a PayloadClickHandler. destroyItem
 * and isViewFromObject treat that inflated root itself as the page object. setPrimaryItem forwards
 * the current position to the optional listener and stops the shared MathUtils.mediaPlayer, so
 * playback started on one page does not continue once the pager settles on another.
 */
package app.clicks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter
import app.ui.binding.IconPickerBinding
import app.ui.binding.ViewFinder
import app.utils.MathUtils
import com.main.amihear.R
import me.grantland.widget.AutofitTextView

/**
 * Pager adapter for the onboarding feature pages. destroyItem removes a page view, getCount gives
 * the page count, instantiateItem creates and binds a page, isViewFromObject matches a view to its
 * page object, and setPrimaryItem receives the current position.
 */
class OnboardingAdapter(val context: Context) : PagerAdapter()
{
    /**
     * Overwritten by every instantiateItem call, so it holds the binding of the most recently
     * created page, which need not be the page on screen because the pager can create neighbouring
     * pages ahead of time.
     */
    var pageBinding: IconPickerBinding? = null

    /**
     * Notified from setPrimaryItem with no check that the position changed, so it may receive the
     * same page number more than once; while it is null, no one is told.
     */
    var listener: PageSelectedListener? = null

    interface PageSelectedListener
    {
        fun onPageSelected(pageNumber: Int)
    }

    /**
     * Order here is page order and the list size is what getCount reports, eight pages; entries
     * with a null demo get no demo action, and only the last entry turns the badge off.
     */
    val layouts: ArrayList<OnboardingPage> = arrayListOf(
        OnboardingPage(context.getString(R.string.ChooseMic), context.getString(R.string.intro_choose_mic), R.drawable.mic_selection_intro, null, true),
        OnboardingPage(context.getString(R.string.VolumeLimiter), context.getString(R.string.intro_volume_limiter), R.drawable.volume_limiter_intro, R.string.VolumeLimiter, true),
        OnboardingPage(context.getString(R.string.AutoComfort), context.getString(R.string.AutoComfortFeatureDesc), R.drawable.autocomfort, R.string.AutoComfort, true),
        OnboardingPage(context.getString(R.string.SlowPlay), context.getString(R.string.intro_slowplay), R.drawable.amiplay, R.string.SlowPlay, true),
        OnboardingPage(context.getString(R.string.RecordWhileTalk), context.getString(R.string.intro_recording), R.drawable.recording_intro, null, true),
        OnboardingPage(context.getString(R.string.EQ16), context.getString(R.string.intro_eq16), R.drawable.equalizer_16bands_intro, null, true),
        OnboardingPage(context.getString(R.string.Wind), context.getString(R.string.WindFeatureDesc), R.drawable.wind, R.string.Wind, true),
        OnboardingPage(context.getString(R.string.BalanceSound), context.getString(R.string.intro_balance_control), R.drawable.left_right_balance_intro, null, false)
    )

    /**
     * A non-null demo makes the page's demo button clickable through PayloadClickHandler, while
     * null hides it; showBadge chooses between VISIBLE and GONE for binding.titleView.
     */
    class OnboardingPage(val title: String, val description: String, val imageRes: Int, val demo: Int?, val showBadge: Boolean)

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any)
    {
        // obj is the view instantiateItem returned, whose root is cast to RelativeLayout in both places.
        container.removeView(obj as RelativeLayout)
    }

    override fun getCount(): Int
    {
        return layouts.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any
    {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflatedView = inflater.inflate(R.layout.item_onboarding, container, false)
        inflatedView.tag = position
        container.addView(inflatedView)
        val onboardingPage = layouts[position]
        // Binds the page views; a missing view fails the same way a generated binding does
        var missingId = R.id.cardOne
        // Each step sets missingId to the view about to be looked up, so whichever lookup returns
        // null leaves its own id there; for example, if featurePicture is absent the chain stops
        // with missingId equal to R.id.featurePicture and the exception names that resource.
        if ((ViewFinder.findChild(inflatedView, R.id.cardOne) as CardView?) != null)
        {
            missingId = R.id.featureDemoBtn
            val demoButton = ViewFinder.findChild(inflatedView, R.id.featureDemoBtn) as TextView?
            if (demoButton != null)
            {
                missingId = R.id.featureDescription
                val descriptionView = ViewFinder.findChild(inflatedView, R.id.featureDescription) as AutofitTextView?
                if (descriptionView != null)
                {
                    missingId = R.id.featurePicture
                    val pictureView = ViewFinder.findChild(inflatedView, R.id.featurePicture) as ImageView?
                    if (pictureView != null)
                    {
                        missingId = R.id.featurePremium
                        val premiumView = ViewFinder.findChild(inflatedView, R.id.featurePremium) as TextView?
                        if (premiumView != null)
                        {
                            missingId = R.id.featureTitle
                            val featureTitle = ViewFinder.findChild(inflatedView, R.id.featureTitle) as TextView?
                            if (featureTitle != null)
                            {
                                // pageBinding is assigned only here, after all five children were
                                // found, so it never refers to a page with a missing view.
                                pageBinding = IconPickerBinding(inflatedView as RelativeLayout, demoButton, descriptionView, pictureView, premiumView, featureTitle)
                                featureTitle.text = onboardingPage.title
                                val binding = pageBinding!!
                                (binding.saveButton as AutofitTextView).text = onboardingPage.description
                                (binding.iconView as ImageView).setImageResource(onboardingPage.imageRes)
                                // INVISIBLE keeps the button's space so the layout matches pages
                                // that have a demo. PayloadClickHandler kind 0 depends on this check for
                                // its demo!!.
                                if (onboardingPage.demo == null) binding.header.visibility = View.INVISIBLE
                                else binding.header.setOnClickListener(PayloadClickHandler(this, onboardingPage, 0))
                                // Pages with showBadge false remove titleView from the layout with
                                // GONE rather than keeping its space.
                                if (onboardingPage.showBadge) binding.titleView.visibility = View.VISIBLE
                                else binding.titleView.visibility = View.GONE
                                return inflatedView
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName turns the id into
        // its package:type/name form for the message.
        val resourceName = inflatedView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean
    {
        // Each page's object is its own root view, so a view matches only the object
        // instantiateItem returned for it.
        return view == obj
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any)
    {
        listener?.onPageSelected(position)

        try
        {
            // A playing player is stopped and then reset to its idle state, so it needs a new data
            // source and prepare before it can play again; if mediaPlayer is null or a call
            // throws, the exception is caught and dropped, so a page change does not fail because
            // of playback.
            if (MathUtils.mediaPlayer!!.isPlaying)
            {
                MathUtils.mediaPlayer!!.stop()
                MathUtils.mediaPlayer!!.reset()
            }
        }
        catch (e: Exception)
        {
            e.message
        }
    }
}
