package com.evtavan.views

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evtavan.R
import com.evtavan.common.Key
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.databinding.ActivitySplashBinding
import com.evtavan.model.AWSRequestModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.tutorial.view.activity.OnBoardingActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import unnamed.WebServicesInterface

/**
 * The launcher: shows the logo while the app's settings are fetched, stores them, then opens the
 * maintenance screen while the service is under maintenance (with the image the settings name), else
 * the main screen for a registered user, else the tutorial until it has been seen, else the login.
 */
class SplashActivity : AppCompatActivity() {

    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)
        val request = AWSRequestModel()
        request.app_lang = Utils.getDeviceLanguage()
        request.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
        request.deviceType = if (resources.getBoolean(R.bool.isTablet)) "tablet" else "mobile"
        request.origin = "android"
        disposable.add(
            ApiBuider.client.create(WebServicesInterface::class.java).getAWSCredential(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) saveSettings(JSONObject(Utils.getStringFromResponse(response)).getJSONObject("settings"))
                    route()
                }, { route() })
        )
    }

    /** Each setting is stored under its own key, as a boolean or a string. */
    private fun saveSettings(settings: JSONObject) {
        for (key in settings.keys()) {
            when (val value = settings.get(key)) {
                is Boolean -> SharedPreferenceHelper.setPrefBoolean(key, value)
                else -> SharedPreferenceHelper.setPrefString(key, value.toString())
            }
        }
    }

    private fun route() {
        val next = when {
            SharedPreferenceHelper.getPrefBoolean("PREF_IS_UNDER_MAINTENCE", false) -> UnderMaintanceActivity::class.java
            SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false) -> MainActivity::class.java
            SharedPreferenceHelper.getPrefBoolean("PREF_SHOWTUTORIAL", true) -> OnBoardingActivity::class.java
            else -> VerifyActivity::class.java
        }
        startActivity(Intent(this, next).putExtra(Key.MAINTENCEIMAGEURL, SharedPreferenceHelper.getPrefString(Key.MAINTENCEIMAGEURL, ""))
            .putExtra("IS_FROM_GOOGLE_ASSIST", intent.getBooleanExtra("IS_FROM_GOOGLE_ASSIST", false)))
        finish()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }
}
