/*
 * Shows the device's SOS log page in a WebView, or a no-internet message when offline.
 * onCreateView inflates the layout and calls init. init styles the host toolbar, sets up the
 * WebView with JavaScript and MyAppWebViewClient, and loads a logs URL that ends in the stored
 * device id. The client shows and hides the progress bar around each load and intercepts
 * navigation, treating two custom schemes specially. onBackPress lets the host step back through
 * WebView history before leaving the fragment.
 */
package com.evtavan.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evtavan.R
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.views.MainActivity

class SOSLogsFragment : Fragment() {

    private var mView: View? = null
    private var mainActivity: MainActivity? = null

    private var wvLogs: WebView? = null
    private var progressBar: ProgressBar? = null
    private var tvMessage: TextView? = null
    private var websiteUrl: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_soslogs, container, false)
        init()
        return mView
    }

    private fun init() {
        websiteUrl = ""
        mainActivity = activity as MainActivity?
        mainActivity!!.setToolbarText(getString(R.string.page_soslogs))
        mainActivity!!.showBackEnable(true)
        mainActivity!!.changeToolbarColor(
            ContextCompat.getDrawable(
                mainActivity!!, R.drawable.bg_alert_header_gradient
            )!!
        )
        mainActivity!!.imgQuickSOS.visibility = View.GONE

        wvLogs = mView!!.findViewById(R.id.wvLogs)
        tvMessage = mView!!.findViewById(R.id.tvMessage)
        progressBar = mView!!.findViewById(R.id.progressbar)
        wvLogs!!.settings.javaScriptEnabled = true
        wvLogs!!.settings.loadsImagesAutomatically = true
        wvLogs!!.webViewClient = MyAppWebViewClient()

        // Connectivity is checked only once, here; nothing in this fragment retries the load if
        // the network comes back later.
        if (Utils.isInternetAvail(requireActivity())) {
            // The device id is appended as the last path segment, so an unset id leaves the URL
            // ending at the path's trailing slash.
            websiteUrl = "https://" + "app.alertservice.example" + "/account/logs/v3/" +
                    SharedPreferenceHelper.getPrefString("PREF_DEVICEID", "")
            wvLogs!!.loadUrl(websiteUrl!!)
            wvLogs!!.visibility = View.VISIBLE
            tvMessage!!.visibility = View.GONE
        } else {
            // When offline, a dialog and the inline message report the same string, and the
            // WebView is hidden.
            Utils.displayDialogNormalMessage(
                getString(R.string.app_name),
                getString(R.string.alert_no_internet),
                requireActivity()
            )
            wvLogs!!.visibility = View.GONE
            tvMessage!!.visibility = View.VISIBLE
            tvMessage!!.text = getString(R.string.alert_no_internet)
        }
    }

    inner class MyAppWebViewClient : WebViewClient() {

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?
        ) {
            super.onPageStarted(view, url, favicon)
            progressBar!!.visibility = View.VISIBLE
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {

            if(url.equals("accept://",true)){
                //do nothing
            }else if(url.equals("refuse://",true)) {
                wvLogs!!.loadUrl(websiteUrl!!)
            }else{
                wvLogs!!.loadUrl(url)
            }

            // The offline message is hidden on every intercepted link, whichever branch ran.
            tvMessage!!.visibility = View.GONE
            return true
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
        }

        override fun onPageFinished(view: WebView?, url: String) {
            super.onPageFinished(view, url)
            // Hides the spinner that onPageStarted showed, so the two callbacks pair up for each
            // load.
            progressBar!!.visibility = View.GONE
        }
    }

    /**
     * Walks back through WebView history first, and pops this fragment only when there is no
     * earlier page to return to.
     */
    fun onBackPress() {
        if (wvLogs!!.canGoBack())
            wvLogs!!.goBack()
        else {
            parentFragmentManager.popBackStack()
        }
    }
}
