/*
 * Shows a web feedback page in a WebView, sets up the host MainActivity's toolbar for it, and
 * records when the page's script reports a submission. onCreateView inflates the layout and calls
 * init. init configures the toolbar and the WebView, then either loads a URL built from the stored
 * account id or shows a no-internet dialog and message. The page can call performClick on the
 * object registered as "submit", which updates a preference and logs analytics. MyAppWebViewClient
 * shows the progress bar while a page loads and keeps every navigation inside the same WebView.
 */
package com.evtavan.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.evtavan.R
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.views.MainActivity

class FeedbackFragment : Fragment() {
    /**
     * Set in onCreateView before init runs, because init reads it with !! to find the child views.
     */
    private var mView: View? = null
    private var wvWebsite: WebView? = null
    private var progressBar: ProgressBar? = null
    private var tvMessage: TextView? = null
    /**
     * Cached by init and reused in onHiddenChanged, so onHiddenChanged depends on init having run
     * first.
     */
    private var mainActivity: MainActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_feedback, container, false)
        init()
        return mView;
    }

    override fun onDestroyView() {
        // Destroyed before super, while the view tree still exists; the field keeps pointing at
        // the destroyed WebView until init runs again.
        wvWebsite?.destroy()
        super.onDestroyView()
    }

    private fun init() {
        // A host of any other type makes this cast throw ClassCastException, and a detached
        // fragment yields null, so the next !! throws.
        mainActivity = activity as MainActivity?
        mainActivity!!.showBackEnable(true)
        mainActivity!!.imgQuickSOS.visibility = View.GONE
        mainActivity!!.toolbarNext.visibility = View.GONE
        mainActivity!!.imgQuickSOS.visibility = View.GONE
        mainActivity!!.toolbar.visibility = View.VISIBLE
        val pageTitle = getString(R.string.page_feedback)
        mainActivity!!.setToolbarText(pageTitle)
        mainActivity!!.changeToolbarColor(ContextCompat.getDrawable(mainActivity!!, R.drawable.bg_alert_header_gradient)!!)

        wvWebsite = mView!!.findViewById(R.id.fragment_feedback_wvfeedback)
        progressBar = mView!!.findViewById(R.id.fragment_feedback_progressbar)
        tvMessage = mView!!.findViewById(R.id.fragment_feedback_tvmessage)
        // JavaScript must be on for the page to run and to reach the "submit" object.
        wvWebsite!!.settings.javaScriptEnabled = true
        wvWebsite!!.settings.loadsImagesAutomatically = true
        wvWebsite!!.webViewClient = MyAppWebViewClient()
        if (Utils.isInternetAvail(requireActivity())) {
            val accountId = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")!!
            // The stored account id becomes the final path segment of the page URL.
            val link = "https://feedback.example/2017/feedback/$accountId"
            wvWebsite!!.loadUrl(link)
            wvWebsite!!.visibility = View.VISIBLE
            tvMessage!!.visibility = View.GONE
        } else {
            val title = getString(R.string.app_name)
            val message = getString(R.string.alert_no_internet)
            Utils.displayDialogNormalMessage(title, message, requireActivity())
            wvWebsite!!.visibility = View.GONE
            tvMessage!!.visibility = View.VISIBLE
            tvMessage!!.text = getString(R.string.alert_no_internet)
        }
        // Exposed to the feedback page's JavaScript as "submit"
        wvWebsite!!.addJavascriptInterface(object {
            // Without this annotation, the page's script cannot call the method.
            @JavascriptInterface
            fun performClick() {
                // WebView runs this on its own background thread, not the main thread; getString
                // needs the fragment to still be attached.
                SharedPreferenceHelper.setPrefBoolean("PREF_SHOW_FEEDBACK", false)
                val event = Bundle()
                // The same empty Bundle is sent to both analytics calls.
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_submit_feedback), event)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_submit_feedback), event)
            }
        }, "submit")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when the fragment becomes visible again, so the toolbar set up by another
        // screen is replaced.
        if (!hidden) {
            // getString throws IllegalStateException when the fragment is detached, and that is
            // caught here; a null mainActivity still throws through !!.
            try {
                mainActivity!!.showBackEnable(true)
                mainActivity!!.imgQuickSOS.visibility = View.GONE
                mainActivity!!.toolbarNext.visibility = View.GONE
                mainActivity!!.imgQuickSOS.visibility = View.GONE
                mainActivity!!.toolbar.visibility = View.VISIBLE
                val pageTitle = getString(R.string.page_feedback)
                mainActivity!!.setToolbarText(pageTitle)
                mainActivity!!.changeToolbarColor(ContextCompat.getDrawable(mainActivity!!, R.drawable.bg_alert_header_gradient)!!)
            } catch (ex: IllegalStateException) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Inner, so it can reach the fragment's progressBar and wvWebsite.
     */
    inner class MyAppWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar!!.visibility = View.VISIBLE
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Every URL is reloaded in this same WebView, and returning true marks the request as
            // handled, so no outside app opens it.
            wvWebsite!!.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar!!.visibility = View.GONE
        }
    }
}
