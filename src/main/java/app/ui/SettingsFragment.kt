/*
 * Shows the settings screen. onCreateView inflates the layout, checks that each required view
 * exists, wraps the kept views in a SettingsBinding, fetches the subscription and billing view
 * models and installs a nested preference fragment built with the current premium flag. It also
 * registers a subscription status observer for each new view. onResume fills in the signed-in
 * user's email and initial and logs a screen_view event. onDestroyView removes the nested fragment
 * and drops the view references.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat
import app.billing.BillingViewModel
import app.clicks.ClickHandler
import app.subscription.DispatchingCallback
import viewmodel.SubscriptionViewModel
import app.task.AppConfig
import app.ui.binding.SettingsBinding
import app.ui.binding.ViewFinder
import com.google.android.material.button.MaterialButton
import com.main.amihear.R
import com.main.amihear.main.MainApp
import com.main.amihear.ui.activities.MainActivity
import com.main.audiotool.AudioEngine
import com.parse.ParseUser
import java.util.Objects

class SettingsFragment : androidx.fragment.app.Fragment() {
  /**
   * Non-null only between onCreateView and onDestroyView; onViewCreated and onResume dereference
   * it with !!, so they must run inside that window.
   */
  @JvmField var binding: SettingsBinding? = null
  @JvmField var preferenceFragment: SettingsPreferenceFragment? = null
  lateinit var billingViewModel: BillingViewModel
  private lateinit var subscriptionViewModel: SubscriptionViewModel
  // Written by the subscription status observer (DispatchingCallback).
  @JvmField var hasSubscription: Boolean = false
  /**
   * Reads false until the status observer first writes hasSubscription.
   */
  val isPremium: Boolean get() = hasSubscription
  /**
   * Read when the fragment is constructed, read again on each onResume, and cleared in onDestroyView.
   */
  private var currentUser: ParseUser? = ParseUser.getCurrentUser()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    val view = inflater.inflate(R.layout.fragment_setting, container, false)
    // Every view of the layout must be present; the first missing one is reported.
    fun missing(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    // Each lookup is cast to a nullable type, so an absent view falls through to missing(), which
    // names the resource in the exception. A view of the wrong class still throws
    // ClassCastException.
    val accountMessage = ViewFinder.findChildViewById(view, R.id.account_message) as TextView?
      ?: missing(R.id.account_message)
    val imgUser = ViewFinder.findChildViewById(view, R.id.imgUser) as RelativeLayout?
      ?: missing(R.id.imgUser)
    val llPremium = ViewFinder.findChildViewById(view, R.id.ll_premium) as LinearLayout?
      ?: missing(R.id.ll_premium)
    // pageTitle, premiumBanner, settingsHeader, settingsPreferenceContainer and settingsTopPart
    // are only checked for presence and are not kept in the binding.
    ViewFinder.findChildViewById(view, R.id.pageTitle) as TextView?
      ?: missing(R.id.pageTitle)
    ViewFinder.findChildViewById(view, R.id.premiumBanner) as TextView?
      ?: missing(R.id.premiumBanner)
    val restoreMessage = ViewFinder.findChildViewById(view, R.id.restore_message) as TextView?
      ?: missing(R.id.restore_message)
    val settingsBuyPremiumBtn = ViewFinder.findChildViewById(view, R.id.settingsBuyPremiumBtn) as MaterialButton?
      ?: missing(R.id.settingsBuyPremiumBtn)
    val settingsEmail = ViewFinder.findChildViewById(view, R.id.settingsEmail) as TextView?
      ?: missing(R.id.settingsEmail)
    ViewFinder.findChildViewById(view, R.id.settingsHeader) as RelativeLayout?
      ?: missing(R.id.settingsHeader)
    ViewFinder.findChildViewById(view, R.id.settingsPreferenceContainer) as FrameLayout?
      ?: missing(R.id.settingsPreferenceContainer)
    ViewFinder.findChildViewById(view, R.id.settingsTopPart) as LinearLayout?
      ?: missing(R.id.settingsTopPart)
    val subscriptionNotification = ViewFinder.findChildViewById(view, R.id.subscriptionNotification) as CardView?
      ?: missing(R.id.subscriptionNotification)
    val userFirstChar = ViewFinder.findChildViewById(view, R.id.userFirstChar) as TextView?
      ?: missing(R.id.userFirstChar)
    // The layout root must be a ScrollView for this cast to succeed.
    binding = SettingsBinding(
      view as ScrollView,
      accountMessage,
      imgUser,
      llPremium,
      restoreMessage,
      settingsBuyPremiumBtn,
      settingsEmail,
      subscriptionNotification,
      userFirstChar
    )

    subscriptionViewModel = ViewModelProvider(this).get(SubscriptionViewModel::class.java)

    // Scoped to this fragment, so the nested preference fragment, which asks
    // requireParentFragment(), gets this same BillingViewModel instance.
    billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
    val app = requireActivity().getApplication() as MainApp
    app.billingClientLifecycle

    // The child's hasPremium argument is taken from isPremium at this moment.
    preferenceFragment = createPreferenceFragment(isPremium)
    Objects.toString(preferenceFragment)
    Objects.toString(childFragmentManager.fragments)

    // Add the preference fragment to its container.
    val transaction = childFragmentManager.beginTransaction()
    // The fragment is added under the tag "PreferenceScreen". onDestroyView removes this same instance, so
    // preferenceFragment must stay non-null until then.
    transaction.replace(
      R.id.settingsPreferenceContainer,
      preferenceFragment!!,
      "PreferenceScreen"
    )
    // commit() only schedules the transaction, so the child is attached after this method returns
    // rather than immediately.
    transaction.commit()

    // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and a fresh one
    // is registered on each onCreateView.
    subscriptionViewModel.status.observe(viewLifecycleOwner, DispatchingCallback(this, 8))

    return view
  }

  companion object
  {
    // Used as the getSharedPreferences mode, where 0 is Context.MODE_PRIVATE.
    const val DEFAULT_MODE = 0
  }

  override fun onDestroyView() {
    val transaction = childFragmentManager.beginTransaction()
    // commitAllowingStateLoss lets the removal go through even after state has been saved; the !!
    // requires onCreateView to have set the field.
    transaction.remove(preferenceFragment!!)
    transaction.commitAllowingStateLoss()
    // Dropping these lets the destroyed views and the user object be freed while the fragment
    // instance itself survives.
    preferenceFragment = null
    currentUser = null
    binding = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // Re-read on every resume, so a sign-in or sign-out that happened while the screen was away
    // shows up here.
    currentUser = ParseUser.getCurrentUser()
    if (currentUser is ParseUser) {

      binding!!.settingsEmail.text = currentUser!!.getEmail()
      binding!!.settingsEmail.visibility = View.VISIBLE

      // Shows the first character of the email, so an email beginning with m displays m; first()
      // throws on an empty email.
      binding!!.userFirstChar.text =
        (currentUser!!.getEmail() as CharSequence).first().toString()

      binding!!.imgUser.visibility = View.VISIBLE

    } else {
      binding!!.settingsEmail.visibility = View.GONE

      binding!!.imgUser.visibility = View.GONE

    }
    val bundle = Bundle()
    bundle.putString("screen_name", "SettingsFragment")
    bundle.putString("screen_class", "SettingsFragment")
    // The subscriber flag reflects isPremium as of this resume.
    bundle.putLong("Subscriber", if (isPremium) 1L else 0L)
    (activity as MainActivity).analytics.logEvent("screen_view", bundle)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    requireActivity().getSharedPreferences(
      getString(
        R.string.app_mode
      ), DEFAULT_MODE
    )
    val app = requireActivity().getApplication() as MainApp
    app.advancedHearingAidDatabase

    // Wired here because onCreateView has already filled binding by the time onViewCreated runs.
    binding!!.subscriptionNotification.setOnClickListener(
      ClickHandler(
        this,
        17
      )
    )
  }

  /**
   * Returns a new, unattached instance whose arguments carry the premium flag.
   */
  fun createPreferenceFragment(isPremium: Boolean): SettingsPreferenceFragment {
    val bundle = Bundle()
    bundle.putBoolean("hasPremium", isPremium)
    
    val mfragment = SettingsPreferenceFragment()
    mfragment.arguments = bundle
    return mfragment
  }

  /**
   * Declared as a nested, non-inner class with a no-argument constructor, so the fragment manager
   * can recreate it on its own.
   */
  class SettingsPreferenceFragment : PreferenceFragmentCompat() {
    override fun onDestroy() {
      super.onDestroy()
    }

    override fun onDestroyView() {
      super.onDestroyView()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
      // Must come first, because findPreference only finds entries once the XML has been inflated.
      setPreferencesFromResource(R.xml.settings_preference_screen, rootKey)

      // requireParentFragment() throws unless this fragment is hosted inside another fragment.
      val billingViewModelTemp =
        ViewModelProvider(requireParentFragment()).get(BillingViewModel::class.java)
      // Observed with the fragment's own lifecycle, so the observer lives until this fragment is
      // destroyed. This BugReportListener is a separate instance from the one later set as the
      // report-bug click handler.
      billingViewModelTemp.activeSku.observe(
        this,
        BugReportListener(this)
      )

      val upgradePreference = findPreference<Preference>(getString(R.string.CHANGE_SUBCRIPTION_PLAN))

      val privacyPreference = findPreference<Preference>(
        getString(R.string.PRIVACY)
      )
      val reportBugPreference = findPreference<Preference>(
        getString(R.string.REPORTBUG)
      )


      val versionPreference = findPreference<Preference>(
        getString(R.string.VERSION)
      )

      val guidePreference = findPreference<Preference>(
        getString(R.string.Guide)
      )
      // The version entry must exist, or this !! throws.
      versionPreference!!.summary = AudioEngine.damndhjeune()

      upgradePreference?.let {
        val subscriptionSummary = AppConfig.shouldShowPlanChange(this)


        // The value is written, and the preference list refreshed, only when it actually changes, which
        // avoids redundant refreshes.
        if (it.isVisible != subscriptionSummary) {
          it.isVisible = subscriptionSummary
        }
      }

      // Only the upgrade entry may be absent; the others use !! and throw if their key is missing.
      // Each listener class serves two entries, told apart by the second argument: 0 for upgrade
      // and 1 for version, and 0 for privacy and 1 for guide.
      upgradePreference?.onPreferenceClickListener = UpgradeOrVersionClickListener(this, 0)
      privacyPreference!!.onPreferenceClickListener = PreferenceClickListener(this, 0)
      reportBugPreference!!.onPreferenceClickListener =
        BugReportListener(this)
      versionPreference.onPreferenceClickListener =
        UpgradeOrVersionClickListener(this, 1)
      guidePreference!!.onPreferenceClickListener = PreferenceClickListener(this, 1)

    }
  }
}
