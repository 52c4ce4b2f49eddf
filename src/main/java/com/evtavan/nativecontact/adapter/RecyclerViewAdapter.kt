/*
 * Shows Contact rows in a RecyclerView, each with a name, an uppercase initial on a coloured
 * circle and a selection toggle. The displayed list starts as dataSet and is replaced by the
 * Filter's result. That result holds the same Contact objects, so toggling isselect in a filtered
 * row also marks the contact in dataSet. selectedContact walks dataSet, so it reports selections
 * made under any filter, and publishResults passes each new list to contactsFragment.
 */
package com.evtavan.nativecontact.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtavan.R
import com.evtavan.model.ContactDetailsModel
import com.evtavan.nativecontact.ContactsFragment
import com.evtavan.nativecontact.layout.TextGetter
import com.evtavan.nativecontact.model.Contact
import com.pkmmte.view.CircularImageView
import java.util.Locale
import java.util.Random

internal class RecyclerViewAdapter(private val dataSet: List<Contact>, private val contactsFragment: ContactsFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    TextGetter, Filterable {
    /**
     * Declared nullable but always holds a list, and every reader dereferences it with !!.
     */
    private var mFilteredList: List<Contact>?= dataSet
    /**
     * Builds a new list on each read, holding the id and name of every contact whose isselect is
     * true, in dataSet order; a null isselect throws.
     */
    val selectedContact: ArrayList<ContactDetailsModel>
        get() {
            val selectedContactArrayList = ArrayList<ContactDetailsModel>()
            dataSet?.let {
                for (i in it.indices) {
                    val isSelected = dataSet[i].isselect!!
                    if (isSelected) {
                        val contactsModel = ContactDetailsModel()
                        contactsModel.contactID = dataSet[i]._id
                        contactsModel.contactName = dataSet[i].name
                        selectedContactArrayList.add(contactsModel)
                    }
                }
            }
            return selectedContactArrayList
        }


    inner class ContactsViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        internal var firstLetter: TextView = v.findViewById(R.id.row_detail_tvFirstLetter)
        internal var contactName: TextView = v.findViewById(R.id.row_detail_tvName)
        internal var thumbnail: ImageView = v.findViewById<CircularImageView>(R.id.row_detail_imgThumbnail)
        internal var btnSelect: ImageView = v.findViewById(R.id.row_detail_btnSelect)
        internal var llContactSelect: LinearLayout = v.findViewById(R.id.row_detail_llSelect)
        internal var rlMain: RelativeLayout = v.findViewById(R.id.rlMain)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_details, parent, false)
        return ContactsViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only creates ContactsViewHolder.
        val vh = holder as ContactsViewHolder

        vh.contactName.text = mFilteredList!![position].name
        // Takes the name's first character, so an empty or null name throws here.
        vh.firstLetter.text = mFilteredList!![position].name!![0].uppercaseChar().toString()
        vh.btnSelect.tag = vh.adapterPosition
        vh.btnSelect.isSelected = mFilteredList!![vh.adapterPosition].isselect!!
        // Tapping the select area forwards to btnSelect's listener, so the row, the area and the
        // button all flip the same flag.
        vh.llContactSelect.setOnClickListener {
            vh.btnSelect.performClick()
        }
        // The listeners read adapterPosition when the click happens, not the position at bind
        // time, so they still find the right row after it moves. They flip isselect on the shared
        // Contact and mirror the new state on btnSelect.
        vh.rlMain.setOnClickListener {
            if (mFilteredList!![vh.adapterPosition].isselect!!) {
                mFilteredList!![vh.adapterPosition].isselect = false
                vh.btnSelect.isSelected = false
            } else {
                mFilteredList!![vh.adapterPosition].isselect = true
                vh.btnSelect.isSelected = true
            }
        }
        vh.btnSelect.setOnClickListener {
            if (mFilteredList!![vh.adapterPosition].isselect!!) {
                mFilteredList!![vh.adapterPosition].isselect = false
                vh.btnSelect.isSelected = false
            } else {
                mFilteredList!![vh.adapterPosition].isselect = true
                vh.btnSelect.isSelected = true
            }
        }

        vh.firstLetter.visibility = View.VISIBLE
        vh.thumbnail.setImageResource(R.drawable.circle_icon)
        // mutate() gives this row its own drawable state, so setColor does not recolour other rows
        // that loaded circle_icon. A new random colour is drawn on every bind, so a contact's
        // colour changes whenever its row is rebound.
        val drawable = vh.thumbnail.drawable.mutate() as GradientDrawable
        val rnd = Random()
        drawable.setColor(Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256)))

        setRegularLineLayout(vh)
    }

    private fun setRegularLineLayout(vh: ContactsViewHolder) {
        vh.firstLetter.setTextColor(Color.parseColor("#ffffff"))
    }

    override fun getItemCount(): Int {
        return mFilteredList!!.size
    }

    override fun getTextFromAdapter(pos: Int): String {
        // Returns the uppercase first letter of the name at pos, using the default locale.
        return mFilteredList!![pos].name!![0].toString().uppercase(Locale.getDefault())
    }

    override fun getFilter(): Filter {
        return object : Filter() {


            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                // This is a case-insensitive substring match under Locale.ROOT: the query "an"
                // keeps "Anna" and "Dan" but drops "Bob". An empty query returns dataSet itself.
                val result: List<Contact> = if (charString.isEmpty()) {
                    dataSet
                } else {
                    val filteredList = ArrayList<Contact>()
                    dataSet.forEach {
                        if(it.name!!.lowercase(Locale.ROOT).contains(charString.lowercase(Locale.ROOT))) {
                            filteredList.add(it)
                        }
                    }
                    filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            /**
             * This replaces the displayed list and redraws every row before handing the same list
             * to contactsFragment.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                val filteredList = filterResults.values as ArrayList<Contact>
                mFilteredList = filteredList
                notifyDataSetChanged()
                contactsFragment.notifyData(filteredList)
            }
        }
    }

}
