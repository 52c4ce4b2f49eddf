/*
 * Shows a list of UserLocationResponseModel items, passed in the "Data" argument, as a vertical
 * timeline. onCreate reads the list. onCreateView inflates the layout and calls init. init logs an
 * analytics event and builds TimelineAttributes from dp sizes and colors. It then shows either a
 * RecyclerView with a TimeLineAdapter or the empty-list text. dpToPx and colorCompat resolve
 * values through the host activity, so the fragment must be attached when they run.
 */
package com.evtavan.fragments

import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.vipulasri.timelineview.sample.model.TimelineAttributes
import com.evtavan.R
import com.evtavan.adapter.TimeLineAdapter
import com.evtavan.common.AnalyticsHelper
import com.evtavan.model.UserLocationResponseModel

/**
 * Silences the deprecation warning for the untyped getParcelableArrayList call in onCreate.
 */
@Suppress("DEPRECATION")
class HistoryFragment : Fragment() {
    private var mView: View ?= null
    /**
     * Assigned in init; mLayoutManager is assigned only when the list is non-empty.
     */
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var tvEmptyListview: TextView
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mAttributes: TimelineAttributes
    /**
     * Stays null when there are no arguments or no "Data" entry.
     */
    private var mDataList: ArrayList<UserLocationResponseModel?>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mDataList = ArrayList()
            // Unchecked cast; a missing key gives null rather than an exception.
            mDataList = requireArguments().getParcelableArrayList<Parcelable>("Data") as ArrayList<UserLocationResponseModel?>?
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_history, container, false)
        init()
        return mView
    }

    private fun init(){
        val event = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_timeline_history), event)
        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_timeline_history), event)

        mRecyclerView = mView!!.findViewById(R.id.recyclerView)
        tvEmptyListview = mView!!.findViewById(R.id.tvEmptyList)
        // Sizes are converted from dp to whole pixels, for example 20 dp at density 2.0 gives 40
        // px, and colour resources are resolved to colour ints.
        mAttributes = TimelineAttributes(
            dpToPx(20f),
            true,
            dpToPx(0f),
            dpToPx(0f),
            dpToPx(0f),
            dpToPx(0f),
            dpToPx(2f),
            dpToPx(2f),
            colorCompat(R.color.color_blue),
            colorCompat(R.color.color_blue),
            1,
            dpToPx(4f),
            dpToPx(2f)
        )
        // A null list and an empty list both show the empty-list text; only a non-empty list gets
        // an adapter.
        if (mDataList != null) {
            if (mDataList!!.size > 0) {
                tvEmptyListview.visibility = View.GONE
                mRecyclerView.visibility = View.VISIBLE
                initRecyclerView()
            } else {
                tvEmptyListview.visibility = View.VISIBLE
                mRecyclerView.visibility = View.GONE
            }
        } else {
            tvEmptyListview.visibility = View.VISIBLE
            mRecyclerView.visibility = View.GONE
        }
    }

    private fun initRecyclerView() {
        initAdapter()
    }

    private fun initAdapter() {
        mLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mRecyclerView.layoutManager = mLayoutManager
        // Null entries are dropped first, so [a, null] passes the size check as 2 items but the
        // adapter gets only [a].
        mRecyclerView.adapter = TimeLineAdapter(requireActivity(), mDataList!!.filterNotNull(), mAttributes)
    }

    private fun dpToPx(dp: Float): Int {
        return dpToPx(dp, requireActivity().resources)
    }

    private fun dpToPx(dp: Float, resources: Resources): Int {
        // toInt drops the fraction, for example 1.5 dp at density 1.5 gives 2.25 and becomes 2.
        return TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
    }

    private fun colorCompat(@ColorRes color: Int): Int {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        return ContextCompat.getColor(requireActivity(), color)
    }
}
