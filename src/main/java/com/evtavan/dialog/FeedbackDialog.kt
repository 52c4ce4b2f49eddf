/*
 * Shows a full-width prompt with three choices and routes each tap through one click handler.
 * Asking later logs an analytics event, writing a review records that a review was given and opens
 * the app's store page, and giving feedback pushes a feedback screen over the current one. Every
 * choice clears the host activity's showFeedback flag and dismisses the dialog.
 */
package com.evtavan.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.evtavan.R
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.fragments.AlertFragment
import com.evtavan.fragments.CheckInFragment
import com.evtavan.fragments.FeedbackFragment
import com.evtavan.fragments.TimerFragment
import com.evtavan.views.MainActivity

class FeedbackDialog(private val mainActivity: MainActivity) :
    Dialog(mainActivity), View.OnClickListener {

    /**
     * All four views are lateinit and only assigned in onCreate; onClick compares the clicked view
     * against them by identity, which works because the listeners are attached only after the
     * lookups.
     */
    private lateinit var tvFeedback: TextView
    private lateinit var tvReview: TextView
    private lateinit var tvAskMeLater: TextView
    private lateinit var tvTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requesting no title must come before setContentView, since Android rejects window
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_feedback)
        val layoutParams: WindowManager.LayoutParams = this.window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        this.window!!.attributes = layoutParams
        // A transparent window background lets the layout's own background define the visible
        // shape instead of the default dialog frame.
        this.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        this.tvTitle = this.findViewById(R.id.dialog_feedback_tvTitle)
        this.tvAskMeLater = this.findViewById(R.id.dialog_feedback_tvAskMeLater)
        this.tvReview = this.findViewById(R.id.dialog_feedback_tvReview)
        this.tvFeedback = this.findViewById(R.id.dialog_feedback_tvFeedback)

        this.tvTitle.text = context.resources.getString(R.string.lbl_love_mysos)

        this.tvReview.text = context.resources.getString(R.string.lbl_write_review)
        this.tvAskMeLater.setOnClickListener(this)
        this.tvReview.setOnClickListener(this)
        this.tvFeedback.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v) {
            this.tvAskMeLater -> {
                Bundle().also {
                    AnalyticsHelper.trackFirebaseEvent(mainActivity.getString(R.string.event_ask_me_later), it)
                    AnalyticsHelper.trackFacebookEvent(mainActivity.getString(R.string.event_ask_me_later), it)
                }
                // Each of the three branches clears this flag on the host activity before the
                // dialog closes.
                mainActivity.showFeedback = false
                this.dismiss()
            }
            this.tvReview -> {
                Bundle().also {
                    AnalyticsHelper.trackFirebaseEvent(mainActivity.getString(R.string.event_add_review), it)
                    AnalyticsHelper.trackFacebookEvent(mainActivity.getString(R.string.event_add_review), Bundle())
                }

                mainActivity.showFeedback = false
                // The review branch is the only one that persists a preference, recording under
                // PREF_REVIEW_GIVEN that a review was given.
                SharedPreferenceHelper.setPrefBoolean("PREF_REVIEW_GIVEN", true)
                dismiss()
                // The store page is built from the running app's package name, so the listing that
                // opens always matches whichever package is installed.
                val appPackageName = mainActivity.packageName
                try {
                    mainActivity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    // If no installed app can handle the store URL, the failure is only logged; by
                    // then the dialog is dismissed and the flag and preference are already set.
                    anfe.printStackTrace()
                }
            }
            this.tvFeedback -> {
                this.dismiss()
                mainActivity.showFeedback = false
                // Reads the fragment currently shown in the main container so the feedback screen
                // can be added on top of it.
                val fragment = mainActivity.supportFragmentManager.findFragmentById(R.id.activity_main_container)

                // A null or other fragment fails the checks, so the dialog just closes.
                // FeedbackFragment is pushed over the alert screen, which shows this dialog after a
                // cancel, or over a TimerFragment or CheckInFragment.
                if (fragment is AlertFragment || fragment is TimerFragment || fragment is CheckInFragment) {
                    val feedbackFragment = FeedbackFragment()
                    mainActivity.addFragment(R.id.activity_main_container, fragment, feedbackFragment, true)
                }
            }
        }
    }
}
