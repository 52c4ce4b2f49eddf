/*
 * Edits the country part of one contact's phone number. It shows the number from
 * contact.contact.second and fills a spinner from Const.availCountryList. The spinner preselects
 * the country whose lowercased ISO equals contact.contact.first, and each selection records that
 * country's ISO in callCountryCode. Save writes the recorded ISO back into the contact's pair,
 * hands the contact and its position to the registered listener, then dismisses.
 * setOnCountryCodeChangeListner must be called before Save is tapped, or the lateinit listener
 * throws.
 */
package com.evtavan.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.Spinner
import com.evtavan.R
import com.evtavan.common.BoldTextview
import com.evtavan.common.Const
import com.evtavan.common.SemiBoldTextview
import com.evtavan.model.ContactSetupModel
import com.evtavan.phonewithcountrycode.Country
import com.evtavan.phonewithcountrycode.CountryAdapter
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import kotlin.Pair

/**
 * position is not used for lookup here; it is passed back unchanged so the caller can match the
 * edited contact. contact is changed in place on Save.
 */
class ContactSetupDialog(
    context: Context,
    private var contact: ContactSetupModel,
    private val position: Int
) : Dialog(context), View.OnClickListener {
    /**
     * This is written only by the spinner listener, so Save stores the initial value if no
     * selection was ever reported.
     */
    private var callCountryCode = ""
    private var countryCallAdapter: CountryAdapter? = null
    /**
     * Groups countries by country.countryCode, so two countries sharing a dialling code end up in
     * one list under that key.
     */
    private val mCallCountriesMap = SparseArray<ArrayList<Country>>()
    private lateinit var listner: OnCountryCodeChangeListner
    var disposable: CompositeDisposable = CompositeDisposable()

    fun setOnCountryCodeChangeListner(listner: OnCountryCodeChangeListner) {
        this.listner = listner
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_changecountrycode)

        val playerWidth = ViewGroup.LayoutParams.MATCH_PARENT
        val attrs = window!!.attributes
        attrs.width = playerWidth
        window!!.attributes = attrs
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // contact.contact must be non-null when the dialog is shown and when Save is tapped,
        // because both places use !!.
        findViewById<SemiBoldTextview>(R.id.tvPhone).text = contact.contact!!.second
        findViewById<BoldTextview>(R.id.tvSave).setOnClickListener(this)
        // The dialog is not cancelable, so back and outside touches are ignored and Save is the
        // only exit from within the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)


        // This runs after setContentView, because it looks up the spinner by id.
        loadSpinnerForCountry()
    }

    override fun onClick(v: View) {
        if (v == findViewById<BoldTextview>(R.id.tvSave)) {
            // The number is kept, and only the first element is replaced with the chosen ISO.
            contact.contact = Pair(callCountryCode, contact.contact!!.second)
            listner.onChange(contact, position)
            dismiss()
        }
    }

    private fun loadSpinnerForCountry() {

        // When the list is empty, the spinner gets no adapter and callCountryCode is never set.
        if (Const.availCountryList.isNotEmpty()) {
            countryCallAdapter = CountryAdapter(context)
            findViewById<Spinner>(R.id.spnrCallcountry).adapter = countryCallAdapter
            findViewById<Spinner>(R.id.spnrCallcountry).onItemSelectedListener =
                mCallOnItemSelectedListener

            // A value of -1 means no country matched, so the spinner keeps its default selection.
            var selectedPosition = -1
            var childArray = ArrayList<Country>()
            // Inside this loop, position is the loop index and shadows the constructor's position.
            // It becomes both the Country's index and the candidate selection.
            for (position in 0 until Const.availCountryList.size) {
                val country =
                    Country(context, Const.availCountryList[position], "", position)
                childArray.add(country)

                // Group countries by their dialling code
                var childArray1 = mCallCountriesMap.get(country.countryCode)
                if (childArray1 == null) {
                    childArray1 = ArrayList()
                    mCallCountriesMap.put(country.countryCode, childArray1)
                }
                childArray1.add(country)
                // Locale.ROOT keeps the lowercasing independent of the device locale. A null iso
                // never matches. If several entries match, the last one wins; for example, iso
                // "IN" matches a stored first of "in".
                if (Const.availCountryList[position].iso?.lowercase(Locale.ROOT) == contact.contact!!.first) {
                    selectedPosition = position
                }
            }
            // Items are added in list order, so adapter indices line up with selectedPosition.
            countryCallAdapter!!.addAll(childArray)
            if (selectedPosition >= 0) {
                // Changing the selection reports through mCallOnItemSelectedListener, which is
                // what fills callCountryCode for the preselected country.
                findViewById<Spinner>(R.id.spnrCallcountry).setSelection(selectedPosition)
            }
        }
    }

    private var mCallOnItemSelectedListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The item is read back from the spinner and cast to Country, so the adapter must
                // hold Country objects.
                val country = findViewById<Spinner>(R.id.spnrCallcountry).getItemAtPosition(position) as Country
                callCountryCode = country.countryISO
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
        disposable.dispose()
    }

    /**
     * Implemented by the caller to receive the edited contact together with the position given at
     * construction.
     */
    interface OnCountryCodeChangeListner {
        fun onChange(contact: ContactSetupModel, position: Int)
    }
}
