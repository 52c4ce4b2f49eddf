/*
 * Parcelable carrier for alert notification fields, so an instance can travel inside Android
 * Parcels. writeToParcel writes ten fields in a fixed order, and the parcel constructor, reached
 * through the CREATOR companion, reads them back in that same order.
 */
package com.evtavan.model

import android.os.Parcel
import android.os.Parcelable

class AlertNotificationModel() : Parcelable {

    var firstname: String? = null
    var phoneNo: String? = null
    var location: String? = null
    var message: String? = null
    var takeResponsibility: String? = null
    var type: String? = null
    var notificationID: Int? = null
    var sosTime: Long? = null
    var recording_url: String? = null
    var msg_alert: String? = null

    /**
     * The read order must match writeToParcel exactly, because reordering any read shifts every
     * later field onto the wrong value.
     */
    protected constructor(parcel: Parcel) : this() {
        firstname = parcel.readString()
        phoneNo = parcel.readString()
        location = parcel.readString()
        message = parcel.readString()
        takeResponsibility = parcel.readString()
        type = parcel.readString()
        notificationID = parcel.readInt()
        sosTime = parcel.readLong()
        recording_url = parcel.readString()
        msg_alert = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstname)
        dest.writeString(phoneNo)
        dest.writeString(location)
        dest.writeString(message)
        dest.writeString(takeResponsibility)
        dest.writeString(type)
        // notificationID and sosTime must be set before writing, because the !! operator throws a
        // NullPointerException when either is null.
        dest.writeInt(notificationID!!)
        dest.writeLong(sosTime!!)
        dest.writeString(recording_url)
        dest.writeString(msg_alert)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that the Android framework finds the static Parcelable
     * creator it requires.
     */
    companion object CREATOR : Parcelable.Creator<AlertNotificationModel> {
        override fun createFromParcel(parcel: Parcel): AlertNotificationModel {
            return AlertNotificationModel(parcel)
        }

        override fun newArray(size: Int): Array<AlertNotificationModel?> {
            return arrayOfNulls(size)
        }
    }


}
