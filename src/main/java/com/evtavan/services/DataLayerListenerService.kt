/*
 * Turns data items from a paired wearable into local SOS state, alarms, calls and broadcasts.
 * onDataChanged matches each changed item's path exactly. For the count path it reads a
 * button-state flag from the DataMap and records the state in shared preferences through the
 * application's shared editor. Depending on that flag it may schedule or cancel HelpReceiver and
 * AlarmReceiver alarms, place a call, or run cancelSoS. It then applies the editor and broadcasts
 * the button state to widgets and tiles. The alarm and pending-intent fields persist across
 * events, so a cached sender is reused for as long as the service instance lives.
 */
package com.evtavan.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.text.TextUtils

import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.WearableListenerService
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.Const
import com.evtavan.common.NotificationUtils
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.model.CancelRequestModel
import com.evtavan.receiver.AlarmReceiver
import com.evtavan.receiver.CheckRegisterReceiver
import com.evtavan.receiver.HelpReceiver
import com.evtavan.retrofit.ApiBuider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import unnamed.WebServicesInterface

/**
 * Handles data items from the wearable under /EVTAVAN/count, /EVTAVAN/timer and
 * /EVTAVAN/checkRegister, and ignores every other path.
 */
class DataLayerListenerService : WearableListenerService() {

    // sharepreference
    private var sharedPreferences: SharedPreferences? = null
    //Variable for store alarm object
    private var ALARM: AlarmManager? = null
    /**
     * Obtained at the start of each count event, before the flag branches, because both the
     * disable and deactivate branches cancel through it.
     */
    private var ALARM_HELP: AlarmManager? = null
    //Variable for creating pending intent
    private var sender: PendingIntent? = null
    /**
     * Rebuilt on every use from _idhelp, so it always matches the request code currently stored
     * under PREF_ALARMHELPID.
     */
    private var sender_help: PendingIntent? = null
    //Variable for store provide alram id for pending intent
    private var _id: Int = 0
    /**
     * Request code of the help alarm; it is persisted so that a later deactivate event can rebuild
     * an identical PendingIntent and cancel it.
     */
    private var _idhelp: Int = 0

