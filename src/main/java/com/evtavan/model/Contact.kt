/*
 * Gson-mapped contact record with a nullable id plus name, phone, email and boolean flag fields,
 * and it is also declared Parcelable. writeToParcel writes only the integer 1. The Creator reads
 * that single int back and returns a fresh Contact with every field null.
 */
package com.evtavan.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Contact : Parcelable {

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("first_name")
    @Expose
    var firstName:String? = null

    @SerializedName("last_name")
    @Expose
    var lastname:String? = null

    @SerializedName("mobile_iso")
    @Expose
    var mobileIso:String? = null

    @SerializedName("mobile_number")
    @Expose
    var mobileNumber:String? = null

    @SerializedName("priority_id")
    @Expose
    var priority_id:Int? = null

    @SerializedName("email")
    @Expose
    var email:String? = null

    @SerializedName("landline_iso")
    @Expose
    var landlineIso:String? = null

    @SerializedName("landline_number")
    @Expose
    var landlineNumber:String? = null

    @SerializedName("email_checkin")
    @Expose
    var email_checkin:Boolean? = null

    @SerializedName("active")
    @Expose
    var active:Boolean? = null

    @SerializedName("allow_locate")
    @Expose
    var allow_locate:Boolean? = null

    @SerializedName("inform_contact")
    @Expose
    var inform_contact:Boolean? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only one int marker is written, so createFromParcel must consume exactly one int to keep
        // later parcel reads aligned.
        out.writeInt(1)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable lookup
         * requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Contact> = Creator()
    }

    class Creator : Parcelable.Creator<Contact> {
        override fun newArray(i: Int):Array<Contact?> {
            return arrayOfNulls(i)
        }

        override fun createFromParcel(parcel: Parcel): Contact {
            // Consumes the marker int written by writeToParcel, so the parcel position moves past
            // it.
            parcel.readInt()
            return Contact()
        }
    }
}
