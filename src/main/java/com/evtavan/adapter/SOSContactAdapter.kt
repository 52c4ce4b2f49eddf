/*
 * Shows contacts in a RecyclerView, where any contact with a null id is drawn as an upgrade prompt
 * instead of a contact row. getItemViewType picks the row kind from the id, and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder repeats the same test to cast the
 * holder back. Taps go, with the row position, to the single listener set through setListner, and
 * they do nothing until one is set.
 */
package com.evtavan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evtavan.R
import com.evtavan.common.Const
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.model.Contact
import java.util.LinkedList

class SOSContactAdapter(
    val context: Context,
    private val contactList: LinkedList<Contact>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The click handlers read this at tap time, so a listener set after binding still receives
     * taps.
     */
    private var sClickListener: SingleClickListener? = null

    class DataObjectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvContactName: TextView
        var clMain: ConstraintLayout

        init {
            tvContactName = itemView.findViewById(R.id.tvName)
            clMain = itemView.findViewById(R.id.clMain)
        }
    }

    class UpgradeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvUpgrade: TextView
        var tvTitle: TextView

        init {
            tvUpgrade = itemView.findViewById(R.id.tvUpgrade)
            tvTitle = itemView.findViewById(R.id.tvTitle)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        // Any view type other than the upgrade type, including the contact type, gets the contact
        // row layout.
        return if (viewType == Const.VIEW_TYPE.TYPE_UPGRADE.type) {
            view =
                LayoutInflater.from(context).inflate(R.layout.row_item_upgradeview, parent, false)
            UpgradeViewHolder(view)
        } else {

            view = LayoutInflater.from(context).inflate(R.layout.row_item_add_contact, parent, false)
            DataObjectHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null id marks an upgrade entry, so a Contact with a null id at position 3 makes row 3
        // an upgrade row.
        return if (contactList[position].id != null) {
            Const.VIEW_TYPE.TYPE_CONTACT.type
        } else {
            Const.VIEW_TYPE.TYPE_UPGRADE.type
        }
    }

    override fun getItemCount(): Int {
        return contactList.size
    }

    /**
     * Receives the adapter position of a tapped contact row or of the upgrade button in an upgrade
     * row.
     */
    interface SingleClickListener {
        fun onCallItemClickListener(position: Int)
        fun onUpgradeItemClickListener(position: Int)
    }

    fun setListner(listner: SingleClickListener) {
        sClickListener = listner
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == Const.VIEW_TYPE.TYPE_UPGRADE.type) {
            val view = holder as UpgradeViewHolder
            // The prompt embeds the saved user name, which is read from preferences on every bind
            // and defaults to an empty string.
            view.tvTitle.text = context.getString(
                R.string.lbl_contact_restriction_message,
                SharedPreferenceHelper.getPrefString("PREF_USERNAME", "")
            )
            view.tvUpgrade.setOnClickListener {
                sClickListener?.onUpgradeItemClickListener(position)
            }
        } else {
            val lastName = contactList[position].lastname
            val view = holder as DataObjectHolder
            // With a null or empty last name only the first name shows; otherwise both names go
            // through the contactname format string.
            if (lastName.isNullOrEmpty())
                view.tvContactName.text = contactList[position].firstName
            else
                view.tvContactName.text = context.getString(
                    R.string.contactname,
                    contactList[position].firstName,
                    contactList[position].lastname
                )

            view.clMain.setOnClickListener {
                sClickListener?.onCallItemClickListener(position)
            }
        }
    }
}
