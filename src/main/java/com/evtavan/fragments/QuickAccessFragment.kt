/*
 * Shows the quick-access settings screen: a switch that stores the quick-access preference, and a
 * ViewPager of four help tiles with a row of page-indicator dots. Once the view exists,
 * onViewCreated runs init. init styles the host MainActivity toolbar, binds the switch to the
 * stored flag, builds the tile list and adapter, then calls dataSet to draw the dots and attach
 * the pager. Page selections flow from sliderChangeListener into addBottomDots, which rebuilds the
 * whole dot row each time. Toggling the switch records analytics, saves the flag and sends two
 * broadcasts, and showing the hidden fragment again restores the toolbar state.
 */
package com.evtavan.fragments

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.evtavan.R
import com.evtavan.adapter.QuickAccessHelpAdapter
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.views.MainActivity

class QuickAccessFragment : Fragment(), CompoundButton.OnCheckedChangeListener {
    private var mView: View? = null
    private var mainActivity: MainActivity? = null
    private var scStatus: SwitchCompat? = null

    /**
     * Each pair holds a drawable resource id and its step caption; the list size sets how many
     * dots addBottomDots creates, four here.
     */
    private lateinit var items: ArrayList<Pair<Int, String>>
    private lateinit var quickAccessHelpAdapter: QuickAccessHelpAdapter
    /**
     * Rebuilt on every page selection; index i stands for pager page i.
     */
    private var dots: Array<TextView?>? = null
    /**
     * Only page selection matters here: the scroll callbacks are left empty, and selecting a page
     * redraws the dots with that page highlighted.
     */
    private val sliderChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        override fun onPageSelected(position: Int) {
            addBottomDots(position)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_quickaccess, container, false)

        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init reads mView, which onCreateView has already set by the time this callback runs.
        init()
    }

    private fun init() {
        mainActivity = activity as MainActivity?
        mainActivity!!.setToolbarText(getString(R.string.page_setting))
        mainActivity!!.showBackEnable(true)
        mainActivity!!.changeToolbarColor(
            ContextCompat.getDrawable(
                mainActivity!!, R.drawable.bg_alert_header_gradient
            )!!
        )
        mainActivity!!.imgQuickSOS.visibility = View.GONE

        scStatus = mView!!.findViewById(R.id.scStatus)
        // Defaults to enabled when the preference has never been written; the listener is attached
        // only after this, so loading the stored value does not fire analytics or broadcasts.
        scStatus!!.isChecked = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_QUICK_ACCESS", true)
        scStatus!!.setOnCheckedChangeListener(this)

        items = ArrayList()
        items.add(Pair(R.drawable.tile_sos_1, getString(R.string.Step_1)))
        items.add(Pair(R.drawable.tile_sos_2, getString(R.string.Step_2)))
        items.add(Pair(R.drawable.tile_sos_3, getString(R.string.Step_3)))
        items.add(Pair(R.drawable.tile_sos_4, getString(R.string.Step_4)))
        // dataSet must run after this line so the pager receives a ready adapter.
        quickAccessHelpAdapter = QuickAccessHelpAdapter(requireContext(), items)

        dataSet()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The identity check limits the handler to the quick-access switch, since the listener
        // interface accepts any compound button.
        if (buttonView === scStatus) {
            val bundle = Bundle()
            // The value is sent as the string "true" or "false", and the same bundle goes to both
            // analytics calls.
            bundle.putString("enable_quickAccess", java.lang.Boolean.toString(isChecked))
            AnalyticsHelper.trackFirebaseEvent(
                getString(R.string.event_enable_quickaccess),
                bundle
            )
            AnalyticsHelper.trackFacebookEvent(
                getString(R.string.event_enable_quickaccess),
                bundle
            )
            scStatus!!.isChecked = isChecked
            // Saved under the same key init reads, so the switch opens in this state next time.
            SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_QUICK_ACCESS", isChecked)

            val iTileRefresh = Intent()
            iTileRefresh.action = "ACTION_TILE_REFRESH"
            // The intent carries only an action string; Utils.sendBroadcastToAuto then sends a
            // second notice.
            requireActivity().sendBroadcast(iTileRefresh)
            Utils.sendBroadcastToAuto(requireContext())
        }
    }

    private fun dataSet() {
        // Dots are drawn for page 0 before the adapter is attached, which matches the pager's
        // starting page.
        addBottomDots(0)
        requireView().findViewById<ViewPager>(R.id.slider).apply {
            adapter = quickAccessHelpAdapter
            addOnPageChangeListener(sliderChangeListener)
        }
    }

    /**
     * Throws away and recreates every dot on each call instead of recoloring one. For example,
     * selecting page 2 of four clears the layout, adds four grey dots, and then turns index 2
     * blue.
     */
    private fun addBottomDots(currentPage: Int) {
        dots = arrayOfNulls(items.size)
        requireView().findViewById<LinearLayout>(R.id.dotsLayout).removeAllViews()
        for (i in dots!!.indices) {
            dots!![i] = TextView(requireContext())
            dots!![i]?.text = HtmlCompat.fromHtml("&#8226;", HtmlCompat.FROM_HTML_MODE_LEGACY)
            dots!![i]?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._30sdp))
            dots!![i]?.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.color_grey
                )
            )
            requireView().findViewById<LinearLayout>(R.id.dotsLayout).addView(dots!![i])
        }
        // Skips the highlight when items is empty, because then there is no dot to color.
        if (dots!!.size != 0) {
            dots!![currentPage]?.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.color_blue
                )
            )
        }
    }

    /**
     * The fragment may be hidden and shown instead of recreated. When it becomes visible again,
     * the toolbar title, back button, gradient and hidden SOS icon are applied again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            try {
                mainActivity!!.setToolbarText(getString(R.string.page_setting))
                mainActivity!!.showBackEnable(true)
                mainActivity!!.changeToolbarColor(
                    ContextCompat.getDrawable(
                        mainActivity!!, R.drawable.bg_alert_header_gradient
                    )!!
                )
                mainActivity!!.imgQuickSOS.visibility = View.GONE

            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }

        }
    }
}
