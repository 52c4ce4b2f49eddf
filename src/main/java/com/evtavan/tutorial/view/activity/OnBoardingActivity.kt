/*
 * Runs a five-slide onboarding pager. Its dots and its back and next buttons follow the selected
 * page, and the tutorial begin and complete events are logged. The layouts array sets the
 * adapter's pages, the number of dots and the last-page test. Pressing next on the last page
 * clears PREF_SHOWTUTORIAL, opens VerifyActivity and finishes this activity.
 */
package com.evtavan.tutorial.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.ViewPager

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.BoldTextview
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.views.VerifyActivity

import me.renvavan.onboardingfreebi.hide
import me.renvavan.onboardingfreebi.show
import me.renvavan.onboardingfreebi.view.adapter.SliderAdapter

class OnBoardingActivity : AppCompatActivity(), SliderAdapter.OnVideoClickListner {
    private lateinit var sliderAdapter: SliderAdapter
    private lateinit var layouts: Array<Int>
    private var dots: Array<TextView?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        // init must run before dataSet, because dataSet reads the lateinit layouts and
        // sliderAdapter that init assigns.
        init()
        dataSet()
        interactions()
        val mFirebaseAnalytics = SosApplication.instance.mFirebaseAnalytics
        val bundle = ParametersBuilder().bundle
        mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, bundle);
    }

    private fun init() {
        layouts = arrayOf(
            R.layout.onboarding_slide1, R.layout.onboarding_slide2,
            R.layout.onboarding_slide3, R.layout.onboarding_slide4,
            R.layout.onboarding_slide5
        )
        sliderAdapter = SliderAdapter(this, layouts, this)
        val prevBtn = findViewById<BoldTextview>(R.id.prevBtn)
        // The pager starts on page 0 and onPageSelected runs only when the page changes, so the
        // first hide is done here.
        prevBtn.hide()
    }

    private fun dataSet() {
        addBottomDots(0)
        val slider = findViewById<ViewPager>(R.id.slider)
        slider.adapter = sliderAdapter
        slider.addOnPageChangeListener(sliderChangeListener)

    }

    /**
     * Rebuilds every dot on each call: one grey bullet per layout, then the dot at currentPage
     * turns red. With five layouts and currentPage 2, the third dot is red. The size check skips
     * highlighting for an empty array, and currentPage must be below layouts.size.
     */
    private fun addBottomDots(currentPage: Int) {
        dots = arrayOfNulls<TextView>(layouts.size)
        findViewById<LinearLayout>(R.id.dots_layout).removeAllViews()
        for (i in dots!!.indices) {
            dots!![i] = TextView(this)
            dots!![i]?.text = HtmlCompat.fromHtml("&#8226;", HtmlCompat.FROM_HTML_MODE_LEGACY)
            dots!![i]?.textSize = 35f
            dots!![i]?.setTextColor(ContextCompat.getColor(this, R.color.color_grey))
            findViewById<LinearLayout>(R.id.dots_layout).addView(dots!![i])
        }
        if (dots!!.size > 0) dots!![currentPage]?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.color_new_red
            )
        )
    }

    private fun interactions() {
        findViewById<BoldTextview>(R.id.nextBtn).setOnClickListener { view: View ->
            val current: Int = getCurrentScreen(1)
            // current is the index of the next page. From page 3 it is 4, so the pager moves on.
            // From page 4 it is 5, which equals the size, so the tutorial finishes.
            if (current < layouts.size) {
                findViewById<ViewPager>(R.id.slider).currentItem = current
            } else {
                val mFirebaseAnalytics = SosApplication.instance.mFirebaseAnalytics
                val bundle = ParametersBuilder().bundle
                mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, bundle);
                navigateToVerifyScreen()
            }
        }

        findViewById<BoldTextview>(R.id.prevBtn).setOnClickListener { view: View ->
            val current = findViewById<ViewPager>(R.id.slider).currentItem
            // Does nothing on the first page.
            if (current > 0) findViewById<ViewPager>(R.id.slider).currentItem = current - 1
        }
    }

    private fun navigateToVerifyScreen() {
        // finish() removes this activity, so pressing back from VerifyActivity does not return
        // here.
        SharedPreferenceHelper.setPrefBoolean("PREF_SHOWTUTORIAL", false)
        startActivity(Intent(this, VerifyActivity::class.java))
        finish()
    }

    private val sliderChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
        // Runs both for swipes and for the button-driven currentItem changes, which keeps the dots
        // and labels in step in both cases.
        override fun onPageSelected(i: Int) {
            addBottomDots(i)

            // last page shows "finish", first page hides the back button
            if (i == layouts.size - 1) {
                // This branch leaves prevBtn as it is; it can only be reached from page 3, where
                // the back button is already shown.
                findViewById<BoldTextview>(R.id.nextBtn).text = getString(R.string.lbl_finish)
            } else if (i == 0) {
                findViewById<BoldTextview>(R.id.prevBtn).hide()
                findViewById<BoldTextview>(R.id.nextBtn).text = getString(R.string.next)
            } else {
                findViewById<BoldTextview>(R.id.prevBtn).show()
                findViewById<BoldTextview>(R.id.nextBtn).text = getString(R.string.next)
            }
        }

        override fun onPageScrollStateChanged(i: Int) {}
    }

    private fun getCurrentScreen(i: Int): Int {
        // i is an offset from the current page; interactions passes 1.
        return findViewById<ViewPager>(R.id.slider).currentItem + i
    }

    /**
     * Required by SliderAdapter.OnVideoClickListner and does nothing here.
     */
    override fun onClick(position: Int) {
    }
}
