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
import app.billing.BillingViewModel
import app.clicks.BuyPremiumClickHandler
import app.observers.SubscriptionStatusObserver
import app.preference.PreferenceXmlInflater
import app.subscription.SubscriptionStatusViewModel
import app.task.AppConfig
import app.ui.binding.SettingsBinding
import app.views.ViewFinder
import com.google.android.material.button.MaterialButton
import com.main.amihear.R
import com.main.amihear.main.MainApp
import com.main.amihear.ui.activities.MainActivity
import com.main.audiotool.AudioEngine
import com.parse.ParseUser
import java.util.Objects

/**
 * Settings screen. It builds its binding from fragment_setting, hosts a nested
 * SettingsPreferenceFragment in settingsPreferenceContainer, and shows the signed-in user's email
 * and initial.
 */
class SettingsFragment : androidx.fragment.app.m_2() {
  private var binding: SettingsBinding? = null
  private var preferenceFragment: SettingsPreferenceFragment? = null
  private lateinit var billingViewModel: BillingViewModel
  private lateinit var subscriptionViewModel: SubscriptionStatusViewModel
  private var isPremium: Boolean = false
  /**
   * Read when the fragment is constructed, read again on each X, and cleared in R.
   */
  private var currentUser: ParseUser? = ParseUser.getCurrentUser()

  override fun P(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_setting, container, false)
    // Every view of the layout must be present; the first missing one is reported.
    fun missing(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    val accountMessage = ViewFinder.findChildViewById(view, R.id.account_message) as TextView?
      ?: missing(R.id.account_message)
    val imgUser = ViewFinder.findChildViewById(view, R.id.imgUser) as RelativeLayout?
      ?: missing(R.id.imgUser)
    val llPremium = ViewFinder.findChildViewById(view, R.id.ll_premium) as LinearLayout?
      ?: missing(R.id.ll_premium)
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
    // The root of fragment_setting must be a ScrollView, or this cast throws. Views checked above
    // but not passed here are only checked for presence.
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

    subscriptionViewModel = androidx.lifecycle.z_2.a(this).a(SubscriptionStatusViewModel::class.java)

    billingViewModel = androidx.lifecycle.z_2.a(this).a(BillingViewModel::class.java)
    val app = k0().getApplication() as MainApp
    app.billingClientLifecycle

    // hasPremium is taken from isPremium as it stands when the view is built, so later changes to
    // isPremium do not reach this instance.
    preferenceFragment = createPreferenceFragment(isPremium)
    Objects.toString(preferenceFragment)
    Objects.toString(q().J())

    // Add the preference fragment to its container.
    val transaction = androidx.fragment.app.a_2(q())
    // The fragment is added under the tag "PreferenceScreen". R removes this same instance, so
    // preferenceFragment must stay non-null until then.
    transaction.e(
      R.id.settingsPreferenceContainer,
      preferenceFragment!!,
      "PreferenceScreen"
    )
    transaction.g()

    subscriptionViewModel.status.f(H(), SubscriptionStatusObserver(this, 8))

    return view
  }

  companion object
  {
    private const val DEFAULT_MODE = 0
  }

  override fun R() {
    // The removal needs preferenceFragment, so it has to run before that reference is nulled
    // below. Once binding is null, any later binding!! access throws.
    val transaction = androidx.fragment.app.a_2(q())
    transaction.n(preferenceFragment!!)
    transaction.j()
    preferenceFragment = null
    currentUser = null
    binding = null
    super.R()
  }

