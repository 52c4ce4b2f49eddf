package com.evtavan.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One saved location of the user. source tells what saved it: "location_t", "help", "timer" or
 * "checkin"; datetime is epoch seconds as text.
 */
class UserLocationResponseModel(
    @SerializedName("id")
    @Expose
    var id: Long,
    @SerializedName("longitude")
    @Expose
    var longitude: String?,
    @SerializedName("latitude")
    @Expose
    var latitude: String?,
    @SerializedName("source")
    @Expose
    var source: String?,
    @SerializedName("datetime")
    @Expose
    var datetime: String?
) : Parcelable {

    /**
     * Reads id, longitude, latitude, source, datetime, the order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(longitude)
        dest.writeString(latitude)
        dest.writeString(source)
        dest.writeString(datetime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserLocationResponseModel> = object : Parcelable.Creator<UserLocationResponseModel> {
            override fun createFromParcel(source: Parcel): UserLocationResponseModel {
                return UserLocationResponseModel(source)
            }

            override fun newArray(size: Int): Array<UserLocationResponseModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
