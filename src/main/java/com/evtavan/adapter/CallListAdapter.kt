/*
 * Binds a list of contact entries to RecyclerView rows, each showing a country flag looked up by
 * name, a phone number, a select button and call/SMS alert checkboxes. Taps write straight into
 * the shared ContactSetupModel objects. The chosen row is tracked as one index in sSelected and
 * exposed through selectedNumer. Tapping a row's country area opens ContactSetupDialog with this
 * adapter as its listener, so an edited entry comes back through onChange and replaces that row.
 */
package com.evtavan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtavan.R
import com.evtavan.dialog.ContactSetupDialog
import com.evtavan.model.ContactSetupModel

internal class CallListAdapter(val context: Context, contactList: ArrayList<ContactSetupModel>) : RecyclerView.Adapter<CallListAdapter.DataObjectHolder>(), ContactSetupDialog.OnCountryCodeChangeListner {

    /**
     * Index of the selected row, or -1 when none; it is a list position, so it names whatever
     * entry currently sits at that slot.
     */
    private var sSelected: Int = -1
    private val contactList: ArrayList<ContactSetupModel>

    /**
     * Null while nothing is selected, otherwise the model at sSelected.
     */
    val selectedNumer: ContactSetupModel?
        get() = if (sSelected == -1) null else contactList!![sSelected]

    init {
        this.contactList = contactList
    }

    interface SingleClickListener {
        fun onCallItemClickListener(position: Int)
    }

    /**
     * ContactSetupDialog calls this with the position it was opened for; the edited model replaces
     * that slot and every row is rebound.
     */
    override fun onChange(contact: ContactSetupModel, position: Int) {
        contactList.set(position, contact)
        notifyDataSetChanged()
    }

    /**
     * Only forces a full rebind; btnSelect's selected look is set solely in onBindViewHolder, so a
     * rebind is what makes a changed sSelected visible.
     */
    fun selectedItem() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataObjectHolder {

        //Inflate the custom layout
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_contactinfo, parent, false)
        return DataObjectHolder(view)
    }

    override fun onBindViewHolder(holder: DataObjectHolder, position: Int) {

        var resourceId: Int
        val country = contactList[position].contact!!.first
        // R fields can't use a Java keyword, so the flag drawable for the code do is named do_;
        // getIdentifier returns 0 when no drawable has the given name.
        resourceId = if (country.equals("do", ignoreCase = true)) {
            context.applicationContext.resources
                    .getIdentifier("do_", "drawable", context.applicationContext.packageName)
        } else {
            context.applicationContext.resources
                    .getIdentifier(contactList[position].contact!!.first, "drawable", context.applicationContext.packageName)
        }

        holder.imgCountry.setImageResource(resourceId)
        holder.etPhone.setText(contactList[position].contact!!.second)

        // Toggle with single selection, e.g. sSelected 2 and a tap on row 5: row 2's isSelected is
        // cleared, sSelected becomes 5 and row 5 is marked; tapping row 5 again sets sSelected to
        // -1 and clears it. setOnItemClickListener must be called before any tap because the
        // listener is dereferenced with !!.
        holder.btnSelect.setOnClickListener({

            if (sSelected != -1 && sSelected != position) contactList[sSelected].isSelected = false
            sSelected = if (sSelected == position) -1 else position
            contactList[position].isSelected = sSelected == position
            // The listener belongs to this adapter instance. The last one set on it wins.
            sClickListener!!.onCallItemClickListener(position)
        })
        // Each tap copies the checkbox state into the model, so the list itself holds the alert
        // choices.
        holder.ckAlertByCall.setOnClickListener(
                {
                    contactList[position].isAlertByCall = (holder.ckAlertByCall.isChecked)
                })
        holder.ckAlertBySMS.setOnClickListener(
                {
                    contactList[position].isAlertbySMS = (holder.ckAlertBySMS.isChecked)
                })
        // The dialog receives the position so onChange can put its result back into the same slot.
        holder.llCountry.setOnClickListener(
                {
                    val model: ContactSetupModel = contactList[position]
                    val dialog: ContactSetupDialog = ContactSetupDialog(context, model, position)
                    dialog.setOnCountryCodeChangeListner(this@CallListAdapter)
                    dialog.show()
                }
        )
        // setChecked does not fire OnClickListener, so restoring a recycled row's state here
        // writes nothing back to the model.
        holder.ckAlertBySMS.setChecked(contactList.get(position).isAlertbySMS)
        holder.ckAlertByCall.setChecked(contactList.get(position).isAlertByCall)
        holder.btnSelect.setSelected(this.sSelected == position)
    }



    override fun getItemCount(): Int {
        return contactList.size
    }

    //// View Holder
    class DataObjectHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per inflated row, so rebinding a recycled row skips
         * findViewById.
         */
        var llCountry: LinearLayout = itemView.findViewById(R.id.llCountry) as LinearLayout
        var imgCountry: ImageView
        var etPhone: TextView
        var btnSelect: ImageButton
        var ckAlertByCall: CheckBox
        var ckAlertBySMS: CheckBox

        init {
            imgCountry = itemView.findViewById(R.id.image) as ImageView
            etPhone = itemView.findViewById(R.id.row_contactinfo_tvPhone) as TextView
            btnSelect = itemView.findViewById(R.id.row_contactinfo_btnSelect) as ImageButton
            ckAlertByCall = itemView.findViewById(R.id.cbAlertByCall) as CheckBox
            ckAlertBySMS = itemView.findViewById(R.id.cbAlertBySMS) as CheckBox
        }
    }

    /**
     * Receives the position of each select-button tap; set through setOnItemClickListener.
     */
    private var sClickListener: SingleClickListener? = null

    fun setOnItemClickListener(clickListener: SingleClickListener) {
        sClickListener = clickListener
    }
}
