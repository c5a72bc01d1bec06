/*
 * Runs one of several jobs on whatever thread executes this Runnable, picked by taskType, with
 * target and payload cast to the types that job needs. Type 0 replaces stored subscriptions, 1
 * emails survey answers kept in preferences, 2 scrolls a ScrollView, 3 deletes a hearing test, and
 * any other value reloads hearing tests into a profile fragment. Database work runs on the calling
 * thread, while types 3 and the default post their view updates to the main thread executor.
 */
package app.feedback

import android.app.Activity
import android.view.View
import android.widget.ScrollView

import com.main.amihear.R
import com.main.amihear.main.MainApp
import com.main.amihear.ui.activities.survey.SurveyQuestion1
import com.main.audiotool.AudioEngine

import app.audio.AppExecutors
import app.clarity.HearingProfileBinding
import app.clarity.HearingProfileFragment
import app.model.HearingTest
import app.ui.HearingTestFragment
import app.ui.ProfileListUpdater

import app.subscription.Subscription

import javax.mail.Address
import javax.mail.Message
import javax.mail.MessagingException
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage

// HearingProfileFragment's view binding under the names the profile reload uses
private val HearingProfileFragment.mainViewBinding get() = binding!!
private val HearingProfileBinding.hearingTestList get() = hearingTestRecyclerView

/**
 * A mismatch between taskType and the runtime types of target or payload ends the run with a
 * ClassCastException.
 */
class BackgroundTask(val target: Any, val payload: Any, val taskType: Int): Runnable {

    /**
     * MessagingException from building or sending the mail propagates to run(), so the callback is
     * reached only after Transport.send returns normally.
     */
    @Throws(MessagingException::class)
    private fun sendSurvey(context: Activity, payload: Any) {
        payload as () -> Unit

        val props = System.getProperties()
        //outgoing server (SMTP) - 465
        props["mail.smtp.host"] = AudioEngine.denshjeundent()["smtp_host"]
        // The same smtp_port value feeds both the SSL socket factory and the plain port, so the
        // connection uses SSL from the first byte.
        props["mail.smtp.socketFactory.port"] = AudioEngine.denshjeundent()["smtp_port"]
        props["mail.smtp.socketFactory.class"] = "javax.net.ssl.SSLSocketFactory"
        props["mail.smtp.auth"] = "true"
        props["mail.smtp.port"] = AudioEngine.denshjeundent()["smtp_port"]


        // The same map supplies the SMTP login to SmtpAuthenticator, and its smtp_un entry is also
        // the sender address.
        val authMap = AudioEngine.denshjeundent()
        val smtpAuthentication = SmtpAuthenticator(authMap)
        val session = Session.getInstance(props, smtpAuthentication)

        // Setup messages
        val email = MimeMessage(session)

        email.setFrom(InternetAddress(authMap["smtp_un"]))
        email.setRecipients(Message.RecipientType.TO, arrayOf<Address>(InternetAddress("info@survey.example")))
        email.subject = "Received a survey"

        val pref = (context.application as MainApp).modePreferences
        // Unset preferences give a rating of 1 and empty text, so a body is built even when the
        // survey was never filled in.
        val rating = pref.getFloat(context.getString(R.string.pRating), 1F)
        val whyLowRating = pref.getString(context.getString(R.string.pRatingWhyLowRating), "")
        val howtoImprove = pref.getString(context.getString(R.string.pRatingHowImprove), "")
        val email_address = pref.getString(context.getString(R.string.pSurveyEmail), "")
        val message = "Email: $email_address Rating: $rating\n\n WhyLowRating: $whyLowRating\n\n Improve: $howtoImprove"

        // plain text body
        email.setText(message)

        // Send messages
        Transport.send(email)
        // Runs only after a successful send.
        payload()
    }

    override fun run() {
        when(taskType) {
            0 -> {
                target as SubscriptionRepository
                payload as List<Subscription>
                // replace the stored subscriptions with the given ones
                target.database.subscriptionDao().delete()
                target.database.subscriptionDao().save(payload)
            }
            1 -> {
                try {
                    // A failed send is only logged, and the survey callback is skipped.
                    sendSurvey(target as Activity, payload)
                } catch (e: MessagingException) {
                    e.printStackTrace()
                }
            }
            2 -> {
                payload as SurveyQuestion1
                val scrollView = target as ScrollView
                val bottom = payload.binding.content.bottom
                // A negative dy scrolls upward: a content bottom of 1200 px asks for a 1200 px
                // scroll toward the top.
                scrollView.smoothScrollBy(0, -bottom )
            }
            3 -> {

                payload as HearingTest
                target as HearingTestFragment
                // A fragment without a context is detached, so both the delete and the refresh are
                // skipped.
                if (target.context != null)
                {
                    target.database!!.userDao().delete(payload)

                    AppExecutors.provider.getInstance().mainThreadExecutor.execute {
                        ProfileListUpdater(target, 1).run()
                    }
                }
            }
            else -> {
                target as HearingProfileFragment
                payload as String

                // Reloads only while the fragment is attached and the payload equals the Profile
                // string resource.
                if (target.activity != null && payload.equals(target.getString(R.string.Profile))) {

                    // The list is read here on the calling thread, and only the view changes are
                    // posted to the main thread.
                    target.hearingTests = ArrayList(target.database!!.userDao().all)
                    AppExecutors.provider.getInstance().mainThreadExecutor.execute {
                        // An empty list hides the recycler and shows the no-result layout instead.
                        if (target.hearingTests.size < 1) {
                            target.mainViewBinding.hearingTestList.visibility = View.GONE
                            target.mainViewBinding.noResultLayout.visibility = View.VISIBLE
                        } else {
                            target.mainViewBinding.noResultLayout.visibility = View.GONE
                            target.mainViewBinding.hearingTestList.visibility = View.VISIBLE
                            target.resultAdapter.changeData(target.hearingTests)
                        }
                    }
                }
            }
        }
    }
}
