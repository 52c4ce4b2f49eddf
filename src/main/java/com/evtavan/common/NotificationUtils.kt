/*
 * Creates the app's Android notification channels, then builds and posts its notifications: timer
 * reminders, local alerts, general pushes, SOS alert events between family members, check-ins,
 * lapsed-SOS prompts, and the notifications for location sharing, the timer and background work.
 * On API 26+ the channel-creating methods must run before anything is posted to their IDs, because
 * every builder here names one of those IDs as a string literal. Most send methods wrap an Intent
 * with extras into a PendingIntent, post it through NotificationManagerCompat under a random 1–999
 * or fixed ID, and three of them also save a NotificationModel row through SosApplication's
 * databaseHelper. Three methods return a Notification instead of posting it, and the caller posts
 * it.
 */
package com.evtavan.common

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.Utils.notificationIcon
import com.evtavan.model.AlertNotificationModel
import com.evtavan.model.NotificationModel
import com.evtavan.receiver.LapsedSOSReceiver
import com.evtavan.receiver.TimerCancelReceiver
import com.evtavan.services.LocationSharingService
import com.evtavan.views.MainActivity
import com.evtavan.views.ResponsibilityActivity
import com.evtavan.views.TestYourSelfActivity
import com.evtavan.views.TimerReminderActivity

import java.util.Calendar
import java.util.Random

/**
 * A singleton whose only state is the immutable audio attributes below. Every method takes the
 * Context it needs, so any component that holds a Context can call it.
 */
object NotificationUtils {
    /**
     * Notification-usage audio attributes, built once and handed to each channel that sets a
     * sound. The platform then plays those sounds as notification audio.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private val audioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()

    /**
     * Fetches the system NotificationManager. Only getBackgroundNotificationBuilder uses it; the
     * channel creators look the service up inline.
     */
    private fun getManager(base: Context): NotificationManager {
        return base.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Registers channel "com.evtavan.timer_91", which sendTimerNotification builds for. Unlike
     * most channels here it sets no sound, so the channel keeps the platform's default
     * notification sound.
     */
    fun createTimerServiceNotificationChannel(context: Context) {
        // Notification channels exist only from Android O. On older versions the compat builders
        // ignore the channel ID, so there is nothing to register.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val description = context.getString(R.string.timer_service)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Creating a channel whose ID already exists does not reset its lights, vibration or
            // sound. Changing these settings therefore only affects installs where this ID is new.
            val mChannel =
                NotificationChannel("com.evtavan.timer_91", "EvtaVan Timer Service", importance)

            // Configure the notification channel.
            mChannel.description = description
            mChannel.enableLights(true)
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.enableVibration(true)
            // The light colour matters only on devices with a notification LED, and only because
            // enableLights(true) was set above.
            mChannel.lightColor = Color.BLUE
            // Notifications on this channel show their full content on the lock screen.
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Registers "com.evtavan.notification_91", the channel that sendGeneralNotification,
     * sendSOSContactReminderNotification and sendTellAFriendNotification post to. It uses default
     * importance and the user's default notification ringtone.
     */
    fun createGeneralNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val description = context.getString(R.string.lbl_notification_channel_desc)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel =
                NotificationChannel("com.evtavan.notification_91", "EvtaVan", importance)

            // Configure the notification channel.
            mChannel.description = description
            mChannel.enableLights(true)
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.enableVibration(true)
            mChannel.lightColor = Color.BLUE
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            // The user's default notification sound, set explicitly together with the
            // notification-usage audio attributes.
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            mChannel.setSound(soundUri, audioAttributes)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Registers "com.evtavan.local_91", which sendAlertNotification and
     * sendUnSupportedDeviceNotification post to. It is set up like the general channel but has its
     * own ID, name and description, so users can mute it separately in system settings.
     */
    fun createLocalNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val description = context.getString(R.string.lbl_local_channel_desc)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel =
                NotificationChannel("com.evtavan.local_91", "SOS Notification", importance)

            // Configure the notification channel.
            mChannel.description = description
            mChannel.enableLights(true)
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.enableVibration(true)
            mChannel.lightColor = Color.BLUE
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            mChannel.setSound(soundUri, audioAttributes)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Registers "com.evtavan.ble_91" with the default ringtone. Its description is a literal
     * string rather than a string resource, so it is not localised.
     */
    fun createBluetoothNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val description = "This is Bluetooth notification channel"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel("com.evtavan.ble_91", "Bluetooth Notification", importance)
            // Configure the notification channel.
            mChannel.description = description
            mChannel.enableLights(true)
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.enableVibration(true)
            mChannel.lightColor = Color.BLUE
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            mChannel.setSound(soundUri, audioAttributes)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Registers "com.evtavan.background_91" at default importance.
     * getBackgroundNotificationBuilder creates the same ID again at low importance. The platform
     * keeps an existing channel's sound, lights and vibration, so whichever call first creates the
     * ID decides those settings.
     */
    fun createBackgroundNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val description = context.getString(R.string.lbl_background_channel_desc)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(
                "com.evtavan.background_91",
                "EvtaVan BackgroundService",
                importance
            )

            // Configure the notification channel.
            mChannel.description = description
            mChannel.enableLights(true)
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.enableVibration(true)
            mChannel.lightColor = Color.BLUE
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            mChannel.setSound(soundUri, audioAttributes)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Registers "com.evtavan.flurry_91" with the default ringtone. Its name and description are
     * literal strings, not resources.
     */
    fun createFlurryNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val description = "This is flurry notification channel"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(
                "com.evtavan.flurry_91",
                "EvtaVan Flurry Message",
                importance
            )
            // Configure the notification channel.
            mChannel.description = description
            mChannel.enableLights(true)
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.enableVibration(true)
            mChannel.lightColor = Color.BLUE
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            mChannel.setSound(soundUri, audioAttributes)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Registers "com.evtavan.timerreminder" at high importance, which lets its notifications
     * appear as heads-up banners. It plays the app's raw timer sound instead of the default
     * ringtone. sendTimerReminderNotificationTest posts here.
     */
    fun createTimerReminderNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val description = context.getString(R.string.lbl_timer_channel_desc)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel =
                NotificationChannel("com.evtavan.timerreminder", "Timer Reminder", importance)

            // Configure the notification channel.
            mChannel.description = description
            mChannel.enableLights(true)
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.enableVibration(true)
            mChannel.lightColor = Color.BLUE
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            val soundUri = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.timer)
            mChannel.setSound(soundUri, audioAttributes)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Registers "com.evtavan.sosalert" at high importance with the raw msg sound. Every SOS,
     * ownership, resend, check-in and lapsed-SOS notification below posts to this channel.
     */
    fun createSOSAlertNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val description = context.getString(R.string.lbl_alert_channel_desc)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel =
                NotificationChannel("com.evtavan.sosalert", "SOS Alert", importance)

            // Configure the notification channel.
            mChannel.description = description
            mChannel.enableLights(true)
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.enableVibration(true)
            mChannel.lightColor = Color.BLUE
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            val soundUri = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.msg)
            mChannel.setSound(soundUri, audioAttributes)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Registers "com.evtavan.locationsharing" at high importance with no sound set, so it keeps
     * the default channel sound. locationSharingNotification builds for this ID. It reuses the SOS
     * alert channel's description string.
     */
    fun createLocationSharingNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val description = context.getString(R.string.lbl_alert_channel_desc)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel =
                NotificationChannel("com.evtavan.locationsharing", "Live Location", importance)

