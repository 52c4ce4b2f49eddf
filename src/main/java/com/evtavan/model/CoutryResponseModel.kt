/*
 * Holds a country entry that Gson fills from the JSON keys name, iso, code, mobile_iso and
 * landline_iso. The same entry can pass between Android components as a Parcelable. The Parcel
 * constructor reads the five strings in the order writeToParcel writes them, and CREATOR calls
 * that constructor.
 */
package com.evtavan.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CoutryResponseModel() : Parcelable {
    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("iso")
    @Expose
    var iso: String? = null
    @SerializedName("code")
    @Expose
    var code: String? = null
    @SerializedName("mobile_iso")
    @Expose
    var mobile_iso: String? = null

    @SerializedName("landline_iso")
    @Expose
    var landline_iso: String? = null

    /**
     * Fills only name, iso and code. mobile_iso and landline_iso stay null and are parceled as
     * null.
     */
    constructor(name: String?, abbr: String?, countryCode: String?) : this() {
        this.name = name
        this.iso = abbr
        this.code = countryCode
    }

    /**
     * The read order must match writeToParcel, because any swap moves values into the wrong
     * fields.
     */
    constructor(source: Parcel) : this() {
        name = source.readString()
        iso = source.readString()
        code = source.readString()
        mobile_iso = source.readString()
        landline_iso = source.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(iso)
        dest.writeString(code)
        dest.writeString(mobile_iso)
        dest.writeString(landline_iso)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoutryResponseModel> = object : Parcelable.Creator<CoutryResponseModel> {
            override fun createFromParcel(source: Parcel): CoutryResponseModel {
                return CoutryResponseModel(source)
            }

            override fun newArray(size: Int): Array<CoutryResponseModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
