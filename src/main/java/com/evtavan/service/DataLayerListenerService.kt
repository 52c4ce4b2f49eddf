/*
 * Receives data-layer events and mirrors them into the app's shared preferences, then broadcasts
 * intents announcing the change. For each changed DataItem, its URI path selects the handler: a
 * count item sets the SOS flags from a button-state flag, and the DIACTIVESOS case also cancels
 * the alarm that WearDisableListner scheduled, using the ALARMID it stored. The register and
 * sendregisterstatus items both write ISREGISTER and broadcast REGISTER_STATE. The SOS flags are
 * shared with WearDisableListner through the same preference keys.
 */
package com.evtavan.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.WearableListenerService
import com.evtavan.SosApplication
import com.evtavan.common.Const
import com.evtavan.common.WriteLog
import com.evtavan.receiver.WearAlarmReceiver

/**
 * Listens to capability changes and DataItem changes from the data layer.
 */
class DataLayerListenerService : WearableListenerService() {
    /**
     * Capability changes are only passed to the superclass and logged; no state is changed.
     */
    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        super.onCapabilityChanged(capabilityInfo)
        WriteLog.E("onCapabilityChanged","onCapabilityChanged(): $capabilityInfo")
    }
    override fun onDataChanged(dataEvents: DataEventBuffer) {
        val sosApplication = applicationContext as SosApplication;
        for (event: DataEvent in dataEvents) {
            // Only TYPE_CHANGED events are handled; other event types are skipped.
            if(event.type  == DataEvent.TYPE_CHANGED) {
                WriteLog.E(Const.TAG,"DataLayerListenerService")
                val item = event.dataItem
                val statusPath: String = item.uri.path!!
                // The three path checks run one after another on the same path, and since the
                // literals differ, an item matches at most one of them.
                if(statusPath.equals("/EVTAVAN/count")) {
                    WriteLog.E(Const.TAG,"Call DataLayerListenerService")
                    val dataMapItem: DataMapItem = DataMapItem.fromDataItem(event.dataItem);
                    val dataMap: DataMap = dataMapItem.dataMap
                    val editor: SharedPreferences.Editor = sosApplication.getSharePreferenceEditor()
                    // For a flag matching none of the three constants, no preference is written,
                    // but apply and the widget broadcast below still run.
                    if (dataMap.getInt(Const.BUTTON_STATEFLAG) == Const.STARTDISABLESOS) {
                        editor.putBoolean(Const.ISALARMDISABLE, true)
                    } else if (dataMap.getInt(Const.BUTTON_STATEFLAG) == Const.ACTIVESOS) {
                        editor.putBoolean(Const.CANCELSOS, true).putBoolean(Const.ISALARMDISABLE, false)
                    } else if (dataMap.getInt(Const.BUTTON_STATEFLAG) == Const.DIACTIVESOS) {
                        editor.putBoolean(Const.CANCELSOS, false).putBoolean(Const.ISALARMDISABLE, false)
                        val alarmManager: AlarmManager =
                            getSystemService(Context.ALARM_SERVICE) as AlarmManager
                        // Falls back to 0 when no alarm id has been stored.
                        val alarmId: Int = sosApplication.getSharedPreferences().getInt(Const.ALARMID, 0)
                        // Same request code and same target component as the PendingIntent built
                        // in WearDisableListner, so this one matches it and cancel removes that
                        // scheduled alarm.
                        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(this, alarmId,
                            Intent(this, WearAlarmReceiver::class.java),PendingIntent.FLAG_IMMUTABLE)
                        alarmManager.cancel(pendingIntent)
                    }
                    editor.apply()
                    val widgetUpdateIntent: Intent = Intent()
                    widgetUpdateIntent.setAction(Const.BUTTON_KEY)
                    // The broadcast carries the BUTTON_STATE_KEY value, which is read separately
                    // from the BUTTON_STATEFLAG value used above.
                    widgetUpdateIntent.putExtra(Const.BUTTON_STATE, dataMap.getInt(Const.BUTTON_STATE_KEY))
                    sendBroadcast(widgetUpdateIntent)
                }
                val registerStatusPath: String = item.uri.path!!
                if(registerStatusPath.equals("/EVTAVAN/register")) {
                    val editor: SharedPreferences.Editor = sosApplication.getSharePreferenceEditor()
                    val dataMapItem: DataMapItem = DataMapItem.fromDataItem(event.dataItem);
                    val dataMap: DataMap = dataMapItem.dataMap
                    // DataMap.getBoolean returns false when the key is absent, so a missing key
                    // marks the app as not registered.
                    editor.putBoolean(Const.ISREGISTER,dataMap.getBoolean(Const.REGISTER_KEY))
                    editor.apply()
                    val widgetUpdateIntent: Intent = Intent()
                    widgetUpdateIntent.setAction(Const.REGISTER_STATE)
                    sendBroadcast(widgetUpdateIntent)
                }
                val sendRegisterStatusPath: String = item.uri.path!!
                if(sendRegisterStatusPath.equals("/EVTAVAN/sendregisterstatus")) {
                  WriteLog.E("WEARABLE","GETTING REGISTER STATUS")
                  val dataMapItem: DataMapItem = DataMapItem.fromDataItem(event.dataItem);
                  val dataMap: DataMap = dataMapItem.dataMap
                  // Same outcome as the register path, but the false default for a missing key is
                  // given explicitly.
                  val isAppRegister: Boolean = dataMap.getBoolean(Const.IS_REGISTER_KEY,false)
                  val  sharedPref: SharedPreferences.Editor = sosApplication.getSharePreferenceEditor()
                  sharedPref.putBoolean(Const.ISREGISTER,isAppRegister).apply()
                  val widgetUpdateIntent: Intent = Intent()
                  widgetUpdateIntent.setAction(Const.REGISTER_STATE)
                  sendBroadcast(widgetUpdateIntent)
                }
            }
        }
    }
}