            // Configure the notification channel.
            mChannel.description = description
            mChannel.enableLights(true)
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.enableVibration(true)
            mChannel.lightColor = Color.BLUE
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }


    /**
     * Starts a framework (not AndroidX) Notification.Builder bound to channelId. It sets the
     * title, uses body as both the short text and the expanded big text, and turns on auto-cancel.
     * The caller adds anything else and calls build(). It can only be called on API 26+, where
     * this two-argument constructor exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun getAndroidChannelNotification(
        title: String,
        body: String,
        context: Context,
        icon: Int,
        channelId: String
    ): Notification.Builder {
        return Notification.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(icon)
            .setAutoCancel(true)
            .setStyle(Notification.BigTextStyle().bigText(body))
    }

    /**
     * Posts the ongoing, insistent timer-reminder alarm under the fixed ID 9966, so a repeat call
     * replaces the one showing instead of stacking a second. Tapping it, or the full-screen
     * launch, opens TimerReminderActivity with the message. The two buttons broadcast to
     * TimerCancelReceiver. The method also saves the message as an unread NotificationModel row.
     */
    fun sendTimerReminderNotificationTest(context: Context, message: String) {
        @DrawableRes val icon = notificationIcon
        val intent = Intent(context, TimerReminderActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses a TimerReminderActivity that is already in the task and
        // hands it this intent, rather than starting a second copy.
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // ACTION_NOTIFICATIONID carries the posted ID. It must stay equal to the value passed to
        // notify below, or the receiving code would refer to a different notification.
        intent.putExtra("ACTION_NOTIFICATIONID", 9966)
        intent.putExtra("MESSAGE", message)
        WriteLog.E("notificationID1", 9966.toString())
        // Request codes are random in 0–99; for example, Math.random() returning 0.537 gives 53.
        // No update flag is set, so if an equal PendingIntent already exists under that code, the
        // existing one is returned with its old extras.
        val pendingIntent = PendingIntent.getActivity(
            context, (Math.random() * 100).toInt(), intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // The two receiver intents differ in action, CANCELTIMER versus DISMISSTIMER. They
        // therefore never match each other as PendingIntents, even when their random request codes
        // coincide.
        val intent2 = Intent(context, TimerCancelReceiver::class.java)
        intent2.action = "CANCELTIMER"
        intent2.putExtra("ACTION_NOTIFICATIONID", 9966)
        WriteLog.E("notificationID1", 9966.toString())
        val pendingCancelIntent = PendingIntent.getBroadcast(
            context, (Math.random() * 100).toInt(), intent2,
            PendingIntent.FLAG_IMMUTABLE
        )
        val intent3 = Intent(context, TimerCancelReceiver::class.java)
        intent3.action = "DISMISSTIMER"
        intent3.putExtra("ACTION_NOTIFICATIONID", 9966)
        WriteLog.E("notificationID1", 9966.toString())
        val pendingDismissIntent = PendingIntent.getBroadcast(
            context, (Math.random() * 100).toInt(), intent3,
            PendingIntent.FLAG_IMMUTABLE
        )
        // High priority and the alarm category take effect below API 26; on 26+ the channel's high
        // importance governs. setFullScreenIntent with true lets the system launch
        // TimerReminderActivity directly, for example over the lock screen, instead of only
        // showing a banner.
        val mBuilder = NotificationCompat.Builder(context, "com.evtavan.timerreminder")
            .setSmallIcon(icon)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setFullScreenIntent(pendingIntent, true)
            .setContentIntent(pendingIntent)
            .addAction(
                R.drawable.ic_camera_new,
                context.getString(R.string.cancel_timer),
                pendingCancelIntent
            )
            .addAction(
                R.drawable.ic_camera_new,
                context.getString(R.string.Dismiss),
                pendingDismissIntent
            )
            .setOngoing(true)
        val mNotification = mBuilder.build()
        // FLAG_INSISTENT is OR-ed into the built notification's flags. It makes the sound repeat
        // until the notification is cancelled or the user opens the notification shade. setOngoing
        // above stops the user from swiping it away.
        mNotification.flags = mNotification.flags or Notification.FLAG_INSISTENT
        val notificationManager = NotificationManagerCompat.from(context)

        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(9966, mNotification)
        WriteLog.E("notificationID", 9966.toString())
        // Records the reminder in the local notification history. The message goes into the title
        // field, type is blank, read 0 marks the row unread, and datetime is the current epoch
        // milliseconds as a decimal string.
        val notificationModel = NotificationModel()
        notificationModel.title = message
        notificationModel.type = ""
        notificationModel.read = 0
        notificationModel.datetime = Calendar.getInstance().timeInMillis.toString()
        SosApplication.getInstance().databaseHelper.insertNotification(notificationModel)
    }

    /**
     * Posts a plain, auto-cancelling alert on the local channel and saves it to the notification
     * history. The ID is random in 1–999, because nextInt(999) yields 0–998 and 1 is added.
     * Successive alerts usually appear side by side, but two calls that draw the same ID replace
     * each other.
     */
    fun sendAlertNotification(context: Context, message: String) {
        val notificationId = Random().nextInt(999) + 1

        @DrawableRes val icon = notificationIcon
        // The content intent wraps an Intent that names no component, action or extras, under
        // request code 1. Every call therefore yields the same PendingIntent.
        val pendingIntent = PendingIntent.getActivity(context,
            1,
            Intent(),
            PendingIntent.FLAG_IMMUTABLE)
        // PRIORITY_DEFAULT applies below API 26; on 26+ the local channel's importance decides how
        // the notification is shown.
        val mBuilder = NotificationCompat.Builder(context, "com.evtavan.local_91")
            .setSmallIcon(icon)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.color_blue))
            .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(context)

        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(notificationId, mBuilder.build())

        // Same history row as the timer reminder. Only the message is saved, and it goes into the
        // title field.
        val notificationModel = NotificationModel()
        notificationModel.title = message
        notificationModel.type = ""
        notificationModel.read = 0
        notificationModel.datetime = Calendar.getInstance().timeInMillis.toString()
        SosApplication.getInstance().databaseHelper.insertNotification(notificationModel)
    }

    /**
     * Works like sendAlertNotification but takes a caller-supplied title. The title is shown in
     * the notification but is not written to the history row; only the message is saved.
     */
    fun sendUnSupportedDeviceNotification(context: Context, title: String, message: String) {
        val notificationId = Random().nextInt(999) + 1
        @DrawableRes val icon = notificationIcon
        val pendingIntent = PendingIntent.getActivity(context,
            1,
            Intent(),
            PendingIntent.FLAG_IMMUTABLE)
        val mBuilder = NotificationCompat.Builder(context, "com.evtavan.local_91")
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.color_blue))
            .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(context)
        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(notificationId, mBuilder.build())

        val notificationModel = NotificationModel()
        notificationModel.title = message
        notificationModel.type = ""
        notificationModel.read = 0
        notificationModel.datetime = Calendar.getInstance().timeInMillis.toString()
        SosApplication.getInstance().databaseHelper.insertNotification(notificationModel)
    }

    /**
     * Posts a push-style notification on the general channel. Tapping it brings MainActivity
     * forward with one boolean extra that names the case to handle. notificationType is compared
     * case-insensitively against a fixed list and the first match wins; for example, "Timer" and
     * "TIMER" both set the timer extra. An unmatched type falls back to ISFROMNOTIFICATION, which
     * is false when isFlurryNotification is set and true otherwise. Matched types never set
     * ISFROMNOTIFICATION. An empty title is replaced by the app name.
     */
    fun sendGeneralNotification(context: Context, message: String, notificationType: String,
        title: String, isFlurryNotification: Boolean) {
        val notificationId = Random().nextInt(999) + 1

        @DrawableRes val icon = notificationIcon
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Only the upgrade case carries text along. It passes the raw title argument, so an empty
        // title arrives in the extra as empty even though the notification shows the app name.
        if (notificationType.equals("upgrade",true)) {
            intent.putExtra(
                "upgrade",
                true
            )
            intent.putExtra(
                "notificationMessage",
                message
            )
            intent.putExtra(
                "notificationTitle",
                title
            )
        } else if(notificationType.equals("rating",true)) {
            intent.putExtra("rating", true)
        } else if(notificationType.equals("zerososcontacts",true)) {
            intent.putExtra("zerososcontacts", true)
        } else if(notificationType.equals("timer",true)) {
            intent.putExtra("timer", true)
        } else if(notificationType.equals("check-in",true)) {
            intent.putExtra("checkin", true)
        } else if(notificationType.equals("setting",true)) {
            intent.putExtra("setting", true)
        } else if(notificationType.equals("alert",true)) {
            intent.putExtra("alert", true)
        } else if(notificationType.equals("sos_not_tested",true)) {
            // Some types map to extra keys that differ from the type string: sos_not_tested
            // becomes NOTIFICATION_NOT_TESTED, sos_zero_alert becomes NOTIFICATION_ZERO_ALERT, and
            // check-in becomes checkin. MainActivity has to read these exact keys.
            intent.putExtra("NOTIFICATION_NOT_TESTED", true)
        } else if(notificationType.equals("sos_zero_alert",true)) {
            intent.putExtra("NOTIFICATION_ZERO_ALERT", true)
        } else if(notificationType.equals("test-yourself",true)) {
            intent.putExtra("test-yourself", true)
        } else if(notificationType.equals("linkAlexaNotifications",true)) {
            intent.putExtra("linkAlexaNotifications", true)
        } else if(notificationType.equals("video_conference",true)) {
            intent.putExtra("video_conference", true)
        } else if(notificationType.equals("ask_question",true)) {
            intent.putExtra("ask_question", true)
        } else if(notificationType.equals("location_sharing",true)) {
            intent.putExtra("location_sharing", true)
        } else if(notificationType.equals("my_details",true)) {
            intent.putExtra("my_details", true)
        } else if(notificationType.equals("autocall_emergency",true)) {
            intent.putExtra("autocall_emergency", true)
        } else if(notificationType.equals("voice_interaction",true)) {
            intent.putExtra("voice_interaction", true)
        } else if(notificationType.equals("bsl999", true)) {
            intent.putExtra("bsl999", true)
        } else if(isFlurryNotification) {
            // A Flurry push with an unmatched type gets the same key as other unmatched types, but
            // with the opposite value.
            intent.putExtra("ISFROMNOTIFICATION", false)
        } else {
            intent.putExtra("ISFROMNOTIFICATION", true)
        }
        // The random notification ID doubles as the request code, so each notification gets its
        // own PendingIntent. Otherwise all of them would match (same component, no action, extras
        // ignored), and FLAG_UPDATE_CURRENT would overwrite the extras of earlier, still-visible
        // notifications with the latest ones.
        val pendingIntent = PendingIntent.getActivity(
            context, notificationId, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        var finalTitle = title
        // For example, title "" becomes the app_name string, while title "Update" is kept as it
        // is.
        if(finalTitle.isEmpty()) {
            finalTitle = context.getString(R.string.app_name)
        }
        val mBuilder: NotificationCompat.Builder?
        val bigTextStyle = NotificationCompat.BigTextStyle()
        // BigTextStyle shows the whole message when the notification is expanded. Without it, the
        // content text is cut to a single line.
        bigTextStyle.bigText(message)
        mBuilder = NotificationCompat.Builder(context, "com.evtavan.notification_91")
            .setSmallIcon(icon)
            .setContentTitle(finalTitle)
            .setContentText(message)
            .setStyle(bigTextStyle)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.color_blue))
            .setAutoCancel(true)
        val notificationManager = NotificationManagerCompat.from(context)
        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(notificationId, mBuilder.build())
    }

    /**
     * Posts the zero-SOS-contacts reminder under the fixed ID 19991, so each new reminder replaces
     * the last one instead of piling up. The same number is the request code, and
     * FLAG_UPDATE_CURRENT refreshes that one shared PendingIntent in place. Tapping opens
     * MainActivity with zerososcontacts, the same extra sendGeneralNotification sets for that
     * type.
     */
    fun sendSOSContactReminderNotification(context: Context, message: String, title: String) {
        val notificationId = 19991
        @DrawableRes val icon = notificationIcon
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("zerososcontacts", true)
        val pendingIntent = PendingIntent.getActivity(
            context, notificationId, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        var finalTitle = title
        if(finalTitle.isEmpty()) {
            finalTitle = context.getString(R.string.app_name)
        }
        val mBuilder: NotificationCompat.Builder?

        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        mBuilder = NotificationCompat.Builder(context, "com.evtavan.notification_91")
            .setSmallIcon(icon)
            .setContentTitle(finalTitle)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.color_blue))
            .setStyle(bigTextStyle)
            .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(context)
        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(notificationId, mBuilder.build())
    }

    /**
     * Posts the tell-a-friend prompt on the general channel; tapping it brings MainActivity
     * forward with SHOW_TELL_A_FRIEND. The title fallback and the per-notification request code
     * work as in sendGeneralNotification.
     */
    fun sendTellAFriendNotification(context: Context, message: String, title: String) {
        val notificationId = Random().nextInt(999) + 1
        @DrawableRes val icon = notificationIcon
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("SHOW_TELL_A_FRIEND", true)
        val pendingIntent = PendingIntent.getActivity(
            context, notificationId, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        var finalTitle = title
        if(finalTitle.isEmpty()) {
            finalTitle = context.getString(R.string.app_name)
        }
        val mBuilder: NotificationCompat.Builder?
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        mBuilder = NotificationCompat.Builder(context, "com.evtavan.notification_91")
            .setSmallIcon(icon)
            .setContentTitle(finalTitle)
            .setContentText(message)
            .setStyle(bigTextStyle)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.color_blue))
            .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(context)
        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(notificationId, mBuilder.build())
    }

    /**
     * Posts an incoming SOS help alert on the SOS channel. Tapping opens TestYourSelfActivity if
     * that is the current activity, otherwise MainActivity, passing the whole
     * AlertNotificationModel as SOS_HELP_NOTIFICATION plus NOTIFICATION_ALERT. A
     * take-responsibility button opens ResponsibilityActivity with the model's takeResponsibility
     * value and this notification's ID under ACTION_NOTIFICATIONID.
     */
    fun sendSOSNotification(context: Context, alertNotificationModel: AlertNotificationModel) {
        val notificationId = Random().nextInt(999) + 1

        @DrawableRes val icon = notificationIcon
        var intent: Intent
        // This reads SosApplication's current activity when the notification is posted, not when
        // it is tapped. If the user leaves the test screen before tapping, the intent still
        // targets TestYourSelfActivity.
        if(SosApplication.getInstance().currentActivity is TestYourSelfActivity) {
            intent = Intent(context, TestYourSelfActivity::class.java)
        } else {
            intent = Intent(context, MainActivity::class.java)
        }
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // This putExtra overload takes the model only because AlertNotificationModel is Parcelable
        // or Serializable, and it must stay that way.
        intent.putExtra("SOS_HELP_NOTIFICATION", alertNotificationModel)
        intent.putExtra("NOTIFICATION_ALERT", true)
        val pendingIntent = PendingIntent.getActivity(
            context, notificationId, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val intent1 = Intent(context, ResponsibilityActivity::class.java)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent1.putExtra("ACTION_RESPONSIBILITY", alertNotificationModel.takeResponsibility)
        intent1.putExtra("ACTION_NOTIFICATIONID", notificationId)
        // Both PendingIntents use notificationId as the request code but target different
        // activities, so they stay distinct and do not overwrite each other's extras.
        val pendingIntent1 =
            PendingIntent.getActivity(context, notificationId, intent1,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val title = context.getString(R.string.lbl_notification_title_sos_help)
        val mBuilder: NotificationCompat.Builder?
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(alertNotificationModel.msg_alert)
        // The SOS channel's high importance, plus PRIORITY_HIGH below API 26, lets the alert show
        // as a heads-up banner.
        mBuilder = NotificationCompat.Builder(context, "com.evtavan.sosalert")
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(alertNotificationModel.msg_alert)
            .setStyle(bigTextStyle)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .addAction(R.mipmap.app_icon_12,
                context.getString(R.string.lbl_takeresponsibility),
                pendingIntent1)
            .setColor(ContextCompat.getColor(context, R.color.color_blue))
            .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(context)

        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(notificationId, mBuilder.build())
    }

    // on family cancel the SOS
    fun cancelSOSNotification(context: Context,
        alertNotificationModel: AlertNotificationModel) {
        // Shows an informational SOS-cancel or resend-to-me notice with no buttons. The random ID
        // is used only as the notification ID. The content intent wraps an empty Intent under
        // request code 0, as the other two info notices below also do, so all of them share one
        // PendingIntent.
        val notificationId = Random().nextInt(999) + 1

        @DrawableRes val icon = notificationIcon
        val intent = Intent()
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        var title = ""
        var message = ""
        // The type check is exact and case-sensitive, unlike sendGeneralNotification's. Only
        // sos_cancel and sos_help_resend_to_me fill in text; any other type posts a notification
        // with an empty title and message.
        if (alertNotificationModel.type == "sos_cancel") {
            title = context.getString(R.string.lbl_notification_title_sos_cancel)
            // In both handled cases msg_alert must be non-null, or !! throws NullPointerException
            // before anything is posted.
            message = alertNotificationModel.msg_alert!!
        } else if (alertNotificationModel.type == "sos_help_resend_to_me") {
            title = context.getString(R.string.lbl_notification_title_sos_resend_to_me)
            message = alertNotificationModel.msg_alert!!
        }

        val mBuilder: NotificationCompat.Builder?
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        mBuilder = NotificationCompat.Builder(context, "com.evtavan.sosalert")
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(bigTextStyle)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.color_blue))
            .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(context)

        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(notificationId, mBuilder.build())
    }

    /**
     * Tells the user that ownership of an SOS was taken; the target screen is chosen as in
     * sendSOSNotification. The action button, labelled with the resend-SOS string, opens
     * ResponsibilityActivity with the model's takeResponsibility value and this notification's ID.
     */
    fun takeOwnerShipSOSNotification(context: Context,
        alertNotificationModel: AlertNotificationModel) {
        val notificationId = Random().nextInt(999) + 1

        @DrawableRes val icon = notificationIcon
        var intent: Intent
        if(SosApplication.getInstance().currentActivity is TestYourSelfActivity) {
            intent = Intent(context, TestYourSelfActivity::class.java)
        } else {
            intent = Intent(context, MainActivity::class.java)
        }
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("SOS_HELP_NOTIFICATION", alertNotificationModel)
        intent.putExtra("NOTIFICATION_ALERT", true)
        val pendingIntent = PendingIntent.getActivity(
            context, notificationId, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val intent1 = Intent(context, ResponsibilityActivity::class.java)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent1.putExtra("ACTION_RESPONSIBILITY", alertNotificationModel.takeResponsibility)
        intent1.putExtra("ACTION_NOTIFICATIONID", notificationId)
        val pendingIntent1 =
            PendingIntent.getActivity(context, notificationId, intent1,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val title = context.getString(R.string.lbl_notification_title_sos_take_ownership)
        // msg_alert!! throws NullPointerException when the model has no alert message, before the
        // notification is built.
        val message =alertNotificationModel.msg_alert!!
        val mBuilder: NotificationCompat.Builder?
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        mBuilder = NotificationCompat.Builder(context, "com.evtavan.sosalert")
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(bigTextStyle)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .addAction(R.mipmap.app_icon_12,
                context.getString(R.string.lbl_resendSOS),
                pendingIntent1)
            .setColor(ContextCompat.getColor(context, R.color.color_blue))
            .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(context)
        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(notificationId, mBuilder.build())
    }

    /**
     * Uses the same ownership title as takeOwnerShipSOSNotification but has no action button.
     * Tapping always opens MainActivity, whatever the current activity is.
     */
    fun ownershipByMemberSOSNotification(context: Context,
        alertNotificationModel: AlertNotificationModel) {
        val notificationId = Random().nextInt(999) + 1

        @DrawableRes val icon = notificationIcon
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("SOS_HELP_NOTIFICATION", alertNotificationModel)
        intent.putExtra("NOTIFICATION_ALERT", true)
        val pendingIntent = PendingIntent.getActivity(
            context, notificationId, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val title = context.getString(R.string.lbl_notification_title_sos_take_ownership)
        val message = alertNotificationModel.msg_alert!!
        val mBuilder: NotificationCompat.Builder?
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        mBuilder = NotificationCompat.Builder(context, "com.evtavan.sosalert")
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(bigTextStyle)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.color_blue))
            .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(context)
        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(notificationId, mBuilder.build())
    }

    /**
     * An info-only notice about ownership by a member. Unlike the SOS alert methods, its text
     * comes from the model's message field rather than msg_alert. A null message is passed on
     * without !!, so it does not throw here.
     */
    fun takeOwnershipMemberInfoNotification(context: Context,
        alertNotificationModel: AlertNotificationModel) {
        val notificationId = Random().nextInt(999) + 1

        @DrawableRes val icon = notificationIcon
        val intent = Intent()

        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        var title = context.getString(
            R.string.lbl_notification_title_sos_take_ownershipbymember)
        val message = alertNotificationModel.message

        val mBuilder: NotificationCompat.Builder?
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        mBuilder = NotificationCompat.Builder(context, "com.evtavan.sosalert")
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(bigTextStyle)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.color_blue))
            .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(context)
        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(notificationId, mBuilder.build())
    }

    /**
     * An info-only notice that a member resent the SOS. The text comes from model.message, and it
     * shares the empty content intent described in cancelSOSNotification.
     */
    fun resendSOSInfoNotification(context: Context,
        alertNotificationModel: AlertNotificationModel) {
        val notificationId = Random().nextInt(999) + 1

        @DrawableRes val icon = notificationIcon
        val intent = Intent()

        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        val title = context.getString(R.string.lbl_notification_title_sos_resend_bymember)
        val message = alertNotificationModel.message

        val mBuilder: NotificationCompat.Builder?
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        mBuilder = NotificationCompat.Builder(context, "com.evtavan.sosalert")
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(bigTextStyle)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.color_blue))
            .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(context)

        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(notificationId, mBuilder.build())
    }

    // resendNotification
    fun reSendSOSNotification(context: Context, alertNotificationModel: AlertNotificationModel) {
        // Posts a resent SOS to all family members. The tap target is always MainActivity with the
        // model, and the take-responsibility button opens ResponsibilityActivity with this
        // notification's ID, as in sendSOSNotification. msg_alert!! throws NullPointerException
        // when msg_alert is null.
        val notificationId = Random().nextInt(999) + 1

        @DrawableRes val icon = notificationIcon
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("SOS_HELP_NOTIFICATION", alertNotificationModel)
        intent.putExtra("NOTIFICATION_ALERT", true)
        val pendingIntent = PendingIntent.getActivity(
            context, notificationId, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val intent1 = Intent(context, ResponsibilityActivity::class.java)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent1.putExtra("ACTION_RESPONSIBILITY", alertNotificationModel.takeResponsibility)
        intent1.putExtra("ACTION_NOTIFICATIONID", notificationId)
        val pendingIntent1 =
            PendingIntent.getActivity(context, notificationId, intent1,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val title = context.getString(R.string.lbl_notification_title_sos_resend_to_all_family_members)
        val message = alertNotificationModel.msg_alert!!
        val mBuilder: NotificationCompat.Builder?
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        mBuilder = NotificationCompat.Builder(context, "com.evtavan.sosalert")
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .addAction(R.mipmap.app_icon_12,
                context.getString(R.string.lbl_takeresponsibility),
                pendingIntent1)
            .setColor(ContextCompat.getColor(context, R.color.color_blue))
            .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(context)

        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(notificationId, mBuilder.build())
    }

    // checkin notification
    fun sendCheckInNotification(context: Context, alertNotificationModel: AlertNotificationModel) {
        // Posts a check-in notice whose message is the check-in string resource formatted with the
        // model's firstname as its argument. Tapping opens MainActivity with the model and
        // NOTIFICATION_ALERT, the same extras the SOS alerts carry.
        val notificationId = Random().nextInt(999) + 1

        @DrawableRes val icon = notificationIcon
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("SOS_HELP_NOTIFICATION", alertNotificationModel)
        intent.putExtra("NOTIFICATION_ALERT", true)
        val pendingIntent = PendingIntent.getActivity(
            context, notificationId, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val title = context.getString(R.string.lbl_notification_title_sos_checkin)
        val message = context.getString(R.string.lbl_notification_message_checkin, alertNotificationModel.firstname)
        val mBuilder: NotificationCompat.Builder?
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        mBuilder = NotificationCompat.Builder(context, "com.evtavan.sosalert")
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(bigTextStyle)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.color_blue))
            .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(context)

        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(notificationId, mBuilder.build())
    }

    /**
     * Builds the ongoing location-sharing notification and returns it without posting; the caller
     * posts it. Its one button sends action_stop_listen to LocationSharingService through
     * PendingIntent.getService, so that service has to handle this action. No content intent is
     * set, so tapping the body starts nothing.
     */
    fun locationSharingNotification(context: Context, title: String, message: String): Notification {
        @DrawableRes val icon = notificationIcon
        val intent = Intent(context, LocationSharingService::class.java)
        intent.action = "action_stop_listen"
        // The random request code is in 0–99. Because there is no update flag, an equal existing
        // PendingIntent is returned as it is.
        val stopPendingIntent = PendingIntent.getService(
            context, (Math.random() * 100).toInt(), intent,
            PendingIntent.FLAG_IMMUTABLE)
        val mBuilder: NotificationCompat.Builder?
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        // setOngoing stops the user from swiping the notification away. setAutoCancel acts only
        // when a content intent is tapped, and none is set here.
        mBuilder = NotificationCompat.Builder(context, "com.evtavan.locationsharing")
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(bigTextStyle)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .addAction(R.mipmap.app_icon_12,
                context.getString(R.string.lbl_stop_sharing),
                stopPendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.color_blue))
            .setAutoCancel(true)
        return mBuilder.build()
    }

    /**
     * Asks the user a yes/no question about a lapsed SOS. The notification is posted under a fresh
     * random notifyId, not the caller's notificationId. The caller's value travels only to
     * MainActivity as NOTIFICATION_ID, while the Yes and No broadcasts to LapsedSOSReceiver carry
     * notifyId, the ID actually posted, under ACTION_NOTIFICATIONID.
     */
    fun laspedSOSNotification(context: Context, title: String, message: String, notificationId: Int) {
        val notifyId = Random().nextInt(999) + 1
        @DrawableRes val icon = notificationIcon
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("TypeLapsed", true)
        intent.putExtra("notificationMessage", message)
        intent.putExtra("NOTIFICATION_ID", notificationId)
        // The content intent uses notifyId as its request code, so different lapsed-SOS
        // notifications keep their own message and NOTIFICATION_ID extras under
        // FLAG_UPDATE_CURRENT.
        val pendingIntent = PendingIntent.getActivity(
            context, notifyId, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val intentActionYes = Intent(context, LapsedSOSReceiver::class.java)
        // The Yes and No intents target the same receiver with no action and differ only in the
        // ACTION_YES extra. Since matching ignores extras, the two buttons are kept separate by
        // distinct request codes derived from notifyId.
        intentActionYes.putExtra("ACTION_YES", true)
        intentActionYes.putExtra("ACTION_NOTIFICATIONID", notifyId)
        // For example, notifyId 7 gives request code 14 for Yes and 15 for No, and notifyId 8
        // gives 16 and 17. No two notifyIds share a code.
        val yesPendingIntent = PendingIntent.getBroadcast(context, notifyId * 2, intentActionYes,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val intentActionNo = Intent(context, LapsedSOSReceiver::class.java)
        intentActionNo.putExtra("ACTION_YES", false)
        intentActionNo.putExtra("ACTION_NOTIFICATIONID", notifyId)
        val noPendingIntent = PendingIntent.getBroadcast(context, notifyId * 2 + 1, intentActionNo,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val mBuilder: NotificationCompat.Builder?
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        mBuilder = NotificationCompat.Builder(context, "com.evtavan.sosalert")
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(bigTextStyle)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .addAction(R.mipmap.app_icon_12,
                context.getString(R.string.lbl_yes),
                yesPendingIntent)
            .addAction(R.mipmap.app_icon_12,
                context.getString(R.string.lbl_no),
                noPendingIntent)
            .setColor(ContextCompat.getColor(context, R.color.color_blue))
            .setAutoCancel(true)
        val notificationManager = NotificationManagerCompat.from(context)

        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(notifyId, mBuilder.build())
    }

    /**
     * Builds the ongoing timer notification for channel timer_91 and returns it without posting.
     * Below API 26 it returns null, so callers must handle null there.
     */
    fun sendTimerNotification(context: Context, message: String): Notification? {
        @DrawableRes val icon = notificationIcon
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setOngoing keeps this notification from being swiped away. No priority is set, so
            // the timer channel's default importance decides how it shows.
            val mBuilder = NotificationCompat.Builder(context, "com.evtavan.timer_91")
                .setSmallIcon(icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setOngoing(true)
                .setColor(ContextCompat.getColor(context, R.color.color_blue))
            return mBuilder.build()
        } else {
            return null
        }

    }

    /**
     * Returns the background notification; on API 26+ building it also registers the background
     * channel. Below API 26 the builder is null and !! throws NullPointerException, so this must
     * only be called on API 26 or later.
     */
    fun sendBackgroundNotification(context: Context, message: String): Notification {
        val notificationBuilder = getBackgroundNotificationBuilder(context, message)
        return notificationBuilder!!.build()
    }

    /**
     * Creates the background channel at low importance and returns a framework builder for it.
     * Below API 26 it returns null, because the builder's channel constructor is unavailable
     * there.
     */
    private fun getBackgroundNotificationBuilder(context: Context,
        message: String): Notification.Builder? {
        @DrawableRes val smallIcon = notificationIcon
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel: NotificationChannel
            // Registering on every call creates the channel when it is missing. When the ID
            // already exists, the platform keeps that channel's existing sound, lights and
            // vibration.
            channel = NotificationChannel(
                "com.evtavan.background_91", "EvtaVan BackgroundService",
                NotificationManager.IMPORTANCE_LOW
            )
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            channel.setSound(soundUri, audioAttributes)
            val notificationManager = getManager(context)
            notificationManager.createNotificationChannel(channel)
            val title = context.getString(R.string.app_name)
            // Delegates to getAndroidChannelNotification, so the result auto-cancels, is titled
            // with the app name, and shows the message as big text.
            return NotificationUtils.getAndroidChannelNotification(
                title, message, context,
                smallIcon, "com.evtavan.background_91")
        }
        return null
    }
}
