/*
 * Models a contact that Android can pass between components as a Parcelable and that compares and
 * sorts by name, ignoring case. writeToParcel and the Parcel constructor must handle fields in the
 * same order, with a missing thumbnail sent as an empty string.
 */
package com.evtavan.nativecontact.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class Contact() : Parcelable, Comparable<Contact> {
    var _id: String? = null
        set(value) {
            // Assigning null stores "?", so once set, the id is never read back as null.
            field = value ?: "?"
        }
    var name: String? = null
        set(value) {
            // A null name is replaced by a placeholder; equals and compareTo need name to have
            // been assigned.
            field = value ?: "Unkown Name"
        }
    var thumbnail: Uri? = null
        private set

    /**
     * A null string clears the thumbnail; any other string is parsed into a Uri.
     */
    fun setThumbnail(thumbnail: String?) {
        if (thumbnail != null) {
            this.thumbnail = Uri.parse(thumbnail);
        } else {
            this.thumbnail = null
        }
    }

    var isselect: Boolean? = false
    override fun describeContents(): Int {
        return 0

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(_id)
        dest.writeString(name)
        dest.writeString(if (thumbnail != null) thumbnail.toString() else "")
        dest.writeValue(isselect)

    }

    // Reads the fields in the order writeToParcel writes them; an empty thumbnail stands for none
    constructor(parcel: Parcel) : this() {
        _id = parcel.readString()
        name = parcel.readString()
        // Turns the empty-string marker back into null so the thumbnail comes out unset.
        setThumbnail(parcel.readString()?.ifEmpty { null })
        isselect = parcel.readValue(Boolean::class.java.classLoader) as? Boolean?
    }

    override fun equals(other: Any?): Boolean {

        if (other is Contact) {
            // Case-insensitive, so "Ann" and "ANN" count as equal.
            if (name!!.equals(other.name!!, true)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    override fun compareTo(another: Contact): Int {

        // Ignores case in the same way as equals.
        return name!!.compareTo(another.name!!, true)
    }


    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {
            return Contact(parcel)
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }
}
