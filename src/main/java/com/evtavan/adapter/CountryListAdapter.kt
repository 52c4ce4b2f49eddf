/*
 * Shows countries in a RecyclerView. Each row has the country's name, its code, a flag image
 * looked up by resource name, and a check mark on the row whose index equals the selectedPos given
 * at construction. A tap only reports the row position to the SingleClickListener set through
 * setListner. Since selectedPos never changes, moving the check mark needs a new adapter.
 */
package com.evtavan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtavan.R
import com.evtavan.model.CoutryResponseModel
import java.util.Locale

class CountryListAdapter(val context: Context, private val countryList: ArrayList<CoutryResponseModel>, private val selectedPos: Int) : RecyclerView.Adapter<CountryListAdapter.DataObjectHolder>() {

    private var sClickListener: SingleClickListener?=null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataObjectHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_item_country, parent, false)
        return DataObjectHolder(view)
    }

    override fun onBindViewHolder(holder: DataObjectHolder, position: Int) {
        holder.tvCountryName.text=countryList[position].name
        holder.tvCountryCode.text=countryList[position].code
        // The flag drawable is found by name from the lowercased ISO code, so "US" looks up a
        // drawable named us in the app package. getIdentifier returns 0 when no drawable has that
        // name.
        holder.imgCountry.setImageResource(context.resources.getIdentifier(countryList[position].iso?.lowercase(Locale.ROOT), "drawable", context.applicationContext.packageName))

        // INVISIBLE rather than GONE, so the check mark keeps its space and unchecked rows line up
        // with the checked one.
        if (selectedPos == position)
            holder.imgSelectedCountry.visibility = View.VISIBLE
        else holder.imgSelectedCountry.visibility = View.INVISIBLE

        // The listener is read when the tap happens, so it can be set after binding. With none
        // set, taps do nothing.
        holder.itemView.setOnClickListener {
            sClickListener?.onCallItemClickListener(position)
        }
    }

    override fun getItemCount(): Int {
        return countryList.size
    }

    class DataObjectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvCountryName = itemView.findViewById(R.id.tvCountryName) as TextView
        var tvCountryCode = itemView.findViewById(R.id.tvCountryCode) as TextView
        var imgCountry = itemView.findViewById(R.id.imgCountryFlag) as ImageView
        var imgSelectedCountry = itemView.findViewById(R.id.imgCountrySelected) as ImageView
    }

    fun setListner(listner: SingleClickListener) {
        sClickListener = listner
    }
    interface SingleClickListener {
        fun onCallItemClickListener(position: Int)
    }
}
