/*
 * Collects app-wide helpers in one singleton: network, GPS and service checks, SMS and call
 * intents, dialogs, date formatting, contacts, media files, shortcuts, widgets, alarms, email and
 * share intents, and Firebase live-location writes. Most helpers are stateless, but many read or
 * write the shared preferences through SharedPreferenceHelper and reach the application singleton
 * through SosApplication.instance. Const.ISDEVLOPERTEST redirects SMS and call targets to a
 * testing number. Some helpers depend on each other: updateAppWidgetStatus also refreshes the SOS
 * shortcut, makeCall falls back to getEmergencyNumber, and the trigger and cancel alarm helpers
 * must build matching PendingIntents for cancellation to work.
 */
package com.evtavan.common

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.ContentProviderOperation
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Insets
import android.graphics.drawable.Icon
import android.location.LocationManager
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.provider.Telephony
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.View
import android.view.WindowInsets
import android.view.WindowMetrics
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.location.LocationRequest
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.model.LiveLocationTimeModel
import com.evtavan.model.PriorityModel
import com.evtavan.model.UserLiveLocationModel
import com.evtavan.receiver.LocationSharingReceiver
import com.evtavan.receiver.WidgetBroadcast
import com.evtavan.views.ShortcutActivity
import com.evtavan.widget.SOSWidget

import id.zelory.compressor.Compressor

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLConnection
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.pow
import kotlin.math.sqrt

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * Kotlin object, so there is one shared instance and every call is made on it without any setup
 * step.
 */
object Utils {
    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the
     * getRequestOption() function below; each read builds a new RequestOptions.
     */
    @get:JvmName("requestOptionRef")
    val requestOption: RequestOptions
        get() = getRequestOption()

    /**
     * Uses the same placeholder drawable while loading and on failure, so a failed image still
     * shows the placeholder.
     */
    fun getRequestOption(): RequestOptions {
        val request = RequestOptions()
        request.placeholder(R.drawable.ic_placeholder)
        request.error(R.drawable.ic_placeholder)
        return request
    }

    /**
     * Sets only an error drawable, so map images show nothing while loading and fall back to the
     * placeholder only on failure.
     */
    fun getMapRequestOption(): RequestOptions {
        val request = RequestOptions()
        request.error(R.drawable.ic_placeholder)
        return request
    }

    fun getDeviceLanguage(): String {
        // Gives only the ISO language code of the default locale, with no country part.
        return Locale.getDefault().language.toString()
    }

    fun isInternetAvail(context: Context): Boolean {
        // True only when the active network has Wi-Fi or cellular transport; any other transport
        // maps to 0 in getConnectionType and reads as offline.
        return getConnectionType(context) != 0
    }

    fun getRandomHourOfDay(): Long { // milisec
        // 1 sec = 1,000
        val hour = (10..24).random()
        // The hour comes from 10..24 inclusive; for example 10 gives 10*60*60*1000 = 36,000,000
        // ms. The largest value, 86,400,000, still fits in Int before widening.
        return (hour * 60 * 60 * 1000).toLong()
    }

    /**
     * Returns 0 when the service is missing or there is no active network or capabilities. Wi-Fi
     * is checked first, so a network with both transports reports 2.
     */
    private fun getConnectionType(context: Context): Int {
        var result = 0 // Returns connection type. 0: none; 1: mobile data; 2: wifi
        var cm: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return result
        cm.run {
            cm.getNetworkCapabilities(cm.activeNetwork)?.run {
                if (hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    result = 2
                } else if (hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    result = 1
                }

            }
        }
        return result
    }


