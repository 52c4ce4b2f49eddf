/*
 * Shows a swipeable set of five power-button help images in a ViewPager, with a row of dot
 * indicators below it. The Samsung set is chosen when Build.MANUFACTURER equals "samsung", and
 * another set otherwise. onViewCreated runs init before dataSet: init sets up the MainActivity
 * toolbar, hides the quick SOS icon, picks the images and builds the adapter, and dataSet then
 * draws the dots and connects the pager. Every page selection rebuilds the whole dot row and
 * highlights the selected index.
 */
package com.evtavan.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.evtavan.adapter.PowerHelpAdapter
import com.evtavan.views.MainActivity

class PowerButtonHelpFragment : Fragment() {

    private lateinit var mainActivity: MainActivity
    /**
     * Must be assigned in init before addBottomDots runs, because the dot count is taken from its
     * size.
     */
    private lateinit var imgImages: Array<Int>
    private lateinit var poweButtonHelpAdapter: PowerHelpAdapter
    private var dots: Array<TextView?>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            com.evtavan.R.layout.fragment_powerbuttonhelp, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: dataSet reads imgImages and the adapter, which are lateinit and would
        // throw if init had not run first.
        init()
        dataSet()
    }

    private fun dataSet() {
        addBottomDots(0)

        val slider = requireView().findViewById<ViewPager>(com.evtavan.R.id.slider)
        slider.adapter = poweButtonHelpAdapter
        slider.addOnPageChangeListener(sliderChangeListener)
    }

    private fun init() {

        mainActivity = (activity as MainActivity?)!!
        mainActivity.setToolbarText(getString(com.evtavan.R.string.steptitle))
        mainActivity.showBackEnable(true)
        mainActivity.changeToolbarColor(
            ContextCompat.getDrawable(
                mainActivity,
                com.evtavan.R.drawable.bg_alert_header_gradient
            )!!
        )
        mainActivity.imgQuickSOS.visibility = View.GONE

        // The comparison is exact and case-sensitive, so any other spelling of the manufacturer
        // name gets the second image set.
        if (Build.MANUFACTURER == "samsung") {
            imgImages = arrayOf(
                com.evtavan.R.drawable.samsung_image1,
                com.evtavan.R.drawable.samsung_image2,
                com.evtavan.R.drawable.samsung_image3,
                com.evtavan.R.drawable.samsung_image4,
                com.evtavan.R.drawable.samsung_image5
            )
        } else {
            imgImages = arrayOf(
                com.evtavan.R.drawable.vanila_1,
                com.evtavan.R.drawable.vanila2,
                com.evtavan.R.drawable.vanila3,
                com.evtavan.R.drawable.vanila5,
                com.evtavan.R.drawable.vanila6
            )
        }
        poweButtonHelpAdapter = PowerHelpAdapter(requireContext(), imgImages)
    }

    private fun addBottomDots(currentPage: Int) {
        // A fresh array is built on every call, and the container is emptied just below, so old
        // dot views never pile up when the page changes.
        dots = arrayOfNulls<TextView>(imgImages.size)
        requireView().findViewById<LinearLayout>(com.evtavan.R.id.dotsLayout).removeAllViews()
        for (anInt in dots!!.indices) {
            dots!![anInt] = TextView(requireContext())
            // The HTML entity renders as a bullet character, which serves as a single dot.
            dots!![anInt]?.text = HtmlCompat.fromHtml("&#8226;", HtmlCompat.FROM_HTML_MODE_LEGACY)
            dots!![anInt]?.textSize = 35f
            dots!![anInt]?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.evtavan.R.color.color_grey
                )
            )
            val mainDots =
                requireView().findViewById<LinearLayout>(com.evtavan.R.id.dotsLayout)
            mainDots.addView(dots!![anInt])
        }
        // The guard skips highlighting when there are no images. currentPage must lie within 0 to
        // size minus one: with five images, selecting page 2 leaves four grey dots and colours the
        // third one blue.
        if (dots!!.isNotEmpty())
            dots!![currentPage]?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.evtavan.R.color.color_blue
                )
            )
    }

    /**
     * Only page selection matters here; scroll progress and scroll-state changes are deliberately
     * ignored.
     */
    private val sliderChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // nothing
            }

            override fun onPageSelected(position: Int) {
                addBottomDots(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // nothing
            }
        }
}