  override fun X() {
    super.X()
    currentUser = ParseUser.getCurrentUser()
    // This is false when there is no current user, and the else branch then hides the email and
    // the avatar.
    if (currentUser is ParseUser) {

      binding!!.settingsEmail.text = currentUser!!.getEmail()
      binding!!.settingsEmail.visibility = View.VISIBLE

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
    // The subscriber flag is logged as a number. For example, premium gives 1 and otherwise 0.
    bundle.putLong("Subscriber", if (isPremium) 1L else 0L)
    (o() as MainActivity).firebaseAnalytics.a("screen_view", bundle)
  }

  override fun b0(view: View, savedInstanceState: Bundle?) {
    k0().getSharedPreferences(
      D(
        R.string.app_mode
      ), DEFAULT_MODE
    )
    val app = k0().getApplication() as MainApp
    app.advancedHearingAidDatabase

    binding!!.subscriptionNotification.setOnClickListener(
      BuyPremiumClickHandler(
        this,
        17
      )
    )
  }

  fun createPreferenceFragment(isPremium: Boolean): SettingsPreferenceFragment {
    val bundle = Bundle()
    bundle.putBoolean("hasPremium", isPremium)
    
    val mfragment = SettingsPreferenceFragment()
    mfragment.p0(bundle)
    return mfragment
  }

  class SettingsPreferenceFragment : androidx.preference.b_2() {

    override fun Q() {
      super.Q()
    }

    override fun R() {
      super.R()
    }

    /**
     * Inflates settings_preference_screen, optionally narrows it to the sub-screen named by
     * rootKey, installs it, and then wires the click listeners.
     */
    override fun x0(rootKey: String?) {
      val preferenceManager = X ?: throw RuntimeException("This should be called after super.onCreate.")
      val context = r()
      preferenceManager.e = true
      val inflater = PreferenceXmlInflater(context, preferenceManager)
      val xml = context.resources.getXml(R.xml.settings_preference_screen)
      val preference: Preference
      try {
        preference = inflater.inflate(xml)
      } finally {
        // The XML parser is closed even when inflation throws.
        xml.close()
      }
      val screen = preference as PreferenceScreen
      var target: Preference = screen
      target.q(preferenceManager)
      preferenceManager.d?.apply()
      preferenceManager.e = false
      // rootKey must name a PreferenceScreen. Any other preference type raises
      // IllegalArgumentException.
      if (rootKey != null) {
        target = screen.G(rootKey)
        if (target !is PreferenceScreen) {
          throw IllegalArgumentException("Preference object with key $rootKey is not a PreferenceScreen")
        }
      }
      val rootScreen = target as PreferenceScreen
      val manager = X
      val current: PreferenceGroup? = manager.g
      val changed: Boolean
      // This is an identity check. Setting the same screen again changes nothing and posts no
      // message, while a different screen has t() called on the old one first.
      if (rootScreen !== current) {
        current?.t()
        manager.g = rootScreen
        changed = true
      } else {
        changed = false
      }
      // Post the bind message once the new screen is set.
      if (changed && rootScreen != null) {
        Z = true
        // The hasMessages check keeps at most one message 1 pending.
        if (a0 && !c0.hasMessages(1)) {
          c0.obtainMessage(1).sendToTarget()
        }
      }

      val billingViewModelTemp =
        androidx.lifecycle.z_2.a(this).a(BillingViewModel::class.java)
      billingViewModelTemp.purchases.f(
        this,
        BugReportListener(this)
      )

      val upgradePreference = g(D(R.string.CHANGE_SUBCRIPTION_PLAN))

      val privacyPreference = g(
        D(R.string.PRIVACY)
      )
      val reportBugPreference = g(
        D(R.string.REPORTBUG)
      )


      val versionPreference = g(
        D(R.string.VERSION)
      )

      val guidePreference = g(
        D(R.string.Guide)
      )
      // VERSION, PRIVACY, REPORTBUG and Guide must exist in the XML, because their !! throws
      // otherwise. CHANGE_SUBCRIPTION_PLAN is optional.
      versionPreference!!.C(AudioEngine.damndhjeune())

      upgradePreference?.let {
        val subscriptionSummary = AppConfig.shouldShowPlanChange(this)


        // The value is written and the parent's w() is called only when it actually changes, which
        // avoids redundant refreshes.
        if (it.x != subscriptionSummary) {
          it.x = subscriptionSummary
          val preference = it.H
          if (preference != null) {
            (preference as androidx.preference.c_2).w()
          }
        }
      }

      // The type argument selects the behaviour within each shared listener class.
      upgradePreference?.g = PreferenceClickListener2(this, 0)
      privacyPreference!!.g = PreferenceClickListener(this, 0)
      reportBugPreference!!.g =
        BugReportListener(this)
      versionPreference.g =
        PreferenceClickListener2(this, 1)
      guidePreference!!.g = PreferenceClickListener(this, 1)

    }
  }
}
