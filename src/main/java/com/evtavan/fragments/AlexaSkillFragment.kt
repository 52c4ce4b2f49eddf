package com.evtavan.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evtavan.R
import com.evtavan.common.Key
import com.evtavan.common.PREF
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.databinding.FragmentWebsiteBinding
import com.evtavan.model.AccountLinkRequest
import com.evtavan.model.AlexaDetailModel
import com.evtavan.model.AlexaSkillModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.MainActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import unnamed.WebServicesInterface

/**
 * Settings row "Alexa": links the app's Alexa skill to this account. The backend gives the skill's details and a code
 * standing for the account (/v3/getAlexaDetail); the user signs in to Amazon in the WebView, whose code is exchanged
 * for Amazon tokens (PREF_ALEXA_ACCESSTOKEN/REFRESHTOKEN); the skill is then enabled with the account's code on the
 * user's Alexa endpoint (PREF_ALEXA_ENDPOINT). A stored refresh token lets the screen show a link already made.
 */
class AlexaSkillFragment : Fragment() {
    private lateinit var binding: FragmentWebsiteBinding
    private var mainActivity: MainActivity? = null
    private var detail: JSONObject? = null
    private var progressDialog: Dialog? = null
    private val disposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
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
            // Amazon's sign-in ends on the redirect URI, carrying the code (or an error) in its query.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val redirect = detail?.optString("redirect_uri").orEmpty()
                if (redirect.isEmpty() || !url.startsWith(redirect)) return false
                val code = Uri.parse(url).getQueryParameter("code")
                if (code == null) showPane(binding.clLinkingFailed) else linkSkill(code)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                binding.fragmentWebsiteProgressbar.visibility = View.GONE
            }
        }
        binding.btnAllowAccess.setOnClickListener { signIn() }
        binding.btnNotAllowAccess.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.btnClose.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.btnClose1.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.btnDisableSkill.setOnClickListener { disableSkill() }
        binding.btnDisableSkill1.setOnClickListener { disableSkill() }
        loadDetail()
    }

    private val api get() = ApiBuider.client.create(WebServicesInterface::class.java)
    private val amazon get() = ApiBuider.build(getString(R.string.amazon_api_url)).create(WebServicesInterface::class.java)
    private fun alexa() = ApiBuider.build(SharedPreferenceHelper.getPrefString(PREF.PREF_ALEXA_ENDPOINT, "") + "/")
        .create(WebServicesInterface::class.java)
    private fun bearer() = mapOf("Authorization" to "Bearer " + SharedPreferenceHelper.getPrefString(PREF.PREF_ALEXA_ACCESSTOKEN, ""))
    private fun json(response: Response<ResponseBody>) = JSONObject(response.body()?.string() ?: response.errorBody()!!.string())

    /** Shows one of the layout's panes: the sign-in page, the request, or the outcome of the link. */
    private fun showPane(pane: View) {
        for (each in listOf(binding.rlWebview, binding.clRequestLinking, binding.clLinkingSuccess, binding.clLinkingFailed)) {
            each.visibility = if (each === pane) View.VISIBLE else View.GONE
        }
    }

    private fun run(request: Observable<JSONObject>, onResult: (JSONObject) -> Unit) {
        if (!Utils.isInternetAvail(requireActivity())) {
            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_no_connetivity), requireActivity())
            return
        }
        progressDialog = Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading))
        disposable.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            Utils.dismissProgressDialog(progressDialog)
            onResult(it)
        }, {
            Utils.dismissProgressDialog(progressDialog)
            showPane(binding.clLinkingFailed)
        }))
    }

    /** The skill's details; with a stored refresh token, the skill's status for that Amazon user. */
    private fun loadDetail() {
        val model = AlexaDetailModel()
        model.hash = SharedPreferenceHelper.getPrefString(PREF.PREF_ACCOUNT_ID, "")
        run(api.getAlexaDetail(model).map { json(it).getJSONObject("settings") }.flatMap { settings ->
            detail = settings.optJSONObject("data")
            val refresh = SharedPreferenceHelper.getPrefString(PREF.PREF_ALEXA_REFRESHTOKEN, "").orEmpty()
            if (detail == null || refresh.isEmpty()) Observable.just(settings)
            else amazon.getUpdatedAccessToken("refresh_token", refresh, detail!!.getString("client_id"), detail!!.getString("client_secret"))
                .map { storeTokens(json(it)) }
                .flatMap { alexa().getSkillStatus(bearer(), detail!!.getString("skill_id")) }.map { json(it) }
        }) { result ->
            when {
                detail == null -> {
                    binding.fragmentWebsiteProgressbar.visibility = View.GONE
                    binding.fragmentWebsiteTvmessage.text = result.optString("message", getString(R.string.warning_api_failed))
                    binding.fragmentWebsiteTvmessage.visibility = View.VISIBLE
                    showPane(binding.rlWebview)
                }
                result.optString("status") == "ENABLED" -> showPane(binding.clLinkingSuccess)
                else -> showPane(binding.clRequestLinking)
            }
        }
    }

    /** Opens Amazon's sign-in page for the skill's client. */
    private fun signIn() {
        val d = detail ?: return
        val url = Uri.parse(d.getString(Key.LOGIN_URL)).buildUpon()
            .appendQueryParameter("client_id", d.getString("client_id"))
            .appendQueryParameter("scope", "alexa::skills:account_linking")
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("redirect_uri", d.getString("redirect_uri"))
            .build().toString()
        showPane(binding.rlWebview)
        binding.fragmentWebsiteProgressbar.visibility = View.VISIBLE
        binding.fragmentWebsiteWvwebsite.visibility = View.VISIBLE
        binding.fragmentWebsiteWvwebsite.loadUrl(url)
    }

    private fun storeTokens(token: JSONObject): JSONObject {
        if (!token.has("access_token")) throw IllegalStateException(token.optString("error"))
        SharedPreferenceHelper.setPrefString(PREF.PREF_ALEXA_ACCESSTOKEN, token.getString("access_token"))
        SharedPreferenceHelper.setPrefString(PREF.PREF_ALEXA_REFRESHTOKEN, token.getString("refresh_token"))
        return token
    }

    /** Amazon's code → tokens → the user's Alexa endpoint → the skill enabled and linked with the account's code. */
    private fun linkSkill(code: String) {
        val d = detail!!
        val request = AlexaSkillModel(d.getString("stage"), AccountLinkRequest(d.getString("redirect_uri"), d.getString("auth_code"), "AUTH_CODE"))
        run(amazon.getAccessToken("authorization_code", code, d.getString("client_id"), d.getString("client_secret"), d.getString("redirect_uri"))
            .map { storeTokens(json(it)) }
            .flatMap { amazon.getAlexaApiEndpoint(bearer()) }
            .map { SharedPreferenceHelper.setPrefString(PREF.PREF_ALEXA_ENDPOINT, json(it).getJSONArray("endpoints").getString(0)) }
            .flatMap { alexa().enabledAlexaSkill(bearer(), request, d.getString("skill_id")) }.map { json(it) }) {
            showPane(if (it.optString("status") == "ENABLED") binding.clLinkingSuccess else binding.clLinkingFailed)
        }
    }

    private fun disableSkill() {
        val d = detail ?: return
        if (SharedPreferenceHelper.getPrefString(PREF.PREF_ALEXA_ENDPOINT, "").isNullOrEmpty()) return showPane(binding.clRequestLinking)
        run(alexa().disableAlexaSkill(bearer(), d.getString("skill_id")).map { json(it) }) {
            SharedPreferenceHelper.setPrefString(PREF.PREF_ALEXA_ACCESSTOKEN, "")
            SharedPreferenceHelper.setPrefString(PREF.PREF_ALEXA_REFRESHTOKEN, "")
            showPane(binding.clRequestLinking)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }
}
