/*
 * Lists contacts in a RecyclerView, showing each contact's name and a check image that is visible
 * only when that contact is marked selected. A tap anywhere on a row goes to the optional item
 * listener with the row position. The adapter never changes the selection itself, so the caller
 * has to update the model and refresh the list before the check mark changes.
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
import com.evtavan.model.ContactDetailsModel

class SelectedContactListAdpter(
    private val context: Context,
    private val contactList: List<ContactDetailsModel>
) : RecyclerView.Adapter<SelectedContactListAdpter.RecyclerViewHolders>() {

    private var mOnItemClickListner: onItemClickListner? = null
    fun setOnItemClickListner(onItemClickListner: onItemClickListner) {
        mOnItemClickListner = onItemClickListner
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolders {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.row_selected_contactlist, parent, false)
        return RecyclerViewHolders(view)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolders, position: Int) {
        holder.tvName.text = contactList[position].contactName
        // Visibility is set in both branches, so a recycled holder never keeps the check mark of a
        // previous row.
        if (contactList[position].isContactSelected) holder.chkSelect.visibility =
            View.VISIBLE else holder.chkSelect.visibility = View.GONE

        holder.itemView.setOnClickListener { mOnItemClickListner?.onItemClick(position) }
    }

    override fun getItemCount(): Int {
        return contactList.size
    }

    interface onItemClickListner {
        fun onItemClick(position: Int)
    }

    inner class RecyclerViewHolders(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tvName: TextView
        var chkSelect: ImageView

        init {
            tvName = itemView.findViewById(R.id.row_selected_contactlist_tvName)
            chkSelect = itemView.findViewById(R.id.row_selected_contactlist_cbSelect)
        }
    }
}
