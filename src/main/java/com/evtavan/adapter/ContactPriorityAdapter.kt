/*
 * Supplies PriorityModel titles to a spinner, using one layout for both the closed spinner and its
 * drop-down list. Items come from ArrayAdapter's own storage through getItem, and the superclass
 * gets resource id 0 because every row view is inflated here.
 */
package com.evtavan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.evtavan.R
import com.evtavan.model.PriorityModel

internal class ContactPriorityAdapter(context: Context) : ArrayAdapter<PriorityModel>(context, 0) {

    private val mLayoutInflater: LayoutInflater

    init {
        mLayoutInflater = LayoutInflater.from(context)
    }

    override

    /**
     * Drop-down rows keep their TextView in a ViewHolder stored as the view tag, so a recycled row
     * skips the lookup.
     */
    fun getDropDownView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var convertView = convertView
        val mViewHolder: ViewHolder
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.spnr_priority_item, viewGroup, false)
            mViewHolder = ViewHolder()
            mViewHolder.tvPriority = convertView.findViewById(R.id.tvPriority) as TextView
            convertView.tag = mViewHolder
        } else {
            mViewHolder = convertView.tag as ViewHolder
        }

        val tvPriority = mViewHolder.tvPriority
      tvPriority!!.text = getItem(position)!!.title

        return convertView!!
    }

    override

    /**
     * The closed spinner view caches nothing and looks up tvPriority on every call.
     */
    fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var convertView = convertView


        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.spnr_priority_item, viewGroup, false)
        }

        val tvPriority = convertView!!.findViewById(R.id.tvPriority) as TextView
      tvPriority.text = getItem(position)!!.title

        return convertView
    }

    private class ViewHolder {
        var tvPriority: TextView? = null
    }

}
