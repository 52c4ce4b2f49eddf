/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a stored notification row, a
 * system notification, an in-app broadcast or a background location job, chosen by the message
 * type. onMessageReceived takes the type from the top-level data map, or else from the "type"
 * field of the JSON string under key "0", and then dispatches through a single when. Most SOS and
 * check-in branches fill an AlertNotificationModel from that JSON, insert a NotificationModel row,
 * link a detail row to the returned ID and hand the model to NotificationUtils. The
 * "silent_sos_timer" branch instead collects a location fix. It arms the shared runnable on a
 * main-thread handler as a 5000 ms fallback and registers a location callback. The first fix
 * cancels that fallback and runs the runnable at once, which enqueues a WorkManager job and stops
 * the updates.
 */
package com.evtavan.fcm

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.LogManager
import com.evtavan.common.NotificationUtils
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.model.AlertNotificationModel
import com.evtavan.model.NotificationModel
import org.json.JSONObject
import java.util.Calendar

/**
 * Handles each push in onMessageReceived. Location state and the last message type live in fields
 * because the location callback and the delayed runnable read them after onMessageReceived has
 * returned.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Assigned only by the "silent_sos_timer" branch, before the permission check.
     * removeLocationUpdates and startLocationUpdate dereference it with !!, so they rely on that
     * branch having run first.
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Built by createLocationCallback in the "silent_sos_timer" branch. The same instance must be
     * passed to removeLocationUpdates for the registered updates to stop.
     */
    private var mLocationCallback: LocationCallback? = null

    /**
     * Overwritten by every incoming message. The runnable reads it when it fires, so it carries
     * whatever type the most recent message set, not necessarily the one that armed it.
     */
    private var notificationType: String? = null
    /**
     * Only delegates to the superclass; nothing here stores or sends the token.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Logs the raw data map through two separate loggers before any filtering.
        WriteLog.E("FCM_LOG", remoteMessage.data.toString())
        LogManager.genericMessage("PushNotification : " + remoteMessage.data)
        // Any message whose data contains this key is dropped before the type is read, so nothing
        // is stored or shown for it.
        if (remoteMessage.data.containsKey("af-uinstall-tracking")) {
            return
        }
        // Reads the type from the top-level data first; the JSON payload under "0" is consulted
        // only when this key is absent.
        notificationType = remoteMessage.data["type"]
        if (notificationType == null) {
            // If "0" is missing, the !! throws, the exception is caught and the type stays null,
            // so no branch of the when matches. If "0" parses but has no "type", optString yields
            // "", which reaches only the final non-null branch.
            try {
                notificationType = JSONObject(remoteMessage.data["0"]!!).optString("type")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Shared by the SOS and check-in branches below; the other branches never fill it.
        val model = AlertNotificationModel()
        //SOS Call, Take Ownership, Help Resent
        when {
            // For an incoming SOS, the branch stores the alert and its detail and then posts the
            // SOS notification.
            notificationType == "sos_help" -> {
                // The registration flag defaults to false, so a device that has never set it
                // silently ignores the message and stores nothing.
                if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false))
                    return
                // Unlike the type lookup above, this parse is not wrapped in try. A missing or
                // malformed "0" payload throws out of onMessageReceived.
                val jsonObject = JSONObject(remoteMessage.data["0"]!!)
                model.firstname = jsonObject.optString("firstname")
                model.location = jsonObject.optString("location")
                model.message = jsonObject.optString("message")
                model.phoneNo = jsonObject.optString("phone_no")
                model.takeResponsibility = jsonObject.optString("takeResponsibility")
                // optLong returns 0 when "time" is absent or not numeric.
                model.sosTime = jsonObject.optLong("time")
                model.type = jsonObject.optString("type")
                model.recording_url = jsonObject.optString("recording_url")
                // optString returns "" rather than null for a missing key, so the !! in the log
                // call below does not throw on a missing "msgalert".
                model.msg_alert = jsonObject.optString("msgalert")

                Log.e("MSG", model.msg_alert!!)

                val notification = NotificationModel()
                notification.title = model.msg_alert
                // Uses the top-level "type", which is null when the type was found only inside the
                // JSON payload.
                notification.type = remoteMessage.data["type"]
                notification.read = 0
                // Stored as the current epoch time in milliseconds, written as a decimal string.
                notification.datetime = Calendar.getInstance().timeInMillis.toString()

                // The summary row must be inserted first because its returned ID is the key the
                // detail row is linked to on the next insert.
                val notificationID = SosApplication.getInstance().databaseHelper.insertNotification(notification)
                model.notificationID = notificationID


                SosApplication.getInstance().databaseHelper.insertNotificationDetail(model, model.notificationID)
                NotificationUtils.sendSOSNotification(this, model)
            }
            // Stores the payload the same way as "sos_help" but finishes by cancelling the SOS
            // notification.
            notificationType == "sos_cancel" -> {
                if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false))
                    return
                val jsonObject = JSONObject(remoteMessage.data["0"]!!)
                model.firstname = jsonObject.optString("firstname")
                model.location = jsonObject.optString("location")
                model.message = jsonObject.optString("message")
                model.phoneNo = jsonObject.optString("phone_no")
                model.takeResponsibility = jsonObject.optString("takeResponsibility")
                model.sosTime = jsonObject.optLong("time")
                model.type = jsonObject.optString("type")
                model.recording_url = jsonObject.optString("recording_url")
                model.msg_alert = jsonObject.optString("msgalert")

                Log.e("MSG", model.msg_alert!!)

                val notification = NotificationModel()
                notification.title = model.msg_alert
                notification.type = remoteMessage.data["type"]
                notification.read = 0
                notification.datetime = Calendar.getInstance().timeInMillis.toString()

                val notificationID = SosApplication.getInstance().databaseHelper.insertNotification(notification)
                model.notificationID = notificationID

                SosApplication.getInstance().databaseHelper.insertNotificationDetail(model, model.notificationID)
                NotificationUtils.cancelSOSNotification(this, model)
            }
            // Stores the payload the same way and then posts the take-ownership notification.
            notificationType == "sos_take_ownership" -> {
                if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false))
                    return
                val jsonObject = JSONObject(remoteMessage.data["0"]!!)
                model.firstname = jsonObject.optString("firstname")
                model.location = jsonObject.optString("location")
                model.message = jsonObject.optString("message")
                model.phoneNo = jsonObject.optString("phone_no")
                model.takeResponsibility = jsonObject.optString("takeResponsibility")
                model.sosTime = jsonObject.optLong("time")
                model.type = jsonObject.optString("type")
                model.recording_url = jsonObject.optString("recording_url")
                model.msg_alert = jsonObject.optString("msgalert")
                Log.e("MSG", model.msg_alert!!)
                val notification = NotificationModel()
                notification.title = model.msg_alert
                notification.type = remoteMessage.data["type"]
                notification.read = 0
                notification.datetime = Calendar.getInstance().timeInMillis.toString()

                val notificationID = SosApplication.getInstance().databaseHelper.insertNotification(notification)
                model.notificationID = notificationID

                SosApplication.getInstance().databaseHelper.insertNotificationDetail(model, model.notificationID)
                NotificationUtils.takeOwnerShipSOSNotification(this, model)
            }
            // Stores the payload the same way and then posts the notification for ownership taken
            // by a member.
            notificationType == "sos_take_ownership_by_member" -> {
                if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false))
                    return
                val jsonObject = JSONObject(remoteMessage.data["0"]!!)
                model.firstname = jsonObject.optString("firstname")
                model.location = jsonObject.optString("location")
                model.message = jsonObject.optString("message")
                model.phoneNo = jsonObject.optString("phone_no")
                model.takeResponsibility = jsonObject.optString("takeResponsibility")
                model.sosTime = jsonObject.optLong("time")
                model.type = jsonObject.optString("type")
                model.recording_url = jsonObject.optString("recording_url")
                model.msg_alert = jsonObject.optString("msgalert")
                Log.e("MSG", model.msg_alert!!)
                val notification = NotificationModel()
                notification.title = model.msg_alert
                notification.type = remoteMessage.data["type"]
                notification.read = 0
                notification.datetime = Calendar.getInstance().timeInMillis.toString()

                val notificationID = SosApplication.getInstance().databaseHelper.insertNotification(notification)
                model.notificationID = notificationID


                SosApplication.getInstance().databaseHelper.insertNotificationDetail(model, model.notificationID)
                NotificationUtils.ownershipByMemberSOSNotification(this, model)
            }
            // Stores the payload the same way and ends in cancelSOSNotification, like
            // "sos_cancel".
            notificationType == "sos_help_resend_to_me" -> {
                if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false))
                    return
                val jsonObject = JSONObject(remoteMessage.data["0"]!!)
                model.firstname = jsonObject.optString("firstname")
                model.location = jsonObject.optString("location")
                model.message = jsonObject.optString("message")
                model.phoneNo = jsonObject.optString("phone_no")
                model.takeResponsibility = jsonObject.optString("takeResponsibility")
                model.sosTime = jsonObject.optLong("time")
                model.type = jsonObject.optString("type")
                model.recording_url = jsonObject.optString("recording_url")
                model.msg_alert = jsonObject.optString("msgalert")
                Log.e("MSG", model.msg_alert!!)
                val notification = NotificationModel()
                notification.title = model.msg_alert
                notification.type = remoteMessage.data["type"]
                notification.read = 0
                notification.datetime = Calendar.getInstance().timeInMillis.toString()

                val notificationID = SosApplication.getInstance().databaseHelper.insertNotification(notification)
                model.notificationID = notificationID
                SosApplication.getInstance().databaseHelper.insertNotificationDetail(model, model.notificationID)
                NotificationUtils.cancelSOSNotification(this, model)
            }
            // Stores the payload the same way and then posts the resend notification.
            notificationType == "sos_help_resend_to_all" -> {
                if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false))
                    return
                val jsonObject = JSONObject(remoteMessage.data["0"]!!)
                model.firstname = jsonObject.optString("firstname")
                model.location = jsonObject.optString("location")
                model.message = jsonObject.optString("message")
                model.phoneNo = jsonObject.optString("phone_no")
                model.takeResponsibility = jsonObject.optString("takeResponsibility")
                model.sosTime = jsonObject.optLong("time")
                model.type = jsonObject.optString("type")
                model.recording_url = jsonObject.optString("recording_url")
                model.msg_alert = jsonObject.optString("msgalert")
                Log.e("MSG", model.msg_alert!!)
                val notification = NotificationModel()
                notification.title = model.msg_alert
                notification.type = remoteMessage.data["type"]
                notification.read = 0
                notification.datetime = Calendar.getInstance().timeInMillis.toString()

                val notificationID = SosApplication.getInstance().databaseHelper.insertNotification(notification)
                model.notificationID = notificationID


                SosApplication.getInstance().databaseHelper.insertNotificationDetail(model, model.notificationID)
                NotificationUtils.reSendSOSNotification(this, model)
            }
            // Runs the common fill first and then overrides some of its fields.
            notificationType == "sos_take_ownership_info" -> {
                if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false))
                    return
                val jsonObject = JSONObject(remoteMessage.data["0"]!!)
                model.firstname = jsonObject.optString("firstname")
                model.location = jsonObject.optString("location")
                model.message = jsonObject.optString("message")
                model.phoneNo = jsonObject.optString("phone_no")
                model.takeResponsibility = jsonObject.optString("takeResponsibility")
                model.sosTime = jsonObject.optLong("time")
                model.type = jsonObject.optString("type")
                model.recording_url = jsonObject.optString("recording_url")
                model.msg_alert = jsonObject.optString("msgalert")
                Log.e("MSG", model.msg_alert!!)

                // The generic "firstname" is replaced by "member_name" for this type, and the
                // stored title comes from "message" instead of "msgalert".
                model.firstname = jsonObject.optString("member_name")
                val notification = NotificationModel()
                notification.title = model.message
                notification.type = remoteMessage.data["type"]
                notification.read = 0
                notification.datetime = Calendar.getInstance().timeInMillis.toString()

                val notificationID = SosApplication.getInstance().databaseHelper.insertNotification(notification)
                model.notificationID = notificationID

                SosApplication.getInstance().databaseHelper.insertNotificationDetail(model, model.notificationID)
                NotificationUtils.takeOwnershipMemberInfoNotification(this, model)
            }
            // Follows the same pattern as the ownership-info branch: "member_name" overrides the
            // name and "message" becomes the stored title.
            notificationType == "sos_help_resend_info" -> {
                if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false))
                    return
                val jsonObject = JSONObject(remoteMessage.data["0"]!!)
                model.firstname = jsonObject.optString("firstname")
                model.location = jsonObject.optString("location")
                model.message = jsonObject.optString("message")
                model.phoneNo = jsonObject.optString("phone_no")
                model.takeResponsibility = jsonObject.optString("takeResponsibility")
                model.sosTime = jsonObject.optLong("time")
                model.type = jsonObject.optString("type")
                model.recording_url = jsonObject.optString("recording_url")
                model.msg_alert = jsonObject.optString("msgalert")
                Log.e("MSG", model.msg_alert!!)

                model.firstname = jsonObject.optString("member_name")

                val notification = NotificationModel()
                notification.title = model.message
                notification.type = remoteMessage.data["type"]
                notification.read = 0
                notification.datetime = Calendar.getInstance().timeInMillis.toString()

                val notificationID = SosApplication.getInstance().databaseHelper.insertNotification(notification)
                model.notificationID = notificationID


                SosApplication.getInstance().databaseHelper.insertNotificationDetail(model, model.notificationID)
                NotificationUtils.resendSOSInfoNotification(this, model)
            }
            // For a check-in, the payload uses different keys for the sender's name and position,
            // which replace the generic values after the common fill.
            notificationType == "checkin" -> {
                if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false))
                    return
                val jsonObject = JSONObject(remoteMessage.data["0"]!!)
                model.firstname = jsonObject.optString("firstname")
                model.location = jsonObject.optString("location")
                model.message = jsonObject.optString("message")
                model.phoneNo = jsonObject.optString("phone_no")
                model.takeResponsibility = jsonObject.optString("takeResponsibility")
                model.sosTime = jsonObject.optLong("time")
                model.type = jsonObject.optString("type")
                model.recording_url = jsonObject.optString("recording_url")
                model.msg_alert = jsonObject.optString("msgalert")
                Log.e("MSG", model.msg_alert!!)
                val notification = NotificationModel()
                // Overrides firstname with "name" and location with "coordinates". Both overrides
                // must happen before the title is formatted and the detail row is written.
                model.firstname = jsonObject.optString("name")
                model.location = jsonObject.optString("coordinates")
                // The title is not taken from the payload; it is the localized check-in string
                // formatted with the sender's name.
                notification.title = getString(R.string.lbl_notification_message_checkin, model.firstname)
                notification.type = remoteMessage.data["type"]
                notification.read = 0
                notification.datetime = Calendar.getInstance().timeInMillis.toString()

                val notificationID = SosApplication.getInstance().databaseHelper.insertNotification(notification)
                model.notificationID = notificationID


                SosApplication.getInstance().databaseHelper.insertNotificationDetail(model, model.notificationID)
                NotificationUtils.sendCheckInNotification(this, model)
            }

            // Compares case-insensitively. Kotlin's nullable String.equals(other, ignoreCase)
            // returns false for a null receiver, so a null type does not match here.
            notificationType.equals("sos_not_tested", true)
                    || notificationType.equals("sos_zero_alert", true) -> {
                if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) return
                // Only the zero-alert type is written to the notification list; "sos_not_tested"
                // never gets a row in this branch.
                if (notificationType.equals("sos_zero_alert", true)) {
                    val notification = NotificationModel()
                    val jsonObject = JSONObject(remoteMessage.data["0"]!!)
                    notification.title = jsonObject.optString("message")
                    notification.type = remoteMessage.data["type"]
                    notification.read = 0
                    notification.datetime = Calendar.getInstance().timeInMillis.toString()
                    SosApplication.getInstance().databaseHelper.insertNotification(notification)
                }
                // While an activity is visible, the branch only broadcasts an action for the UI
                // and returns, so no system notification is posted.
                if (SosApplication.isActivityVisible()) {
                    if (notificationType.equals("sos_not_tested", true)) {
                        val intent = Intent()
                        intent.action = "ACTION_SOS_NOT_TESTED"
                        sendBroadcast(intent)
                        return
                    } else if (notificationType.equals("sos_zero_alert", true)) {
                        val intent = Intent()
                        intent.action = "ACTION_ZERO_ALERT"
                        sendBroadcast(intent)
                        return
                    } else
                        return
                } else {
                    // getString, unlike optString, throws when "message" or "title" is missing, so
                    // such a payload posts nothing.
                    val jsonObject = JSONObject(remoteMessage.data["0"]!!)
                    val description = jsonObject.getString("message")
                    val title = jsonObject.getString("title")
                    NotificationUtils.sendGeneralNotification(this, description, notificationType!!, title, false)
                }
            }
            // Shows the reminder before storing it. Both use the same "message" value, which is ""
            // when the key is absent.
            notificationType == "timerReminderNotifications" -> {
                if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) return
                val jsonObject = JSONObject(remoteMessage.data["0"]!!)
                NotificationUtils.sendTimerReminderNotificationTest(this, jsonObject.optString("message"))
                val notification = NotificationModel()
                notification.title = jsonObject.optString("message")
                notification.type = remoteMessage.data["type"]
                notification.read = 0
                notification.datetime = Calendar.getInstance().timeInMillis.toString()
                SosApplication.getInstance().databaseHelper.insertNotification(notification)
            }
            // Gathers a location fix instead of showing anything. The result leaves this service
            // only through the WorkManager job queued by the runnable.
            notificationType == "silent_sos_timer" -> {

                if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) return
                // Arms the fallback first, so the job is still enqueued after 5000 ms even if no
                // fix arrives or the permission check below returns early.
                handler.postDelayed(runnable, 5000)
                createLocationCallback()
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
                // Both fine and coarse location must be granted. Otherwise the branch returns, and
                // only the 5000 ms fallback runs, with whatever location the application already
                // holds.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Caches the last known location, when there is one, so the job has a value
                    // even before a fresh update arrives.
                    mFusedLocationClient!!.lastLocation.addOnCompleteListener { tasklocation ->
                        if (tasklocation.isSuccessful && tasklocation.result != null) {
                            val location = tasklocation.result
                            location?.let {
                                SosApplication.getInstance().currentLocation = location
                            }
                        }
                    }
                    // Posting to the main looper means Looper.myLooper() inside
                    // startLocationUpdate finds a looper. FCM calls onMessageReceived on a
                    // background thread, where it would find none.
                    Handler(Looper.getMainLooper()).postDelayed({
                        startLocationUpdate()
                    }, 500)
                } else {
                    return
                }
            }
            // This group is matched case-insensitively, so "UPGRADE" or "lapsed" also enter this
            // branch.
            notificationType.equals("upgrade", true)
                    || notificationType.equals("rating", true)
                    || notificationType.equals("zerososcontacts", true)
                    || notificationType.equals("timer", true)
                    || notificationType.equals("check-in", true)
                    || notificationType.equals("setting", true)
                    || notificationType.equals("alert", true)
                    || notificationType.equals("test-yourself", true)
                    || notificationType.equals("location_sharing", true)
                    || notificationType.equals("my_details", true)
                    || notificationType.equals("autocall_emergency", true)
                    || notificationType.equals("voice_interaction", true)
                    || notificationType.equals("ask_question", true)
                    || notificationType.equals("tell_a_friend", true)
                    || notificationType.equals("video_conference", true)
                    || notificationType.equals("bsl999", true)
                    || notificationType.equals("linkAlexaNotifications", true)
                    || notificationType.equals("Lapsed", true) -> {
                // A lapsed message gets a stored row, and that row's ID is passed to the
                // notification it posts.
                if (notificationType.equals("Lapsed", true)) {
                    val notification = NotificationModel()
                    val jsonObject = JSONObject(remoteMessage.data["0"]!!)
                    notification.title = jsonObject.optString("message")
                    notification.type = remoteMessage.data["type"]
                    notification.read = 0
                    notification.datetime = Calendar.getInstance().timeInMillis.toString()
                    val notificationID = SosApplication.getInstance().databaseHelper.insertNotification(notification)
                    NotificationUtils.laspedSOSNotification(this, jsonObject.optString("title"), jsonObject.optString("message"), notificationID)
                } else {
                    // As above, getString throws when "message" or "title" is missing, which stops
                    // this branch before anything is shown or stored.
                    val jsonObject = JSONObject(remoteMessage.data["0"]!!)
                    val description = jsonObject.getString("message")
                    val title = jsonObject.getString("title")
                    NotificationUtils.sendGeneralNotification(this, description, notificationType!!, title, false)

                    // Only exact (case-sensitive) type matches are stored in the notification list
                    when (notificationType) {
                        "rating",
                        "sos_not_tested" -> {
                            // Rows stored here get an empty type and use the already read
                            // description as their title.
                            val notificationModel = NotificationModel()
                            notificationModel.title = description
                            notificationModel.type = ""
                            notificationModel.read = 0
                            notificationModel.datetime = Calendar.getInstance().timeInMillis.toString()
                            SosApplication.getInstance().databaseHelper.insertNotification(notificationModel)
                        }
                        "upgrade",
                        "zerososcontacts",
                        "timer",
                        "check-in",
                        "setting",
                        "alert",
                        "test-yourself",
                        "location_sharing",
                        "my_details",
                        "autocall_emergency",
                        "voice_interaction",
                        "ask_question",
                        "tell_a_friend",
                        "video_conference",
                        "bsl999",
                        "linkAlexaNotifications",
                        -> {
                            // Rows stored here keep the top-level "type" from the message, which
                            // can be null.
                            val notification = NotificationModel()
                            notification.title = jsonObject.optString("message")
                            notification.type = remoteMessage.data["type"]
                            notification.read = 0
                            notification.datetime = Calendar.getInstance().timeInMillis.toString()
                            SosApplication.getInstance().databaseHelper.insertNotification(notification)
                        }
                    }

                }
            }
            // Catches every other non-null type, including "" from a payload without a type. A
            // null type ends with nothing shown or stored.
            notificationType != null -> {
                // Reads "title" from the top-level data rather than the JSON payload; the !!
                // throws when that key is absent.
                NotificationUtils.sendGeneralNotification(this, remoteMessage.data["title"]!!, notificationType!!, "", false)
                val notification = NotificationModel()
                notification.title = remoteMessage.data["title"]
                notification.type = remoteMessage.data["type"]
                notification.read = 0
                notification.datetime = Calendar.getInstance().timeInMillis.toString()
                SosApplication.getInstance().databaseHelper.insertNotification(notification)
            }
        }
    }

    /**
     * Needs both the client and the callback from the silent-timer branch. Only a
     * SecurityException is caught; the !! on a null field is not.
     */
    private fun removeLocationUpdates() {
        try {
            mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * The suppression is there because the caller checks both location permissions before posting
     * the call to this method.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdate() {
        try {
            // Returns without requesting updates when the current thread has no looper. The
            // callbacks are delivered on the same looper that makes the request.
            val myLooper = Looper.myLooper() ?: return
            // The request settings come entirely from Utils.createLocationRequest.
            mFusedLocationClient!!.requestLocationUpdates(Utils.createLocationRequest(), mLocationCallback!!, myLooper)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * The callback it builds is what ends the silent-timer flow on the first fix; it replaces any
     * callback built for an earlier message.
     */
    private fun createLocationCallback() {
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // Keeps the first location of the batch as the application-wide current location,
                // skipping an empty batch.
                if (locationResult.locations.isNotEmpty() && locationResult.locations[0] != null) {
                    SosApplication.getInstance().currentLocation = locationResult.locations[0]
                }
                WriteLog.E("LocationRecent-Notification", SosApplication.getInstance().currentLocation!!.latitude.toString() + " - " + SosApplication.getInstance().currentLocation!!.longitude)
                // Clears the pending 5000 ms fallback and anything else queued on this handler,
                // then runs the runnable immediately. The job therefore goes out right after the
                // first fix rather than waiting for the timeout.
                handler.removeCallbacksAndMessages(null)
                handler.post(runnable)
            }
        }
    }

    /**
     * Bound to the main looper and shared by the silent-timer branch and the location callback, so
     * both schedule and cancel the same runnable.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Builds a one-time request for UpdateTimerLocationWorkManager with the current
     * notificationType as input, enqueues it, and then stops location updates. Because of that
     * last step, further fixes do not trigger it again.
     */
    internal var runnable: () -> Unit = {
        val workRequestTimerLocation = OneTimeWorkRequest.Builder(UpdateTimerLocationWorkManager::class.java)
        val data = Data.Builder()
        data.putString("NOTIFICATION_MSG_TYPE", notificationType)
        workRequestTimerLocation.setInputData(data.build())
        WorkManager.getInstance(this).enqueue(workRequestTimerLocation.build())
        removeLocationUpdates()
    }

}
