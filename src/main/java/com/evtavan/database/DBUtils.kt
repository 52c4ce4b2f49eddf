/*
 * Holds the database file name, schema version, and the table and column names for five tables,
 * plus a CREATE TABLE statement for each, built from those names. Because the SQL is assembled
 * from the same constants that other code can use for queries, renaming a constant changes both
 * the schema and its lookups together.
 */
package com.evtavan.database

object DBUtils {

    const val DATABASE_NAME = "mysos.db"
    const val DATABASE_VERSION = 5

    // Notifications table

    const val NOTIFICATION_TABLE = "notification"
    /**
     * Declared as INTEGER PRIMARY KEY in the create statement, so in SQLite it aliases the rowid,
     * and an insert that omits it gets a new value assigned.
     */
    const val COLUMN_NOTIFICATION_ID = "id"
    const val COLUMN_NOTIFICATION_TITLE = "title"
    const val COLUMN_NOTIFICATION_MESSAGE = "message"
    const val COLUMN_NOTIFICATION_DATETIME      = "datetime"
    /**
     * Created as a TEXT column, so any read flag is stored and compared as text, not as a number.
     */
    const val COLUMN_NOTIFICATION_IS_READ       = "isread"
    const val COLUMN_NOTIFICATION_TYPE          = "type"

    // SMS table
    const val SMS_TABLE = "sms"
    const val COLUMN_SMS_ID = "id"
    const val COLUMN_SMS_MSG = "msg"
    const val COLUMN_SMS_NUMBER = "number"
    const val COLUMN_SMS_TIME = "time"


    // BLE Table
    const val BLE_TABLE = "ble"
    const val COLUMN_BLE_ID = "id"
    const val COLUMN_BLE_NAME = "name"
    const val COLUMN_BLE_ADDRESS = "address"

    // BLE Name Table
    const val BLENAME_TABLE = "blename"
    const val COLUMN_BLENAME_ID = "id"
    const val COLUMN_BLENAME_NAME = "name"
    const val COLUMN_BLENAME_ADDRESS = "address"

    // Notification Detail Table
    const val NOTIFICATION_DETAIL_TABLE = "notificationdetail"
    const val COLUMN_NOTIFICATION_DETAIL_ID = "id"
    /**
     * Holds the id of a notification row, but the create statement declares no foreign key, so
     * SQLite does not check that the notification exists.
     */
    const val COLUMN_NOTIFICATION_DETAIL_NOTIFICATIONID = "notification_id"
    const val COLUMN_NOTIFICATION_DETAIL_PHONE = "phone"
    const val COLUMN_NOTIFICATION_DETAIL_NAME = "name"
    const val COLUMN_NOTIFICATION_DETAIL_LOCATION = "location"
    const val COLUMN_NOTIFICATION_DETAIL_TYPE = "type"
    const val COLUMN_NOTIFICATION_DETAIL_MESSAGE = "message"
    const val COLUMN_NOTIFICATION_DETAIL_RESPONSIBILITY = "responsibility"
    const val COLUMN_NOTIFICATION_DETAIL_SOSTIME = "sostime"
    const val COLUMN_NOTIFICATION_DETAIL_RECORD_URL = "record_url"


    /**
     * IF NOT EXISTS makes a repeat run a no-op, but it also leaves an older table's columns
     * unchanged.
     */
    internal val DB_CREATE_NOTIFICATION_TABLE =
            "CREATE TABLE IF NOT EXISTS $NOTIFICATION_TABLE ($COLUMN_NOTIFICATION_ID INTEGER PRIMARY KEY, $COLUMN_NOTIFICATION_TITLE TEXT, $COLUMN_NOTIFICATION_MESSAGE TEXT," +
                    "${COLUMN_NOTIFICATION_DATETIME} TEXT," +
                    "${COLUMN_NOTIFICATION_IS_READ} TEXT," +
                    "${COLUMN_NOTIFICATION_TYPE} TEXT" +
                    ")"


    internal val DB_CREATE_SMS_TABLE =
            "CREATE TABLE IF NOT EXISTS $SMS_TABLE ($COLUMN_SMS_ID INTEGER PRIMARY KEY, $COLUMN_SMS_NUMBER TEXT, $COLUMN_SMS_MSG TEXT,$COLUMN_SMS_TIME TEXT" +
                    ")"


    internal val DB_CREATE_BLE_TABLE =
            "CREATE TABLE IF NOT EXISTS $BLE_TABLE ($COLUMN_BLE_ID INTEGER PRIMARY KEY, $COLUMN_BLE_NAME TEXT, $COLUMN_BLE_ADDRESS TEXT" +
                    ")"


    /**
     * Has the same columns and types as the ble table, under separate table and column constants.
     */
    internal val DB_CREATE_BLENAME_TABLE =
            "CREATE TABLE IF NOT EXISTS $BLENAME_TABLE ($COLUMN_BLENAME_ID INTEGER PRIMARY KEY, $COLUMN_BLENAME_NAME TEXT, $COLUMN_BLENAME_ADDRESS TEXT" +
                    ")"


    /**
     * All detail fields are TEXT except the INTEGER notification_id link.
     */
    internal val DB_CREATE_NOTIFICATION_DETAIL_TABLE =
            "CREATE TABLE IF NOT EXISTS $NOTIFICATION_DETAIL_TABLE ($COLUMN_NOTIFICATION_DETAIL_ID INTEGER PRIMARY KEY, $COLUMN_NOTIFICATION_DETAIL_NOTIFICATIONID INTEGER, $COLUMN_NOTIFICATION_DETAIL_PHONE TEXT, $COLUMN_NOTIFICATION_DETAIL_NAME TEXT, $COLUMN_NOTIFICATION_DETAIL_LOCATION TEXT, $COLUMN_NOTIFICATION_DETAIL_TYPE TEXT, $COLUMN_NOTIFICATION_DETAIL_MESSAGE TEXT, $COLUMN_NOTIFICATION_DETAIL_RESPONSIBILITY TEXT, $COLUMN_NOTIFICATION_DETAIL_SOSTIME TEXT,$COLUMN_NOTIFICATION_DETAIL_RECORD_URL TEXT" +
                    ")"

}
