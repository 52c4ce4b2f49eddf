package com.evtavan.fragments

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evtavan.R
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.databinding.FragmentConferenceBinding
import com.evtavan.views.MainActivity

/**
 * The video conference opened during an SOS: loads PREF_CONFERENCE_URL in a WebView that may use
 * the camera and microphone. When the page moves on to PREF_CONFERENCE_ENDCALLBACK the call is
 * over and the screen closes.
 */
class ConferenceFragment : Fragment() {
    private lateinit var binding: FragmentConferenceBinding
    private var mainActivity: MainActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentConferenceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        mainActivity = activity as MainActivity?
        mainActivity?.setToolbarText(getString(R.string.page_conference))
        mainActivity?.showBackEnable(true)
        mainActivity?.imgQuickSOS?.visibility = View.GONE
        mainActivity?.imgUserLocation?.visibility = View.GONE
        mainActivity?.imgQuickTimer?.visibility = View.GONE
        mainActivity?.changeToolbarColor(ContextCompat.getDrawable(mainActivity!!, R.drawable.bg_alert_header_gradient)!!)

        val endCallback = SharedPreferenceHelper.getPrefString("PREF_CONFERENCE_ENDCALLBACK", "")!!

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // The call starts without a tap on the page.
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                // Camera and microphone were allowed for the app in the video-conference setting,
                // so the conference page's own origin gets what it asks for.
                val allowed = Uri.parse(SharedPreferenceHelper.getPrefString("PREF_CONFERENCE_URL", "")!!)
                val origin = request.origin
                if (allowed.host != null && origin.scheme == allowed.scheme &&
                    origin.host.equals(allowed.host, ignoreCase = true) && origin.port == allowed.port) {
                    request.grant(request.resources)
                } else {
                    request.deny()
                }
            }
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (endCallback.isNotEmpty() && url.startsWith(endCallback)) {
                    // The conference page sends the browser here when the call ends.
                    parentFragmentManager.popBackStack()
                    return true
                }
                return false
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                binding.progressBar.visibility = View.GONE
            }
        }
        binding.webView.loadUrl(SharedPreferenceHelper.getPrefString("PREF_CONFERENCE_URL", "")!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Leaving the screen ends the call: the page and its camera and microphone are released.
        binding.webView.destroy()
    }
}