    /**
     * Only logs after the base call; capability changes affect no state here.
     */
    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        super.onCapabilityChanged(capabilityInfo)
        WriteLog.E("onCapabilityChanged", "onCapabilityChanged(): $capabilityInfo")
    }

    /**
     * Preferences are re-read on every callback. The events in one buffer are handled in order,
     * and each one separately.
     */
    override fun onDataChanged(dataEvents: DataEventBuffer) {
        sharedPreferences = SosApplication.instance.sharedPreferences
        for (event in dataEvents) {
            // Deleted items are ignored; only changed or new items are processed.
            if (event.type == DataEvent.TYPE_CHANGED) {
                val item = event.dataItem
                // compareTo returning 0 means an exact, case-sensitive path match. A null path
                // throws here.
                if (item.uri.path!!.compareTo("/EVTAVAN/count") == 0) {
                    WriteLog.E(DataLayerListenerService::class.java.simpleName, "Mobile Call DataLayerListenerService")
                    val dataMap = DataMapItem.fromDataItem(item).dataMap
                    val context = this
                    ALARM_HELP = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    val sharePreferenceEditor = SosApplication.instance.sharePreferenceEditor
                    // A flag matching none of the three constants skips every branch, but the
                    // preferences are still applied and the state broadcasts still go out.
                    if (dataMap.getInt("BUTTONSTATEFLAG") == Const.STARTDISABLESOS) {
                        WriteLog.E("STATE", "DISABLE")
                        // disable
                        sharePreferenceEditor.putBoolean("PREF_DISABLE_STATE", true)
                        // Zero means no disable time is stored yet, so repeated disable messages
                        // keep the first timestamp.
                        if (sharedPreferences!!.getLong("PREF_ALARMDISABLETIME", 0) == 0L) {
                            sharePreferenceEditor.putLong("PREF_ALARMDISABLETIME", System.currentTimeMillis())
                        }
                        if (dataMap.getBoolean("CALLHELPRECEIVER", false)) {
                            // confirm help
                            NotificationUtils.sendAlertNotification(context, this@DataLayerListenerService.resources.getString(R.string.aler_sendsos))
                            // A stored 0 means no help alarm id yet. A new id is then derived from
                            // the current time truncated to Int plus 2; otherwise the stored id is
                            // reused so the cancel below hits the earlier alarm.
                            if (SosApplication.instance.sharedPreferences.getInt("PREF_ALARMHELPID", 0) == 0) {
                                _idhelp = System.currentTimeMillis().toInt() + 2
                            } else {
                                _idhelp = SosApplication.instance.sharedPreferences.getInt("PREF_ALARMHELPID", 0)
                            }
                            sharePreferenceEditor.putInt("PREF_ALARMHELPID", _idhelp)
                            val _alarmIntent_help = Intent(context, HelpReceiver::class.java)
                            // A PendingIntent with the same request code and target matches an
                            // existing one, so cancelling it removes any pending help alarm before
                            // rescheduling.
                            sender_help = PendingIntent.getBroadcast(context, _idhelp, _alarmIntent_help, PendingIntent.FLAG_IMMUTABLE)
                            ALARM_HELP!!.cancel(sender_help)
                            // start
                            ALARM_HELP!!.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), sender_help)
                            Utils.makeCall(SosApplication.instance, context)
                        }
                    } else if (dataMap.getInt("BUTTONSTATEFLAG") == Const.ACTIVESOS) {
                        WriteLog.E("STATE", "ACTIVE")
                        // active
                        sharePreferenceEditor.putBoolean("PREF_ACTIVE_STATE", true)
                        // Becoming active clears the disabled flag, so the two flags are never
                        // both true after this branch.
                        sharePreferenceEditor.putBoolean("PREF_DISABLE_STATE", false)
                    } else if (dataMap.getInt("BUTTONSTATEFLAG") == Const.DIACTIVESOS) {
                        WriteLog.E("STATE", "DIACTIVE")
                        // diactive
                        sharePreferenceEditor.putBoolean("PREF_ACTIVE_STATE", false)
                        sharePreferenceEditor.putBoolean("PREF_DISABLE_STATE", false)
                        // delete receiver help
                        _idhelp = SosApplication.instance.sharedPreferences.getInt("PREF_ALARMHELPID", 0)
                        val _Intent_help = Intent(context, HelpReceiver::class.java)
                        sender_help = PendingIntent.getBroadcast(context, _idhelp, _Intent_help, PendingIntent.FLAG_IMMUTABLE)
                        ALARM_HELP!!.cancel(sender_help)
                        // cancel
                        ALARM = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                        // Once built, sender is cached in the field, so later changes to
                        // ALARMID_MOBILE are not re-read by this service instance.
                        if (sender == null) {
                            _id = SosApplication.instance.sharedPreferences.getInt("ALARMID_MOBILE", 0)
                            val _alarmIntent = Intent(context, AlarmReceiver::class.java)
                            sender = PendingIntent.getBroadcast(context, _id, _alarmIntent, PendingIntent.FLAG_IMMUTABLE)
                        }
                        ALARM!!.cancel(sender)
                        // A missing key defaults to true, so a deactivate without an explicit flag
                        // still cancels on the server and notifies the user.
                        if (dataMap.getBoolean("BUTTONSTATECANCEL", true)) {
                            WriteLog.E(DataLayerListenerService::class.java.simpleName, "True")
                            //cancel on server
                            cancelSoS(context)
                            NotificationUtils.sendAlertNotification(context, this@DataLayerListenerService.resources.getString(R.string.alert_sos_cancel))
                        }
                    }
                    // All the puts made above for this event are applied together in one
                    // asynchronous write.
                    sharePreferenceEditor.apply()
                    //update button widget, send button state
                    val main = Intent()
                    main.action = "com.mysos.buttonkey"
                    // The broadcast state comes from the key com.mysos.buttonstate, not
                    // BUTTONSTATEFLAG, and is sent whichever branch ran.
                    main.putExtra("BUTTONSTATE", dataMap.getInt("com.mysos.buttonstate"))
                    sendBroadcast(main)
                    Utils.updateAppWidgetStatus(this, dataMap.getInt("com.mysos.buttonstate"))
                    val statusMessageIntent = Intent()
                    // Tells listening tiles to refresh after the state change.
                    statusMessageIntent.action = "ACTION_TILE_REFRESH"
                    sendBroadcast(statusMessageIntent)
                } else if (item.uri.path!!.compareTo("/EVTAVAN/timer") == 0) {
                    // Timer items only forward their long value. Nothing is stored and no alarm is
                    // touched.
                    val dataMap = DataMapItem.fromDataItem(item).dataMap
                    val main = Intent()
                    main.action = "com.mysos.timerkey"
                    main.putExtra("com.mysos.timerstate", dataMap.getLong("com.mysos.timerkey"))
                    sendBroadcast(main)
                } else if (item.uri.path!!.compareTo("/EVTAVAN/checkRegister") == 0) {
                    // An explicit broadcast to CheckRegisterReceiver with no extras; the item's
                    // data is not read.
                    sendBroadcast(Intent(this, CheckRegisterReceiver::class.java))
                }
            }
        }
    }

    /**
     * Attempts a server-side cancel when online. If there is no connection, or the request errors,
     * it texts the predefined contact instead.
     */
    private fun cancelSoS(context: Context) {
        if (Utils.isInternetAvail(context)) {
            val model = CancelRequestModel()
            // Missing preferences become empty strings in the request model.
            model.gid = SosApplication.instance.sharedPreferences.getString("PREF_GCM_REG_ID", "")
            model.uid = SosApplication.instance.android_id
            model.hash = SosApplication.instance.sharedPreferences.getString("PREF_ACCOUNT_ID", "")
            model.isoNumber = SosApplication.instance.sharedPreferences.getString("PREF_CONTACTWITHCOUNTRYCODE", "")

            val webServicesInterface = ApiBuider.client.create(WebServicesInterface::class.java)
            // The request runs on the IO scheduler and its result arrives on the main thread.
            // Success does nothing; an error triggers the SMS fallback.
            webServicesInterface.cancelSos(model)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, { _ ->
                        if (!TextUtils.isEmpty(SosApplication.instance.predefine_contact))
                            // The SMS is skipped when no predefined contact is set, so a failed
                            // cancel can then go unreported.
                            Utils.sendSMSForHelp(SosApplication.instance.predefine_contact, context.getString(R.string.alert_offline_cancel), context)
                    })
        } else {
            // With no connection the server is not contacted at all, and only the SMS path
            // remains.
            if (!TextUtils.isEmpty(SosApplication.instance.predefine_contact))
                Utils.sendSMSForHelp(SosApplication.instance.predefine_contact, context.getString(R.string.alert_offline_cancel), context)
        }
    }

}
