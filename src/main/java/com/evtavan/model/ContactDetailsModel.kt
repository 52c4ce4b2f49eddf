/*
 * Holds one contact's details and flags, and carries them between Android components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * and CREATOR calls that constructor to rebuild an instance. Equality and hashing look only at
 * contactName and contactNumber. Two entries with the same name and number but a different
 * contactID or different flags therefore count as the same contact in sets, maps and list lookups.
 */
package com.evtavan.model

import android.os.Parcel
import android.os.Parcelable

class ContactDetailsModel constructor() : Parcelable {
    var contactName: String? = null
    var contactNumber: String? = null
    var contactID: String? = null
    var isContactSelected: Boolean = false
    var landline: String? = null
    var email: String? = null
    var countryISO: String? = null
    var isAlreadyadded: Boolean = false
    var active: Boolean = false
    /**
     * Defaults to 1 until assigned. It is declared here but travels last in the parcel.
     */
    var priority_id: Int =1

    var allow_locate: Boolean = false
    var email_checkin: Boolean = false
    var inform_contact: Boolean = false

    /**
     * Reads five strings and six flag bytes in write order, then the int. Any nonzero byte becomes
     * true. Reordering one read here without the matching write shifts every later field.
     */
    protected constructor(`in`: Parcel) : this() {
        contactName = `in`.readString()
        contactNumber = `in`.readString()
        contactID = `in`.readString()
        isContactSelected = `in`.readByte().toInt() != 0
        landline = `in`.readString()
        email = `in`.readString()
        countryISO = `in`.readString()
        isAlreadyadded = `in`.readByte().toInt() != 0
        active = `in`.readByte().toInt() != 0
        allow_locate = `in`.readByte().toInt() != 0
        email_checkin = `in`.readByte().toInt() != 0
        inform_contact = `in`.readByte().toInt() != 0
        priority_id = `in`.readInt()
    }


    /**
     * Compares contactName first, then contactNumber. Two nulls count as equal, and a null never
     * equals a non-null value.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || javaClass != o.javaClass) {
            return false
        }

        val that = o as ContactDetailsModel?

        if (if (contactName != null)
                contactName != that!!.contactName
            else
                that!!.contactName != null
        ) {
            return false
        }
        return if (contactNumber != null)
            contactNumber == that.contactNumber
        else
            that.contactNumber == null
    }


    /**
     * Mixes the same two fields that equals uses, so equal objects always hash alike. For example,
     * a null name and a null number give 0.
     */
    override fun hashCode(): Int {
        var result = if (contactName != null) contactName!!.hashCode() else 0
        result = 31 * result + if (contactNumber != null) contactNumber!!.hashCode() else 0
        return result
    }

    /**
     * Booleans go out as a single byte, 1 or 0, because the constructor reads them back with
     * readByte.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contactName)
        dest.writeString(contactNumber)
        dest.writeString(contactID)
        dest.writeByte((if (isContactSelected) 1 else 0).toByte())
        dest.writeString(landline)
        dest.writeString(email)
        dest.writeString(countryISO)
        dest.writeByte((if (isAlreadyadded == true) 1 else 0).toByte())
        dest.writeByte((if (active == true) 1 else 0).toByte())
        dest.writeByte((if (allow_locate == true) 1 else 0).toByte())
        dest.writeByte((if (email_checkin == true) 1 else 0).toByte())
        dest.writeByte((if (inform_contact == true) 1 else 0).toByte())
        dest.writeInt(priority_id)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactDetailsModel> = object : Parcelable.Creator<ContactDetailsModel> {
            override fun createFromParcel(`in`: Parcel): ContactDetailsModel {
                return ContactDetailsModel(`in`)
            }

            override fun newArray(size: Int): Array<ContactDetailsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
