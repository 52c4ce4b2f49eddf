package com.evtavan.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evtavan.R
import com.evtavan.databinding.FragmentWebsiteBinding
import com.evtavan.views.MainActivity

/**
 * Settings row "Alexa": shows the page for linking the app's Alexa skill (string alexa_skill_url)
 * in the WebView. The linking itself happens on that page; the link, success and failure panes of
 * the layout stay hidden.
 */
class AlexaSkillFragment : Fragment() {
    private lateinit var binding: FragmentWebsiteBinding
    private var mainActivity: MainActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebsiteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        mainActivity = activity as MainActivity?
        mainActivity?.setToolbarText(getString(R.string.page_alexa))
        mainActivity?.showBackEnable(true)
        mainActivity?.imgQuickSOS?.visibility = View.GONE
        mainActivity?.changeToolbarColor(ContextCompat.getDrawable(mainActivity!!, R.drawable.bg_alert_header_gradient)!!)

        binding.fragmentWebsiteWvwebsite.settings.javaScriptEnabled = true
        binding.fragmentWebsiteWvwebsite.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                binding.fragmentWebsiteProgressbar.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only a failure of the page itself is reported; a missing image or script is not.
                if (request.isForMainFrame) {
                    binding.fragmentWebsiteProgressbar.visibility = View.GONE
                    binding.fragmentWebsiteWvwebsite.visibility = View.GONE
                    binding.fragmentWebsiteTvmessage.text = getString(R.string.warning_api_failed)
                    binding.fragmentWebsiteTvmessage.visibility = View.VISIBLE
                }
            }
        }
        binding.fragmentWebsiteProgressbar.visibility = View.VISIBLE
        binding.fragmentWebsiteWvwebsite.loadUrl(getString(R.string.alexa_skill_url))
    }
}
