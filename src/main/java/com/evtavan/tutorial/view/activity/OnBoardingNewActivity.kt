/*
 * Shows one onboarding screen whose Continue button clears PREF_SHOWTUTORIAL, opens VerifyActivity
 * and finishes, the same exit OnBoardingActivity uses, without its slides or analytics.
 */
package com.evtavan.tutorial.view.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.evtavan.R
import com.evtavan.common.MaterialBoldButton
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.views.VerifyActivity

class OnBoardingNewActivity : AppCompatActivity() {
   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(R.layout.activity_onboarding_new)

      val btnContinue = findViewById<MaterialBoldButton>(R.id.btnContinue)
      btnContinue.setOnClickListener {
         SharedPreferenceHelper.setPrefBoolean("PREF_SHOWTUTORIAL", false)
         startActivity(Intent(this, VerifyActivity::class.java))
         // finish() keeps back from VerifyActivity from returning to this screen.
         finish()
      }
   }
}
