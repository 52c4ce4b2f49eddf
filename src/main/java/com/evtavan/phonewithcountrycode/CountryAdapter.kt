/*
 * Feeds Country items to a spinner-style widget. The closed view shows only the flag, and each
 * dropdown row shows flag, name and dialing code. Dropdown rows keep their child views in a
 * ViewHolder stored in the row's tag, so a recycled row is rebound without further lookups.
 */
package com.evtavan.phonewithcountrycode

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.evtavan.R

class CountryAdapter(context: Context) : ArrayAdapter<Country>(context, 0) {

    private val mLayoutInflater: LayoutInflater
    init {
        mLayoutInflater = LayoutInflater.from(context)
    }

    /**
     * A recycled convertView is assumed to come from this method, because its tag is cast to
     * ViewHolder; a row made by getView has no such tag.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val viewHolder: ViewHolder
        if (null == convertView) {
            convertView = mLayoutInflater.inflate(R.layout.item_country_drop, parent, false)
            viewHolder = ViewHolder()
            viewHolder.mImageView = convertView!!.findViewById(R.id.image) as ImageView
            viewHolder.mNameView = convertView.findViewById(R.id.country_name) as TextView
            viewHolder.mCodeView = convertView.findViewById(R.id.country_code) as TextView
            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
        }
        val item = getItem(position)
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (item != null) {
            viewHolder.mNameView!!.text = item.name
            viewHolder.mCodeView!!.text = item.countryCodeStr
            viewHolder.mImageView!!.setImageResource(item.resId)
        }
        return convertView
    }

    /**
     * The closed view shows only the flag, looks the ImageView up on every call and uses no
     * holder; a null item throws at country!!.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val country = getItem(position)
        val view: View
        if (convertView == null) {
            view = mLayoutInflater.inflate(R.layout.item_country, parent, false)
        } else {
            view = convertView
        }
        val mImageView = view.findViewById(R.id.image) as ImageView
        mImageView.setImageResource(country!!.resId)
        return view

    }

    /**
     * Fields stay null until getDropDownView fills them on first inflation.
     */
    private class ViewHolder {
        var mImageView: ImageView? = null
        var mNameView: TextView? = null
        var mCodeView: TextView? = null
    }
}