    /**
     * The dialog cannot be dismissed by back or outside touch, only by the OK button. Any
     * exception while building or showing it is printed rather than thrown to the caller.
     */
    fun displayDialogNormalMessage(title: String, msg: String, context: Context) {
        try {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setCancelable(false)
            builder.setMessage(msg)
            builder.setNeutralButton(context.getString(android.R.string.ok)) { dialog, whichButton -> dialog.dismiss() }
            val dialog: AlertDialog = builder.create()
            if (!dialog.isShowing){
                builder.show()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun getStringFromResponse(result: Response<ResponseBody>): String {
        // The !! throws when the response has no body, for example on an error status. OkHttp
        // bodies can be read only once, so the caller must not read this body again.
        return result.body()!!.string()
    }

    /**
     * Returns true if either the GPS or the network provider is on. Each provider check has its
     * own try block, so a failure reading one still lets the other decide.
     */
    fun checkGpsEnable(context: Context): Boolean {
        val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gps_enabled = false
        var network_enabled = false
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return (gps_enabled || network_enabled)
    }

    /**
     * Opens the default SMS app with the number and text filled in through both the smsto: URI and
     * the address and sms_body extras; the user still has to send it. If no activity handles the
     * intent, the exception is printed.
     */
    fun sendSMSForHelp(mPhoneNumber: String, message: String, context: Context) {
        var mPhoneNumber = mPhoneNumber
        // In developer test mode every message goes to the testing number instead of the given
        // one.
        if (Const.ISDEVLOPERTEST) {
            mPhoneNumber = Const.TESTING_PHHONE_NUMBER_SMS
        }
        var uri: Uri
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            uri = Uri.parse(("smsto:" + Uri.encode(mPhoneNumber)))
            intent.data = uri
            intent.putExtra(
                "address",
                mPhoneNumber
            )
            intent.putExtra("sms_body", message)
            // Restricting the intent to the default SMS app's package avoids an app chooser.
            intent.setPackage(Telephony.Sms.getDefaultSmsPackage(context))
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Builds and launches the same intent as sendSMSForHelp; only the caller's message differs.
     */
    fun sendSMSForCheckIn(mPhoneNumber: String, message: String, context: Context) {
        var mPhoneNumber = mPhoneNumber
        if (Const.ISDEVLOPERTEST) {
            mPhoneNumber = Const.TESTING_PHHONE_NUMBER_SMS
        }
        var uri: Uri
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            uri = Uri.parse(("smsto:" + Uri.encode(mPhoneNumber)))
            intent.data = uri
            intent.putExtra(
                "address",
                mPhoneNumber
            )
            intent.putExtra("sms_body", message)
            intent.setPackage(Telephony.Sms.getDefaultSmsPackage(context))
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds and launches the same intent as sendSMSForHelp and sendSMSForCheckIn.
     */
    fun sendSMSForTimerSync(mPhoneNumber: String, message:String, context:Context) {
        var mPhoneNumber = mPhoneNumber
        if (Const.ISDEVLOPERTEST) {
            mPhoneNumber = Const.TESTING_PHHONE_NUMBER_SMS
        }
        var uri: Uri
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            uri = Uri.parse(("smsto:" + Uri.encode(mPhoneNumber)))
            intent.data = uri
            intent.putExtra(
                "address",
                mPhoneNumber
            )
            intent.putExtra("sms_body", message)
            intent.setPackage(Telephony.Sms.getDefaultSmsPackage(context))
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The number is parsed against the given region, so a number without a leading + is read as
     * national. A number that cannot be parsed returns null.
     */
    fun getPhoneNumber(number: String, context: Context, countryCode: String): Pair<String, String>? {
        val phoneUtil =
            PhoneNumberUtil.getInstance()
        var phoneNumber: Phonenumber.PhoneNumber? = null
        try {
            phoneNumber = phoneUtil.parse(number, countryCode)
        } catch (e: NumberParseException) {
        }

        if (phoneNumber == null) {
            return null
        }

        // Example: "+44 7911 123456" gives calling code "44" and national number 7911123456, and
        // "44" is then looked up in countryHashMap.
        val callingCode = phoneNumber.countryCode.toString()
        val nationalNumber = phoneNumber.nationalNumber
        // The !! throws when countryHashMap has no entry for the parsed calling code.
        return Pair(SosApplication.instance.countryHashMap[callingCode]!!, nationalNumber.toString())
    }

    /**
     * Sends every SOSWidget instance id and the new status to WidgetBroadcast, which redraws the
     * widgets, then switches the launcher shortcut to match the status.
     */
    fun updateAppWidgetStatus(context: Context, buttonStatus: Int) {
        // Get all ids
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val thisWidget = ComponentName(context, SOSWidget::class.java)
        val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)

        val widgetBroadcastButton = Intent(context, WidgetBroadcast::class.java)
        widgetBroadcastButton.action = "WIDGET_BUTTON_UPDATE"
        widgetBroadcastButton.putExtra("WIDGET_IDS_KEY", allWidgetIds)
        widgetBroadcastButton.putExtra("WIDGET_BUTTON_STATUS_KEY", buttonStatus)
        context.sendBroadcast(widgetBroadcastButton)
        WriteLog.E(Utils.javaClass.simpleName, "updateAppWidgetStatus")
        WriteLog.E(Utils.javaClass.simpleName, "button status is" + buttonStatus)

        // Status 1 switches the shortcut to the send label; 3 and 4 switch it to the cancel label;
        // any other status leaves the shortcut unchanged.
        when (buttonStatus) {
            1 -> {
                createSOSShortCut(context, true)
            }
            3 -> {
                createSOSShortCut(context, false)
            }

            4 -> {
                createSOSShortCut(context, false)
            }
        }


    }

    /**
     * The application argument is not used; it only forwards to the single-argument overload.
     */
    fun makeCall(app: SosApplication, context: Context) = makeCall(context)

    /**
     * Does nothing unless the auto-call setting is on. Otherwise it places the call 7 seconds
     * later on the main thread.
     */
    fun makeCall(context: Context) {
        if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_AUTOCALL_SYNC", false)) {
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    val intent: Intent = Intent(Intent.ACTION_CALL)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Targets the system telecom package directly. If that launch throws, the
                    // catch block retries without the package restriction.
                    intent.`package` = "com.android.server.telecom"
                    if (Const.ISDEVLOPERTEST) {
                        intent.data = Uri.parse("tel:" + Const.TESTING_PHHONE_NUMBER_SMS)
                    } else {
                        // Dials the auto-dial contact; the default emergency contact and then the
                        // country emergency number are passed in as default values.
                        intent.data = Uri.parse(
                            "tel:" + SharedPreferenceHelper.getPrefString(
                                "PREF_AUTODIAL_CONTACT",
                                SharedPreferenceHelper.getPrefString(
                                    "PREF_DEFAULT_EMERGENCY_CONTACT",
                                    Utils.getEmergencyNumber()
                                )
                            )
                        )
                    }

                    // Without CALL_PHONE permission the intent is silently not started, but the
                    // flag below is still raised.
                    if (ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.CALL_PHONE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        context.startActivity(intent)
                    }
                    // Marks the next 10 seconds as a call started by the app; the second delayed
                    // task clears the flag.
                    SosApplication.instance.isCallProgramatically = true


                    Handler(Looper.getMainLooper()).postDelayed({
                        SosApplication.instance.isCallProgramatically = false
                    }, 10000)
                } catch (e: Exception) {
                    // Fallback: same number choice and permission check, but no telecom package
                    // and no isCallProgramatically flag.
                    val intent: Intent = Intent(Intent.ACTION_CALL)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    if (Const.ISDEVLOPERTEST) {
                        intent.data = Uri.parse("tel:" + Const.TESTING_PHHONE_NUMBER_SMS)
                    } else {
                        intent.data = Uri.parse(
                            "tel:" + SharedPreferenceHelper.getPrefString(
                                "PREF_AUTODIAL_CONTACT",
                                SharedPreferenceHelper.getPrefString(
                                    "PREF_DEFAULT_EMERGENCY_CONTACT",
                                    Utils.getEmergencyNumber()
                                )
                            )
                        )
                    }
                    if (ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.CALL_PHONE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        context.startActivity(intent)
                    }
                }
            }, 7000L)
        }
    }

    /**
     * The ordinal suffix is quoted into the pattern as literal text. For example, day 22 gets
     * suffix "nd", giving pattern " d'nd' MMMM yyyy hh:mm aaa" and text starting " 22nd". The
     * leading space is kept in the result.
     */
    fun getNotificationDateTime(milisec:Long) : String{
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(milisec)
        val num = getDayNumberSuffix(calendar.get(Calendar.DAY_OF_MONTH))
        val sdf = SimpleDateFormat(" d'$num' MMMM yyyy hh:mm aaa", Locale.getDefault())
        return sdf.format(milisec)
    }

    /**
     * Formats the current time as 12-hour time before the day, month and year, with a leading
     * space.
     */
    val paymentDateTime: String
        get() {
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat(" hh:mm dd MMM yyyy aaa", Locale.getDefault())
        return sdf.format(calendar.timeInMillis)
    }

    /**
     * The pattern is parsed with the default locale, so month names must match that locale.
     */
    fun convertDateTimeStringToMilies(date: String, dateFormat: String): Long {
        // Starting from the current time means a ParseException returns the current time in
        // milliseconds, not an error value.
        var convertedDate: Date? = Date()
        val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
        try {
            convertedDate = sdf.parse(date)
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }
        return convertedDate!!.time
    }

    /**
     * Expects an ISO-like timestamp with a numeric offset, such as a seconds field followed by
     * +0000. It returns "" when parsing fails.
     */
    fun convertDatetimeToExpire(date: String) : String {
        return try {
            val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(date)
            val output = SimpleDateFormat("dd MMM yyyy").format(input!!)
            output
        } catch (ex:ParseException){
            ""
        }
    }

    /**
     * Days 11, 12 and 13 take "th" before the last-digit rule; for example 21 gives "st", 12 gives
     * "th" and 23 gives "rd".
     */
    private fun getDayNumberSuffix(day: Int): String {
        return if (day >= 11 && day <= 13) {
            "th"
        } else when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }

    /**
     * The dialog is shown right away and cannot be cancelled by the user, so the caller must keep
     * it and pass it to dismissProgressDialog.
     */
    fun displayProgressDialog(context: Context, msg: String): Dialog {
        val mProgressDialog = ProgressDialog.progressDialog(context, msg)
        mProgressDialog.setCancelable(false)
        mProgressDialog.show()
        return mProgressDialog
    }

    /**
     * Accepts null and a dialog that is already hidden, so it can be called safely from every exit
     * path.
     */
    fun dismissProgressDialog(dialog: Dialog?) {
        if (dialog != null) {
            if (dialog.isShowing) dialog.dismiss()
        }
    }



    /**
     * Matches by fully qualified class name against the running services that ActivityManager
     * reports, and logs the first match.
     */
    fun isMyServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                WriteLog.E(javaClass.simpleName + "_Running Service", service.service.className)
                return true
            }
        }
        return false
    }

    /**
     * Inserts a local raw contact with no account, then adds name and mobile-number rows only for
     * the non-null arguments, all in one batch.
     */
    fun addContact(displayName: String?, s: String?, context : Context): Boolean {
        val ops = ArrayList<ContentProviderOperation>()
        // This insert must stay first in ops, because the data rows below use back reference 0 to
        // pick up its new raw contact id.
        ops.add(
            ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build()
        )

        displayName?.let {
            ops.add(
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                    )
                    .withValue(
                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        displayName
                    ).build()
            )
        }
        s?.let {
            ops.add(
                ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                        0
                    )
                    .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                    )
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, s)
                    .withValue(
                        ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                    )
                    .build()
            )
        }

        try {
            // A failure of the batch is printed, not thrown; the method returns false in every
            // case.
            context.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun String.isValidEmail(): Boolean {
        // The empty check runs first, so "" is rejected without running the email pattern.
        return !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
    }

    /**
     * Returns false for a null number. Otherwise it asks the contacts provider's phone lookup,
     * which matches numbers as phone numbers rather than exact strings.
     */
    fun contactExists(_activity: Context, number: String?): Boolean {
        // number is the phone number
        if (number!=null) {
            val lookupUri =
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
            val mPhoneNumberProjection = arrayOf(
                ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER,
                ContactsContract.PhoneLookup.DISPLAY_NAME
            )
            // The cursor is closed by use; any matching row gives true.
            _activity.contentResolver.query(lookupUri, mPhoneNumberProjection, null, null, null)!!
                .use { cur ->
                    return cur.moveToFirst()
                }
        }else{
            return false
        }
    }

    fun dp2px(resources: Resources, dp: Float): Float {
        val scale = resources.displayMetrics.density
        // The 0.5 offset is for rounding but the result stays a Float; for example 16 dp at
        // density 2.0 gives 32.5.
        return dp * scale + 0.5f
    }

    fun sp2px(resources: Resources, sp: Float): Float {
        // scaledDensity includes the user's font-size setting, so the same sp can give different
        // pixels on one device. No rounding offset is added here.
        val scale = resources.displayMetrics.scaledDensity
        return sp * scale
    }

    /**
     * Uses the given view's window token, so the view must be attached to a window. Errors are
     * printed rather than thrown.
     */
    fun hideSoftKeyBoard(mContext:Context, view: View) {
        try {
            val inputMethodManager =
                mContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                view.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps true to 1 and false to 0; convertIntToBool is the reverse mapping.
     */
    fun Boolean.toInt() = if (this) 1 else 0

    fun convertIntToBool(value: Int): Boolean{
        // Only 1 reads as true; 0, 2 and -1 all give false.
        return when(value) {
            1 -> true
            else -> false
        }
    }

    val notificationIcon: Int
        get() = R.mipmap.ic_notification_icon

    /**
     * Returns true when the video lasts at most 30,000 ms; exactly 30 seconds still passes.
     */
    fun checkVideoFileLength(context: Context, videoFile:File) : Boolean {
        val retriever = MediaMetadataRetriever()
        val duration = try {
            // If the data source cannot be opened, the exception propagates to the caller after
            // the retriever is released.
            retriever.setDataSource(context, Uri.fromFile(videoFile))
            val time =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val timeInMillisec = time?.toLong()
            // An unknown duration counts as short enough
            timeInMillisec ?: 0
        } finally {
            retriever.release()
        }
        if (duration <= 30000){
            return true
        }else{
            return false
        }
    }

    /**
     * Guesses from the file name extension alone, so "clip.mp4" passes while an unknown extension
     * gives null and false. The file's contents are never read.
     */
    fun isVideoFile(path: String): Boolean {
        val mimeType = URLConnection.guessContentTypeFromName(path)
        return mimeType != null && mimeType.startsWith("video")
    }

    /**
     * Below API 25 (N_MR1) there is no ShortcutManager, so the method returns at once.
     */
    fun createSOSShortCut(context : Context, isSendSOS : Boolean){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        val mgr: ShortcutManager = context.getSystemService(
            ShortcutManager::class.java
        )

        lateinit var shortcut : ShortcutInfo
        if (isSendSOS){

            // Both branches use the same shortcut id, so the one launcher shortcut flips between
            // the send and cancel labels and icons; both open ShortcutActivity.
            shortcut = ShortcutInfo.Builder(context, "shortcut_send_sos")
                // The shortcuts short label
                .setShortLabel(context.getString(R.string.lbl_send_sos))
                // The shortcuts long label
                .setLongLabel(context.getString(R.string.lbl_send_sos))
                // The icon that will be shown for the shortcut.
                .setIcon(
                    Icon.createWithResource(
                        context,
                        R.mipmap.ic_launcher_foreground
                    )
                )
                // The intent that will be fired when the shortcut is called.
                .setIntent(Intent(Intent.ACTION_VIEW, null, context, ShortcutActivity::class.java))
                .build()
        }else{
            // Cancel state: same id and target activity as the send branch, with the cancel label
            // and a different icon.
            shortcut = ShortcutInfo.Builder(context, "shortcut_send_sos")
                // The shortcuts short label
                .setShortLabel(context.getString(R.string.lbl_cancel_sos))
                // The shortcuts long label
                .setLongLabel(context.getString(R.string.lbl_cancel_sos))
                // The icon that will be shown for the shortcut.
                .setIcon(Icon.createWithResource(context, R.mipmap.app_icon_12))
                // The intent that will be fired when the shortcut is called.
                .setIntent(Intent(Intent.ACTION_VIEW, null, context, ShortcutActivity::class.java))
                .build()
        }

        // Update
        if (mgr.updateShortcuts(java.util.Arrays.asList(shortcut))) {
            // Shortcut successfully updated.
            mgr.dynamicShortcuts = java.util.Arrays.asList(shortcut)
        }
    }

    /**
     * The file is created empty in the app's external Pictures directory.
     */
    fun createImageFile(context: Context): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_" + timeStamp + "_"
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile inserts random digits between the prefix and ".jpg", so two calls in the
        // same second still get different names. If the directory is null, the system temp
        // directory is used.
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    /**
     * Same scheme as createImageFile, using the Movies directory and a ".mp4" suffix.
     */
    fun createVideoFile(context: Context): File {
        // Create a video file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val videoFileName = "VIDEO_" + timeStamp + "_"
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        return File.createTempFile(videoFileName, ".mp4", storageDir)
    }

    /**
     * A missing source returns silently. FileOutputStream creates or truncates the destination,
     * and both channels are closed by use even on error.
     */
    fun copyFile(sourceFile: File, destFile: File){

        if (!sourceFile.exists()) {
            return
        }

        FileInputStream(sourceFile).channel.use { source ->
            FileOutputStream(destFile).channel.use { destination ->
                destination.transferFrom(source, 0, source.size())
            }
        }
    }

    fun getS3Url(bucketname : String, key : String): String{
        // Builds a path-style S3 address with the bucket and then the key as path segments; the
        // key is not URL-encoded.
        return "https://s3.amazonaws.com/$bucketname/$key"
    }

    /**
     * Scales the image down to fit within 640x480 and writes it as JPEG at quality 75. destfile is
     * used as the output directory path, not a file name. Returns null on IOException.
     */
    fun getCompressImage(context : Context, sourcefile : File, destfile : String): File? {
        var compressedImage : File? = null
        try {
            compressedImage = Compressor(context)
                .setMaxWidth(640)
                .setMaxHeight(480)
                .setQuality(75)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(destfile)
                .compressToFile(sourcefile)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return compressedImage
    }

    /**
     * For example, "Help" with media URL "u" gives "Help, MediaUrl : u". The default is used only
     * when the result is still empty, so an empty message with a URL gives ", MediaUrl : u".
     */
    fun appendMessage(message: String, imageurl: String, defualtMessage : String): String {
        var returnstring = message
        if (!TextUtils.isEmpty(imageurl)) {
            returnstring += ", MediaUrl : $imageurl"
        }

        if (returnstring.isEmpty()) {
            returnstring = defualtMessage
        }
        return returnstring
    }

    /**
     * Checks whether the Wear OS companion package is installed by asking PackageManager for it; a
     * NameNotFoundException means it is not.
     */
    fun wearbleInstalledOrNot(context: Context) : Boolean {
        var isWearAppInstalled = false
        val packageManager = context.packageManager
        try {
            val packageName = "com.google.android.wearable.app"
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            isWearAppInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            isWearAppInstalled = false
        }

        return isWearAppInstalled
    }

    /**
     * Asks for high-accuracy fixes about every 10 s and accepts them as often as every 5 s.
     */
    fun createLocationRequest(): LocationRequest {
        val mLocationRequest: LocationRequest = LocationRequest.create()
        mLocationRequest.interval = 10000
        mLocationRequest.fastestInterval = 5000
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        return mLocationRequest
    }

    /**
     * Deletes every stored preference except the keys listed below, so configuration, tutorial and
     * country settings survive.
     */
    fun clearSharePrefKeys() {
        val ignoreSharePrefs = ArrayList<String>()
            ignoreSharePrefs.add("PREF_AWSKEY")
            ignoreSharePrefs.add("PREF_AWSBUCKET")
            ignoreSharePrefs.add("PREF_IS_SOSCONTACT_REMINDER_START")
            ignoreSharePrefs.add("PREF_AWSSECERET")
            ignoreSharePrefs.add("PREF_GCM_REG_ID")
            ignoreSharePrefs.add("PREF_SHOWTUTORIAL")
            ignoreSharePrefs.add("PREF_COUNTRYCODE")
            ignoreSharePrefs.add("PREF_COUNTRYCODENUMBER")
            ignoreSharePrefs.add("PREF_SHORTEN_URL")
            ignoreSharePrefs.add("PREF_APP_FEATURE")
            ignoreSharePrefs.add("PREF_HOW_IT_WORKS")
            ignoreSharePrefs.add("PREF_PRIVACY_POLICY")
            ignoreSharePrefs.add("PREF_TERM_CONDITION")
            ignoreSharePrefs.add("PREF_INVITE_MESSAGE")
            ignoreSharePrefs.add("PREF_TELL_FRIEND_MESSAGE")
            ignoreSharePrefs.add("PREF_TELL_FRIEND_SHARE_MESSAGE")
            ignoreSharePrefs.add("PREF_FAQ")
            ignoreSharePrefs.add("PREF_HAS_NEW_FEATURE")
            ignoreSharePrefs.add("PREF_ALLOW_API_SECURITY")
            ignoreSharePrefs.add("PREF_CONFERENCE_ENDCALLBACK")
            ignoreSharePrefs.add("PREF_CONFERENCE_DOMAIN")

        // Each key that is not in the keep list is removed through SharedPreferenceHelper, and
        // each key is logged as deleted or kept.
        val allEntries = SosApplication.instance.sharedPreferences.all
        for (entry in allEntries.entries) {
            if (!ignoreSharePrefs.contains(entry.key)) {
                WriteLog.E("KEY_DELETE", entry.key)
                SharedPreferenceHelper.removeKey(entry.key)
            }else{
                WriteLog.E("KEY_SAVE", entry.key)
            }
        }
    }

    /**
     * Without attachments it sends a multi-send intent with no stream. Exactly one attachment goes
     * through the single-send overload, and two or more are attached as an EXTRA_STREAM list.
     */
    fun getSendSupportEmailIntent(email: String, subject: String?,
        body: String?, logfiles: ArrayList<Uri>?
    ): Intent {
        val emailIntent: Intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, body)

        if (logfiles == null || logfiles.isEmpty()) {
            emailIntent.type = "plain/text"
        } else if (logfiles.size == 1) {
            return getSendSupportEmailIntent(email,subject,body,logfiles[0])
        } else if (logfiles.size > 1) {
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, logfiles)
            emailIntent.type = "text/plain"
        }
        return emailIntent
    }

    /**
     * The log is attached only when its URI text ends in ".zip"; any other URI, or null, sends
     * text only.
     */
    private fun getSendSupportEmailIntent(email: String, subject: String?, body: String?, logfile: Uri?): Intent {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, body)

        if (logfile != null && logfile.toString().endsWith(".zip")) {
            emailIntent.putExtra(Intent.EXTRA_STREAM, logfile)
            emailIntent.type = "application/rfc822"
        } else {
            emailIntent.type = "plain/text"
        }
        return emailIntent
    }

    /**
     * Builds ten entries whose ids run from 1 to 10 in display order, so an entry's id is its
     * position plus one.
     */
    fun getSpinnerPriority(context: Context) : ArrayList<PriorityModel>{
        val mArrayList = ArrayList<PriorityModel>()
        mArrayList.add(
            PriorityModel(
                context.getString(R.string.priority_immediately),
                1
            )
        )
        mArrayList.add(
            PriorityModel(
                context.getString(R.string.priority_1_min),
                2
            )
        )
        mArrayList.add(
            PriorityModel(
                context.getString(R.string.priority_2_min),
                3
            )
        )
        mArrayList.add(
            PriorityModel(
                context.getString(R.string.priority_3_min),
                4
            )
        )
        mArrayList.add(
            PriorityModel(
                context.getString(R.string.priority_4_min),
                5
            )
        )
        mArrayList.add(
            PriorityModel(
                context.getString(R.string.priority_5_min),
                6
            )
        )
        mArrayList.add(
            PriorityModel(
                context.getString(R.string.priority_6_min),
                7
            )
        )
        mArrayList.add(
            PriorityModel(
                context.getString(R.string.priority_7_min),
                8
            )
        )
        mArrayList.add(
            PriorityModel(
                context.getString(R.string.priority_8_min),
                9
            )
        )
        mArrayList.add(
            PriorityModel(
                context.getString(R.string.priority_9_min),
                10
            )
        )
        return mArrayList
    }

    /**
     * Overwrites the node at firebaseDatabaseRef/<user id>/<hash> with the model and a timestamp
     * in the form dd-MMM HH:mm:ss. The completion result is ignored.
     */
    fun updateLiveLocation(hash: String, location: String, status : Int){
        val selfid = SharedPreferenceHelper.getPrefString("PREF_AUTH_USER_ID","")!!
        var sdf = SimpleDateFormat("dd-MMM HH:mm:ss")
        val currentDateAndTime: String = sdf.format(Date())
        val userLiveLocation = UserLiveLocationModel(hash, location, status, currentDateAndTime)
        val firebaseDatabaseRef = SosApplication.instance.firebaseDatabaseRef
        firebaseDatabaseRef.child(selfid).child(userLiveLocation.hash)
            .setValue(userLiveLocation, object : DatabaseReference.CompletionListener{
                override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {

                }

            })
    }

    /**
     * Same write as the overload above, but it notifies the callback when Firebase completes; the
     * error argument is not checked, so failure also reaches onComplete.
     */
    fun updateLiveLocation(hash: String, location: String, status : Int, locationUpdateCallback: LocationUpdateCallback){
        val selfid = SharedPreferenceHelper.getPrefString("PREF_AUTH_USER_ID","")!!
        var sdf = SimpleDateFormat("dd-MMM HH:mm:ss")
        val currentDateAndTime: String = sdf.format(Date())
        val userLiveLocation = UserLiveLocationModel(hash, location, status, currentDateAndTime)
        val firebaseDatabaseRef = SosApplication.instance.firebaseDatabaseRef
        firebaseDatabaseRef.child(selfid).child(userLiveLocation.hash)
            .setValue(userLiveLocation, object : DatabaseReference.CompletionListener{
                override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
                    locationUpdateCallback.onComplete()
                }

            })
    }

    /**
     * A word longer than 3 characters becomes ".." plus its last three, so "abcdef" gives "..def";
     * words of 3 characters or fewer come back unchanged.
     */
    fun getLast3CharFromString(word: String):String{
        if (word.length==3){
            return word
        }else{
            var finalString = word
            if (word.length > 3) {
                finalString = "..${word.substring(word.length - 3)}"
            }
            return finalString
        }
    }

    /**
     * Returns the diagonal in inches from the pixel size divided by the physical dpi on each axis.
     */
    fun getPhoneInchSize(activity: Activity) : Double{
        // Assigning variables
        val mDisplayMetrics = DisplayMetrics()
        val mWidthPixels: Int
        val mHeightPixels: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Density values are needed for the inch conversion below
            mDisplayMetrics.setTo(activity.resources.displayMetrics)
            val windowMetrics: WindowMetrics = activity.windowManager.currentWindowMetrics
            val insets: Insets =
                windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            // On API 30 and up, the system bar insets are subtracted from the window bounds, so
            // the result covers only the usable area.
            mWidthPixels = windowMetrics.bounds.width() - insets.left - insets.right
            mHeightPixels =
                windowMetrics.bounds.height() - insets.top - insets.bottom
            val x: Double = mWidthPixels / mDisplayMetrics.xdpi.toDouble()
            val y: Double = mHeightPixels / mDisplayMetrics.ydpi.toDouble()
            // Example: 1080 px at 400 xdpi gives 2.7 in and 2160 px at 400 ydpi gives 5.4 in, so
            // the diagonal is sqrt(7.29+29.16), about 6.04 in.
            return sqrt(x.pow(2.0) + y.pow(2.0))
        } else {
            // Before API 30, the default display's metrics give both the pixel size and the dpi
            // values.
            activity.windowManager.defaultDisplay.getMetrics(mDisplayMetrics)
            mWidthPixels = mDisplayMetrics.widthPixels
            mHeightPixels = mDisplayMetrics.heightPixels
            val x: Double = mWidthPixels/mDisplayMetrics.xdpi.toDouble()
            val y: Double = mHeightPixels/mDisplayMetrics.ydpi.toDouble()
            return sqrt(x.pow(2.0) + y.pow(2.0))
        }

    }

    /**
     * Opens the URL in a Chrome custom tab using the app's dark blue toolbar and navigation
     * colors.
     */
    fun openChromeCustomTab(url:String, context: Context){
        try {
            val builder = CustomTabsIntent.Builder()
            val params = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ContextCompat.getColor(context, R.color.color_new_darkblue))
                .setNavigationBarColor(ContextCompat.getColor(context, R.color.color_new_darkblue))
                .setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.color_new_darkblue))
                .build()
            // The colors are set only for the dark color scheme; in light mode the tab keeps its
            // default colors.
            builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, params)
            val customTabsIntent = builder.build()
            // Pinning the package to Chrome means that without Chrome the launch throws, and the
            // catch only prints it.
            customTabsIntent.intent.`package` = "com.android.chrome"
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // NEW_TASK lets the tab start from a non-activity context.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            customTabsIntent.launchUrl(context, Uri.parse(url))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Each entry holds a label, an id from 1 to 4, and a duration in minutes: 15, 60, 180 and 480.
     */
    fun getLiveLocationTime(context : Context): ArrayList<LiveLocationTimeModel>{
        val timeList = ArrayList<LiveLocationTimeModel>()
        timeList.add(LiveLocationTimeModel(context.getString(R.string.live_location_min,15),1, 15))
        timeList.add(LiveLocationTimeModel(context.getString(R.string.live_location_hour,1),2, 60))
        timeList.add(LiveLocationTimeModel(context.getString(R.string.live_location_hours,3),3, 180))
        timeList.add(LiveLocationTimeModel(context.getString(R.string.live_location_hours,8),4, 480))
        return timeList
    }

    /**
     * Schedules a LocationSharingReceiver broadcast to end location sharing. timeFromSendLocation
     * is in minutes, and -1 means use the saved setting.
     */
    fun triggerAlarmForStopLocationSharing(context: Context, timeFromSendLocation : Int){
        val mAlarmManager: AlarmManager? =
             context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        val mIntent = Intent(context, LocationSharingReceiver::class.java)
        // Request code 11234 and this exact intent must match cancelAlarmForStopLocationSharing,
        // or that method cannot find and cancel this alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 11234,
            mIntent,  PendingIntent.FLAG_IMMUTABLE
        )

        // The saved value is in minutes with 15 as the default, so the default gives 15*60*1000 =
        // 900,000 ms.
        val liveLocationMillis = SharedPreferenceHelper.getPrefInt("PREF_SETTING_LIVE_LOCATION_TIME", 15)*60*1000

        val cal: Calendar = Calendar.getInstance()
        if (timeFromSendLocation == -1){
            cal.add(Calendar.MILLISECOND, liveLocationMillis)
        }else{
            // For example, 60 minutes adds 3,600,000 ms to the current time.
            cal.add(Calendar.MILLISECOND, (timeFromSendLocation*60*1000))
        }

        // Cancelling first drops any alarm already scheduled for the same PendingIntent before the
        // new one is set.
        mAlarmManager?.cancel(pendingIntent);

        // An exact RTC_WAKEUP alarm fires at wall-clock time and wakes the device. The !! throws
        // if the alarm service is missing.
        mAlarmManager!!.setExact(AlarmManager.RTC_WAKEUP, cal.timeInMillis, pendingIntent)
    }

    /**
     * Rebuilds the same PendingIntent as triggerAlarmForStopLocationSharing, with request code
     * 11234 and the same receiver, so the cancel matches the pending alarm.
     */
    fun cancelAlarmForStopLocationSharing(context: Context){
        val mAlarmManager: AlarmManager? =
            context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        val mIntent = Intent(context, LocationSharingReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            context, 11234,
            mIntent,  PendingIntent.FLAG_IMMUTABLE
        )

        mAlarmManager?.cancel(pendingIntent);
    }

    /**
     * Wraps a plain-text send intent in a chooser titled by lbl_share_to.
     */
    fun shareObject(context: Context, message: String) {
        val sharingIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, message)
            type = "text/plain"
        }
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.lbl_share_to)))
    }

    /**
     * Copies the server's user settings JSON into preferences. getString, getInt and getBoolean
     * throw JSONException for a missing key and stop the remaining writes, while earlier writes
     * stay; the opt calls fall back to false or 0.
     */
    fun updateUserPrefData(jsonSetting: JSONObject) {
        SharedPreferenceHelper.setPrefString("PREF_USERNAME", jsonSetting.getString("name"))
        SharedPreferenceHelper.setPrefString("PREF_DEVICEID", jsonSetting.getString("device_id"))
        SharedPreferenceHelper.setPrefInt("PREF_TOTAL_ALERT", jsonSetting.getInt("alerts"))
        SharedPreferenceHelper.setPrefString("PREF_TOTAL_ALERT_MSG", jsonSetting.getString("msg"))

        SharedPreferenceHelper.setPrefString("PREF_SOS_CALLNUMBER", jsonSetting.getString("call"))
        SharedPreferenceHelper.setPrefString("PREF_PAYM_NUMBER", jsonSetting.getString("number"))
        SharedPreferenceHelper.setPrefString("PREF_SAVE_AMOUNT", jsonSetting.getString("save_amount"))
        SharedPreferenceHelper.setPrefBoolean("PREF_SUBSCRIPTION", jsonSetting.getBoolean("subscription"))
        SharedPreferenceHelper.setPrefBoolean("PREF_SHOW_UPGRADE_SCREEN", jsonSetting.optBoolean("show_upgrade"))
        SharedPreferenceHelper.setPrefInt("PREF_COUNT_INSTANCE", jsonSetting.optInt("upgrade_count"))
        SharedPreferenceHelper.setPrefString("PREF_TELL_LINK", jsonSetting.getString("tell_link"))
        SharedPreferenceHelper.setPrefString("PREF_TELL_TEXT", jsonSetting.getString("tell_text"))
        SharedPreferenceHelper.setPrefBoolean("PREF_TELL_SHOW", jsonSetting.getBoolean("tell_show"))

        SharedPreferenceHelper.setPrefString("PREF_TELL_H1", jsonSetting.getString("tell_h1"))
        SharedPreferenceHelper.setPrefString("PREF_TELL_P1", jsonSetting.getString("tell_p1"))
        SharedPreferenceHelper.setPrefString("PREF_TELL_H2", jsonSetting.getString("tell_h2"))
        SharedPreferenceHelper.setPrefString("PREF_TELL_P2", jsonSetting.getString("tell_p2"))
        SharedPreferenceHelper.setPrefString("PREF_TELL_CODE", jsonSetting.getString("code"))
        SharedPreferenceHelper.setPrefString("PREF_TELL_MSG", jsonSetting.getString("tell_msg"))
        SharedPreferenceHelper.setPrefBoolean("PREF_IS_HELP_SEND", jsonSetting.getBoolean("is_help_send"))
        SharedPreferenceHelper.setPrefString("PREF_CUSTOMER_REFRENCE", jsonSetting.getString("customer_ref"))
        SharedPreferenceHelper.setPrefString("PREF_REFERRAL_CODE", jsonSetting.getString("referral_code"))
        SharedPreferenceHelper.setPrefInt("PREF_MEMBER_COUNT", jsonSetting.getInt("membercount"))
        SharedPreferenceHelper.setPrefString("PREF_EMERGANCY_CONTACT", jsonSetting.getString("phone_no"))
        SharedPreferenceHelper.setPrefBoolean("PREF_IS_SOS_TESTED", jsonSetting.optBoolean("sos_tested"))
        SharedPreferenceHelper.setPrefString("PREF_DIALOGTYPE", jsonSetting.getString("diglogType"))
        SharedPreferenceHelper.setPrefString("PREF_PAYMENT_TYPE", jsonSetting.getString("paymentType"))

        SharedPreferenceHelper.setPrefString("PREF_EXPIREDATE", jsonSetting.getString("expiry"))
        SharedPreferenceHelper.setPrefInt("PREF_IS_PAID_USER", jsonSetting.getInt("is_this_paid"))

        SharedPreferenceHelper.setPrefString("PREF_FIRSTNAME", jsonSetting.getString("fisrtname"))
        SharedPreferenceHelper.setPrefString("PREF_LASTNAME", jsonSetting.getString("lastname"))
        SharedPreferenceHelper.setPrefString("PREF_EMAIL", jsonSetting.getString("email"))
        SharedPreferenceHelper.setPrefString("PREF_DEVICETYPE", jsonSetting.getString("devicetype"))
        SharedPreferenceHelper.setPrefBoolean("PREF_BUSINESS_USER", jsonSetting.getBoolean("is_business_user"))
        SharedPreferenceHelper.setPrefString("PREF_CONFERENCE_ROOM", jsonSetting.getString("conference_room"))
        SharedPreferenceHelper.setPrefString("PREF_CONFERENCE_URL", jsonSetting.getString("conference_url"))
        SharedPreferenceHelper.setPrefString("PREF_DEFAULT_EMERGENCY_CONTACT", jsonSetting.getString("emergency_contact"))
        SharedPreferenceHelper.setPrefInt("PREF_CONFERENCE_COUNT", jsonSetting.getInt("conference_count"))
        // The settlement flag is optional; when it is absent, both settlement preferences keep
        // their old values.
        if (jsonSetting.has("isSettelementEnable")) {
            SharedPreferenceHelper.setPrefBoolean("PREF_ISSETTELEMENTENABLE", jsonSetting.getBoolean("isSettelementEnable"))
            // The settlement currency is read and stored only when the flag is true.
            if (jsonSetting.getBoolean("isSettelementEnable")) {
                SharedPreferenceHelper.setPrefString(
                    "PREF_SETTELEMENT_CURRENCY",
                    jsonSetting.getString("settlementCurrency")
                )
            }
        }
    }

    /**
     * Concatenates the saved country calling code and contact number, with "" as the default for
     * each part.
     */
    fun getPhoneNumber(): String{
        return SharedPreferenceHelper.getPrefString(
            "PREF_COUNTRYCODENUMBER",
            ""
        ) + SharedPreferenceHelper.getPrefString("PREF_CONTACT", "")
    }

    /**
     * The JvmName stops the property getter from clashing on the JVM with the getEmergencyNumber()
     * function below.
     */
    @get:JvmName("emergencyNumberRef")
    val emergencyNumber: String
        get() = getEmergencyNumber()

    /**
     * Looks up the emergency number for the saved country code and gives "" when the helper
     * returns null.
     */
    fun getEmergencyNumber() : String{
        return EmergencyPhoneHelper.getsInstance().getEmergencyNumber(
            SharedPreferenceHelper.getPrefString(
                "PREF_COUNTRYCODE",
                ""
            )!!
        ) ?: ""
    }

    /**
     * Sends an implicit broadcast with the registration flag and one SOS state.
     */
    fun sendBroadcastToAuto(context: Context){
        val intent = Intent()
        intent.action = "SOS_STATUS_FROM_PHONE"
        intent.putExtra("ISREGISTER", SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false))
        // The checks run in order: active wins over disabled, and maintenance also reports
        // STATE_DISABLE. Only when none is set does it send STATE_NORMAL.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE",false)){
            intent.putExtra("AUTO_SOS_STATE", "STATE_ACTIVE")
        }else if(SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE",false)) {
            intent.putExtra("AUTO_SOS_STATE", "STATE_DISABLE")
        } else if(SharedPreferenceHelper.getPrefBoolean("PREF_IS_UNDER_MAINTENCE",false)) {
            intent.putExtra("AUTO_SOS_STATE", "STATE_DISABLE")
        } else {
            intent.putExtra("AUTO_SOS_STATE", "STATE_NORMAL")
        }
        context.sendBroadcast(intent)
    }
}
