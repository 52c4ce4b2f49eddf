/*
 * Backs a ListView of contacts that the user can tick, showing name, mobile, landline and email,
 * with placeholder strings for blank fields. The list passed in is the one displayed, and it is
 * edited in place: the first getView call copies it into tempList, and filter later rebuilds it
 * from that copy by name. Checkbox changes are written into the ContactDetailsModel objects, which
 * both lists share, so ticks survive filtering.
 */
package com.evtavan.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.evtavan.R
import com.evtavan.model.ContactDetailsModel
import java.util.Locale

internal class ContactListAdapter(private val context: Context, arraylist: ArrayList<ContactDetailsModel>) : BaseAdapter(), CompoundButton.OnCheckedChangeListener {

    /**
     * The caller's list, rewritten by filter; getView positions and checkbox tags index into its
     * current contents.
     */
    private val arraylist: ArrayList<ContactDetailsModel>
    private val mLayoutInflater: LayoutInflater
    /**
     * Full unfiltered snapshot, filled lazily in getView.
     */
    private var tempList: MutableList<ContactDetailsModel>? = null


    init {
        this.arraylist = arraylist
        this.tempList = ArrayList<ContactDetailsModel>()
        mLayoutInflater = LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        return arraylist.size
    }

    override fun getItem(i: Int): Any {
        return arraylist.get(i)

    }

    override fun getItemId(i: Int): Long {
        // Every row reports id 0.
        return 0
    }

    class ViewHolder(view: View) {

        internal val tvContactName: TextView
        internal val tvContactNumber: TextView
        internal val tvLandlineNumber: TextView
        internal val tvEmail: TextView
        internal val cbContact: CheckBox

        init {
            tvContactName = view.findViewById(R.id.row_data_select_contact_tv_contact_name) as TextView
            tvContactNumber = view.findViewById(R.id.row_data_select_contact_tv_contact_number) as TextView
            tvLandlineNumber = view.findViewById(R.id.row_data_select_contact_tv_contact_landline_number) as TextView
            tvEmail = view.findViewById(R.id.row_data_select_contact_tv_email) as TextView
            cbContact = view.findViewById(R.id.row_data_select_contact_cb_contact) as CheckBox

        }
    }

    /**
     * Recycles convertView with its tagged ViewHolder, so one row view is bound to different
     * contacts over time.
     */
    override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View? {
        var convertView = convertView
        val model = getItem(i) as ContactDetailsModel
        val holder: ViewHolder
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.row_data_select_contact, viewGroup, false)
            holder = ViewHolder(convertView)
            convertView!!.tag = holder

        } else {
            holder = convertView.tag as ViewHolder

        }
        // The snapshot is taken only while tempList is empty, i.e. on the first bind; filter reads
        // it, so calling filter before any row has been drawn leaves the list empty.
        if (tempList!!.size == 0) {

            tempList!!.addAll(arraylist)
        }
        holder.tvContactName.text = model.contactName

        if (TextUtils.isEmpty(model.contactNumber)) {
            holder.tvContactNumber.text = context.getString(R.string.lbl_contact_phone_na)
        } else {
            holder.tvContactNumber.text = context.getString(R.string.lbl_contact_phone, model.contactNumber)
        }
        if (TextUtils.isEmpty(model.landline)) {
            holder.tvLandlineNumber.text = context.getString(R.string.lbl_contact_landline_na)
        } else {
            holder.tvLandlineNumber.text = context.getString(R.string.lbl_contact_landline, model.landline)
        }
        if (TextUtils.isEmpty(model.email)) {
            holder.tvEmail.text = context.getString(R.string.lbl_contact_email_na)
        } else {
            holder.tvEmail.text = context.getString(R.string.lbl_contact_email, model.email)
        }

        // Contacts already added get no checkbox, so they can't be ticked again here.
        if (model.isAlreadyadded) {
            holder.cbContact.setVisibility(View.GONE)
        } else {
            holder.cbContact.setVisibility(View.VISIBLE)
        }
        // The tag is set before isChecked because the listener left from this view's previous bind
        // fires on that change; with the tag already i, it writes row i's own value back instead
        // of touching the row shown before.
        holder.cbContact.tag = i
        holder.cbContact.isChecked = model.isContactSelected
        holder.cbContact.setOnCheckedChangeListener(this)

        return convertView
    }


    /**
     * Uses the checkbox tag as an index into arraylist; under a filter that is the filtered
     * position, but the bean found is the same object held in tempList.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        when (buttonView.id) {
            R.id.row_data_select_contact_cb_contact -> arraylist.get(buttonView.tag as Int).isContactSelected = isChecked

        }

    }

    /**
     * Case-insensitive substring match on contactName against the snapshot, e.g. tempList Anna,
     * Bob, Hannah with query AN gives Anna and Hannah; an empty query restores every contact. Each
     * contactName must be non-null.
     */
    fun filter(charText: String) {
        var charText = charText
        charText = charText.toLowerCase(Locale.ROOT)
        arraylist.clear()
        if (charText.length == 0) {

            arraylist.addAll(tempList!!)

        } else {
            for (bean in tempList!!) {
                if (bean.contactName!!.toLowerCase(Locale.ROOT)
                                .contains(charText)) {

                    arraylist.add(bean)
                }
            }
        }
        notifyDataSetChanged()
    }


}
