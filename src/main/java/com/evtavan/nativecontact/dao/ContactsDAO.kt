package com.evtavan.nativecontact.dao

import android.content.ContentResolver
import android.provider.ContactsContract
import com.evtavan.nativecontact.model.Contact

/**
 * Reads the phone's address book for the contact picker. It queries the contacts provider, so
 * callers run it off the main thread.
 */
object ContactsDAO {

    /**
     * Every contact of the address book with its id, display name and thumbnail photo, sorted by
     * name (ignoring case) for the A-Z index. Without a readable provider the list is empty.
     */
    fun listMappedContacts(resolver: ContentResolver): List<Contact> {
        val contacts = ArrayList<Contact>()
        val cursor = resolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
            ),
            null, null, null
        )
        cursor?.use {
            val idColumn = it.getColumnIndexOrThrow(ContactsContract.Contacts._ID)
            val nameColumn = it.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME_PRIMARY)
            val thumbnailColumn = it.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI)
            while (it.moveToNext()) {
                val contact = Contact()
                contact._id = it.getString(idColumn)
                // A contact without a name gets the model's fallback name.
                contact.name = it.getString(nameColumn)
                contact.setThumbnail(it.getString(thumbnailColumn))
                contacts.add(contact)
            }
        }
        return contacts.sorted()
    }
}
