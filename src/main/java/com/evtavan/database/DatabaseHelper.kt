/*
 * A SQLite store for an Android app that keeps notifications, a detail record per notification,
 * paired BLE devices and their display names in separate tables. Each data method checks that the
 * shared database handle is open, reopens it through openDataBase if not, runs one query or write,
 * then in finally calls the overridden close, closes any cursor and usually frees SQLite memory.
 * The handle must be set by onCreate or openDataBase before any other method runs, because every
 * method dereferences it with a non-null assertion. Errors are caught inside each method, so
 * callers get the default or partly built result instead of an exception.
 */
package com.evtavan.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.evtavan.model.AlertNotificationModel
import com.evtavan.model.BLEModel
import com.evtavan.model.NotificationModel

/**
 * Opens the database under the name and schema version held in DBUtils; the version decides
 * whether SQLiteOpenHelper runs onCreate or onUpgrade.
 */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DBUtils.DATABASE_NAME, null, DBUtils.DATABASE_VERSION) {
    /**
     * Single connection shared by all methods; it stays null until onCreate or openDataBase
     * assigns it, and the open checks only handle a closed handle, not a null one.
     */
    private var database: SQLiteDatabase? = null

    /**
     * Builds one NotificationModel per row of the notification table, newest id first; for rows
     * with ids 1, 2 and 3 the list comes back as 3, 2, 1.
     */
    val notificationList: ArrayList<NotificationModel> get() {
        val notificationArrayList = ArrayList<NotificationModel>()
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }
        var cursor: Cursor? = null
        try {
            cursor = this.database!!.query("notification", arrayOf<String>("*"), null, null, null, null, "id DESC")
            // An empty table skips the loop and the empty list is returned.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst()
                val count = cursor.getCount()
                for (i in 0 ..<count) {
                    val notificationModel = NotificationModel()
                    // getColumnIndex gives -1 for a missing column, so the read throws and the
                    // catch below ends the loop.
                    notificationModel.id = cursor.getInt(cursor.getColumnIndex("id"))
                    notificationModel.title = cursor.getString(cursor.getColumnIndex("title"))
                    notificationModel.message = cursor.getString(cursor.getColumnIndex("message"))
                    notificationModel.datetime = cursor.getString(cursor.getColumnIndex("datetime"))
                    notificationModel.isRead = cursor.getInt(cursor.getColumnIndex("isread"))
                    notificationModel.type = cursor.getString(cursor.getColumnIndex("type"))
                    notificationArrayList.add(notificationModel)
                    cursor.moveToNext()
                }
                notificationArrayList.trimToSize()
            }
            // If a row fails part way through, the empty catch falls through to the later return,
            // which hands back the rows already added.
            return  notificationArrayList
        } catch (e: Exception) {
        } finally {
            // close does nothing here, so the connection stays open for the next call while the
            // cursor is still released.
            this.close()
            if (cursor != null) {
                cursor.close()
                SQLiteDatabase.releaseMemory()
            }
        }

        return notificationArrayList
    }

    /**
     * Counts rows whose isread flag is 0; for three rows flagged 0, 1 and 0 the result is 2, and 0
     * is returned if the query throws.
     */
    fun getGetUnReadNotificationCount(): Int {
        var count = 0
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }
        var cursor: Cursor? = null
        try {
            cursor = this.database!!.rawQuery("SELECT COUNT (*) FROM notification WHERE isread= 0", null)
            // COUNT always yields exactly one row, so this check passes whenever the query itself
            // succeeds.
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                count = cursor.getInt(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.close()
            if (cursor != null) {
                cursor.close()
                SQLiteDatabase.releaseMemory()
            }
        }
        return count
    }

    /**
     * Maps every row of the ble table to a BLEModel holding its name and address, with no ordering
     * clause.
     */
    fun getPairedBLEList(): ArrayList<BLEModel> {
        val bleModelList = ArrayList<BLEModel>()
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }
        var cursor: Cursor? = null
        try {
            cursor = this.database!!.query("ble", arrayOf<String>("*"), null, null, null, null, null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                val count = cursor.count
                for (i in 0 ..<count) {
                    val bleModel = BLEModel()
                    bleModel.bleName = cursor.getString(cursor.getColumnIndex("name"))
                    bleModel.bleAddress = cursor.getString(cursor.getColumnIndex("address"))
                    bleModelList.add(bleModel)
                    cursor.moveToNext()
                }
                bleModelList.trimToSize()
            }
            return  bleModelList
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.close()
            if (cursor != null) {
                cursor.close()
                SQLiteDatabase.releaseMemory()
            }
        }
        return bleModelList

    }

    /**
     * Reads the same ble rows as getPairedBLEList but keeps only the address column.
     */
    fun getPairedBLEAddressList(): ArrayList<String> {
        val bleAddressList = ArrayList<String>()
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }
        var cursor: Cursor? = null

        try {
            cursor = this.database!!.query("ble", arrayOf<String>("*"), null, null, null, null, null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                val count = cursor.count
                for (i in 0..<count) {
                    val address = cursor.getString(cursor.getColumnIndex("address"))
                    bleAddressList.add(address)
                    cursor.moveToNext()
                }
                bleAddressList.trimToSize()
            }
            return  bleAddressList
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.close()
            if (cursor != null) {
                cursor.close()
                SQLiteDatabase.releaseMemory()
            }
        }
        return bleAddressList
    }

    /**
     * Creates all five tables on first open and stores the handle, so later methods can use it
     * without calling openDataBase.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(DBUtils.DB_CREATE_NOTIFICATION_TABLE)
        db.execSQL(DBUtils.DB_CREATE_NOTIFICATION_DETAIL_TABLE)
        db.execSQL(DBUtils.DB_CREATE_SMS_TABLE)
        db.execSQL(DBUtils.DB_CREATE_BLE_TABLE)
        db.execSQL(DBUtils.DB_CREATE_BLENAME_TABLE)
        this.database = db
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // The type column is added when the stored version is below 2.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE notification ADD COLUMN type TEXT")
        }
        // SQLiteOpenHelper calls onUpgrade only when the requested version is above the stored
        // one, so this block runs on every upgrade; from version 1 to 3 the ALTER runs first, then
        // the three create statements.
        if (newVersion > oldVersion) {
            db.execSQL(DBUtils.DB_CREATE_BLE_TABLE)
            db.execSQL(DBUtils.DB_CREATE_BLENAME_TABLE)
            db.execSQL(DBUtils.DB_CREATE_NOTIFICATION_DETAIL_TABLE)
        }
    }

    /**
     * Reading writableDatabase may create or upgrade the file first, which calls onCreate or
     * onUpgrade before the handle is assigned.
     */
    @Throws(SQLException::class)
    fun openDataBase() {
        this.database = this.writableDatabase
    }

    // Kept open for reuse; closing is intentionally a no-op
    @Synchronized
    override fun close() {
    }

    /**
     * Returns the new row id narrowed from Long to Int; SQLiteDatabase.insert returns -1 on
     * failure, which matches the starting value, so callers can test for -1 either way.
     */
    fun insertNotification(model: NotificationModel): Int {
        var id = -1

        if (!this.database!!.isOpen) {
            this.openDataBase()
        }
        try {
            val values = ContentValues().apply {
                put("title", model.title)
                put("message", model.message)
                put("datetime", model.datetime)
                // isread is stored as an integer flag; the unread count looks for 0 and both
                // update methods write 1.
                put("isread", model.isRead)
                put("type", model.type)
            }
            id = this.database!!.insert("notification", null, values).toInt()
            return  id
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.close()
            SQLiteDatabase.releaseMemory()
        }

        return id
    }

    /**
     * The update has no where clause, so every notification row is marked as read.
     */
    fun updateAllReadNotification() {
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }
        try {
            val values = ContentValues().apply {
                put("isread", 1)
            }
            this.database!!.update("notification", values, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.close()
            SQLiteDatabase.releaseMemory()
        }
    }

    /**
     * A null id becomes the string "null" in the selection arguments, which matches no row, so
     * nothing is updated.
     */
    fun updateReadNotification(notificationid: Int?) {
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }
        try {
            val values = ContentValues().apply {
                put("isread", 1)
            }
            this.database!!.update("notification", values, "id=?", arrayOf<String>(notificationid.toString()))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.close()
            SQLiteDatabase.releaseMemory()
        }

    }

    /**
     * Clears only the notification table; rows in notificationdetail stay until
     * deleteAllNotificationsDetails or deleteNotificationDetail removes them.
     */
    fun deleteAllNotifications() {
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }

        try {
            this.database!!.delete("notification", null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Unlike the insert and update methods, the delete methods do not call releaseMemory.
            this.close()
        }
    }

    fun deleteNotification(notificationid: Int) {
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }
        try {
            this.database!!.delete("notification", "id=?", arrayOf<String>(notificationid.toString()))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.close()
        }
    }

    /**
     * The only method in this class that touches the sms table, which onCreate creates.
     */
    fun deleteAllSMS() {
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }
        try {
            this.database!!.delete("sms", null, null)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            this.close()
        }
    }

    /**
     * Stores one alert record keyed by notification_id, the column that getNotificationDetail and
     * deleteNotificationDetail match on; a null id is stored as SQL NULL.
     */
    fun insertNotificationDetail(model: AlertNotificationModel, notificationid: Int?) {
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }
        try {
            val values = ContentValues().apply {
                put("notification_id", notificationid)
                put("phone", model.phoneNo)
                put("name", model.firstname)
                put("location", model.location)
                put("type", model.type)
                put("message", model.message)
                put("responsibility", model.takeResponsibility)
                put("sostime", model.sosTime)
                put("record_url", model.recording_url)
            }
            this.database!!.insert("notificationdetail", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.close()
            SQLiteDatabase.releaseMemory()
        }
    }
    /**
     * Returns null when no detail row exists for the id or the query fails; when several rows
     * share the id, only the first one the cursor returns is read.
     */
    fun getNotificationDetail(notifcationId: Int): AlertNotificationModel? {
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }

        var cursor: Cursor? = null
        var model: AlertNotificationModel? = null
        try {
            cursor = this.database!!.query(
                "notificationdetail", arrayOf<String>("*"), "notification_id=?", arrayOf<String>(notifcationId.toString()), null, null, null
            )
            if (cursor != null && cursor.count > 0) {
                model = AlertNotificationModel()
                cursor.moveToFirst()
                model.firstname = cursor.getString(cursor.getColumnIndex("name"))
                model.phoneNo = cursor.getString(cursor.getColumnIndex("phone"))
                model.message = cursor.getString(cursor.getColumnIndex("message"))
                model.takeResponsibility = cursor.getString(cursor.getColumnIndex("responsibility"))
                model.location = cursor.getString(cursor.getColumnIndex("location"))
                model.type = cursor.getString(cursor.getColumnIndex("type"))
                model.notificationID = cursor.getInt(cursor.getColumnIndex("notification_id"))
                // sostime is read as a long so the full stored value survives the read.
                model.sosTime = cursor.getLong(cursor.getColumnIndex("sostime"))
                model.recording_url = cursor.getString(cursor.getColumnIndex("record_url"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.close()
            if (cursor != null) {
                cursor.close()
                SQLiteDatabase.releaseMemory()
            }
        }

        return model
    }

    /**
     * Removes every detail row linked to the given notification id, leaving the notification row
     * itself in place.
     */
    fun deleteNotificationDetail(notificationid: Int) {
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }
        try {
            this.database!!.delete("notificationdetail", "notification_id=?", arrayOf<String>(notificationid.toString()))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.close()
        }

    }

    /**
     * Clears the whole notificationdetail table with no selection.
     */
    fun deleteAllNotificationsDetails() {
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }
        try {
            this.database!!.delete("notificationdetail", null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.close()
        }
    }

    /**
     * Adds a paired device without checking for an existing row with the same address; isContain
     * reports whether one already exists.
     */
    fun insertBLE(name: String, address: String) {
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }
        try {
            val values = ContentValues().apply {
                put("name", name)
                put("address", address)
            }
            this.database!!.insert("ble", null, values)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            this.close()
            SQLiteDatabase.releaseMemory()
        }
    }

    /**
     * Deletes every ble row with this address; any name stored for it in blename is left in place.
     */
    fun unpairBLEDevice(address: String) {
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }
        try {
            this.database!!.delete("ble", "address=?", arrayOf<String>(address))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.close()
        }

    }

    /**
     * True when at least one ble row has the address, false when none does or the query fails.
     */
    fun isContain(address: String): Boolean {
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }
        var cursor: Cursor? = null
        var isContain = false
        try {
            cursor = this.database!!.query(
                "ble", arrayOf<String>("*"), "address=?", arrayOf<String>(address), null, null, null
            )
            // A matching row is enough; the cursor is never moved and no columns are read.
            if (cursor != null && cursor.count > 0) isContain = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.close()
            if (cursor != null) {
                cursor.close()
                SQLiteDatabase.releaseMemory()
            }
        }
        return isContain
    }

    /**
     * Writes to the blename table, which holds display names apart from the paired-device list in
     * ble.
     */
    fun insertBLENAME(name: String, address: String) {
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }

        try {
            val values = ContentValues().apply {
                put("name", name)
                put("address", address)
            }
            this.database!!.insert("blename", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.close()
            SQLiteDatabase.releaseMemory()
        }

    }

    /**
     * Only changes rows that already exist for the address; if none exists, zero rows are updated
     * and no row is inserted, so insertBLENAME must have run first.
     */
    fun updateBLEName(name: String, address: String) {
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }

        try {
            val values = ContentValues().apply {
                put("name", name)
            }
            this.database!!.update("blename", values, "address=?", arrayOf<String>(address))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.close()
            SQLiteDatabase.releaseMemory()
        }
    }

    /**
     * Looks up the display name stored in blename for the address, reading only the first matching
     * row.
     */
    fun getBLEName(address: String): String {
        var name = ""
        if (!this.database!!.isOpen) {
            this.openDataBase()
        }

        var cursor: Cursor? = null
        try {
            cursor = this.database!!.query("blename", arrayOf<String>("*"), "address=?", arrayOf<String>(address), null, null, null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                name = cursor.getString(cursor.getColumnIndex("name"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.close()
            if (cursor != null) {
                cursor.close()
                SQLiteDatabase.releaseMemory()
            }
        }
        // When no row matches or the query throws, the initial value is returned unchanged.
        return name
    }
}
