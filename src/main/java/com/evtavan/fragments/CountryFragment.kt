/*
 * Lets the user pick a country from a list inside VerifyActivity and hands the chosen position
 * back through the fragment result API. onCreate reads the list and the current selection from the
 * arguments. onViewCreated sets up the toolbar and the RecyclerView, and a row click publishes the
 * result and closes the fragment.
 */
package com.evtavan.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtavan.R
import com.evtavan.adapter.CountryListAdapter
import com.evtavan.model.CoutryResponseModel
import com.evtavan.views.VerifyActivity

import java.util.ArrayList

class CountryFragment : Fragment(), CountryListAdapter.SingleClickListener {
    private lateinit var verifyActivity: VerifyActivity
    private var countryList = ArrayList<CoutryResponseModel>()
    private var selectedPostion = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a VerifyActivity, or this cast throws.
        verifyActivity = activity as VerifyActivity
        // When arguments exist, COUNTRYLIST must be present or the non-null assertion throws.
        // Without arguments the list stays empty and the position stays -1.
        if (arguments != null) {
            countryList = requireArguments().getParcelableArrayList("COUNTRYLIST")!!
            selectedPostion = requireArguments().getInt("POSITION")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_country, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        verifyActivity.hideShowToolbar(true)
        verifyActivity.setToolbarText(getString(R.string.page_country))
        verifyActivity.changeToolbarColor(ContextCompat.getDrawable(requireActivity(),R.drawable.bg_alert_header_gradient)!!)
        // The back button pops this fragment without setting any result.
        verifyActivity.showBackEnable(true, View.OnClickListener {
            parentFragmentManager.popBackStack()
        })

        // The adapter gets the preselected position so it can mark the current country.
        val countryListAdapter = CountryListAdapter(requireContext(), countryList,selectedPostion)
        countryListAdapter.setListner(this)
        val layoutManger = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rvCountryList).layoutManager = layoutManger
        requireView().findViewById<RecyclerView>(R.id.rvCountryList).adapter = countryListAdapter
        requireView().findViewById<RecyclerView>(R.id.rvCountryList)
            .addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

    }

    /**
     * The caller must listen on "requestKey" and read the clicked position from "POSITION". The
     * result is set before popping, so it is already queued when this screen closes.
     */
    override fun onCallItemClickListener(position: Int) {
        val result = Bundle()
        result.putInt("POSITION", position)
        setFragmentResult("requestKey", result)
        parentFragmentManager.popBackStack()
    }
}
