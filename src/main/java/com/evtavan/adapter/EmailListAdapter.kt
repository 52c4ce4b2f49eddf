/*
 * Lists email addresses with a single-choice toggle. Tapping a row, or its select button, selects
 * that row, or clears the choice if the row was already selected, and passes the position to the
 * listener. The choice lives in sSelected and is read through selectedEmail. Buttons only redraw
 * when the caller invokes selectedItem.
 */
package com.evtavan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtavan.R

class EmailListAdapter(private val contactList: ArrayList<String>) : RecyclerView.Adapter<EmailListAdapter.DataObjectHolder>() {
    private var sSelected = -1

    companion object {
        /**
         * Kept in the companion object, so every instance shares one listener and the last one set
         * replaces the others.
         */
        private var sClickListener: SingleClickListener? = null
    }

    class DataObjectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTextView: TextView = itemView.findViewById(R.id.row_contactinfo_tvName) as TextView
        var btnSelect: ImageButton = itemView.findViewById(R.id.row_contactinfo_btnSelect) as ImageButton
    }

    val selectedEmail: String get() {
        return if (sSelected == -1) ""
        else contactList[sSelected]
    }

    fun selectedItem() {
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(clickListener: SingleClickListener) {
        sClickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataObjectHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_emailinfo, parent, false)
        return DataObjectHolder(view)
    }

    override fun onBindViewHolder(holder: DataObjectHolder, position: Int) {
        holder.mTextView.text = contactList[position]

        holder.itemView.setOnClickListener {
            // Example: with row 2 selected, tapping row 2 gives -1 and tapping row 4 gives 4.
            // Button states stay as they were until the next rebind.
            sSelected = if (sSelected == position) -1
            else position

           // A listener must be set before any row is tapped, because of the !!.
           sClickListener!!.onEmailItemClickListener(position)
        }

        holder.btnSelect.setOnClickListener {
            // The button routes through the row's click, so both run the same toggle.
            holder.itemView.performClick()
        }

        holder.btnSelect.isSelected = sSelected == position
    }

    override fun getItemCount(): Int {
        return contactList.size
    }

    interface SingleClickListener {
        fun onEmailItemClickListener(position: Int)
    }
}
