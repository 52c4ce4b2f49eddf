/*
 * Supplies spinner views for LiveLocationTimeModel items added through the ArrayAdapter base. Both
 * the closed spinner and its drop-down list show each item's title in the same row layout.
 */
package com.evtavan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.evtavan.R
import com.evtavan.model.LiveLocationTimeModel

class LiveLocationTimeAdapter(context: Context) : ArrayAdapter<LiveLocationTimeModel?>(context, 0) {

    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val holder: ViewHolder?
        var view = convertView

        if(view ==null) {
            view = mLayoutInflater.inflate(R.layout.spnr_live_location_item, parent, false)
            holder = ViewHolder()
            holder.tvTime = view.findViewById(R.id.tvTime) as TextView
            // Storing the holder as the tag lets a recycled convertView skip the findViewById
            // lookup.
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        val tvTime = holder.tvTime
        val timeModel = getItem(position)
        // Items must not be null here, or the !! throws.
        tvTime!!.text = timeModel!!.title

        return view!!
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val view = convertView ?: mLayoutInflater.inflate(R.layout.spnr_live_location_item, parent, false)

        // Unlike the drop-down rows, the closed view looks up its TextView again on every call.
        val tvTime = view.findViewById(R.id.tvTime) as TextView
        val timeModel: LiveLocationTimeModel = getItem(position)!!

        tvTime.text = timeModel.title

        return view
    }

    private class ViewHolder {
        var tvTime: TextView? = null
    }
}
