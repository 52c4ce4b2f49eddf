/*
 * Handles the SOS widget's broadcasts. A click either cancels an active SOS or starts one, and an
 * update broadcast redraws the listed widgets in a given state. onReceive stores the context and
 * intent in fields, then dispatches on the action. On the click path every widget is redrawn, and
 * for the first widget id only, the SOS is either stopped or started. Stopping cancels alarms,
 * clears PREF_ACTIVE_STATE and then notifies the server or sends an SMS. Starting schedules a
 * delayed DisableListner alarm and an immediate HelpReceiver alarm. Shared preferences carry the
 * state between broadcasts: the registration and active flags, the alarm request codes and the
 * first disable time.
 */
package com.evtavan.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.RemoteViews
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.Const
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.LogManager
import com.evtavan.common.NotificationUtils
import com.evtavan.common.SecureApiClass
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.model.CancelRequestModel
import com.evtavan.model.NonceRequestModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.services.LocationSharingService
import com.evtavan.widget.SOSWidget
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import unnamed.WebServicesInterface
import java.util.Calendar

class WidgetBroadcast : BroadcastReceiver() {

    /**
     * ALARM and ALARM_HELP both hold the same alarm system service, looked up again in
     * stopSOSService. _id is the AlarmReceiver request code read from ALARMID_MOBILE.
     */
    private var ALARM: AlarmManager? = null
    private var _id: Int = 0
    private var ALARM_HELP: AlarmManager? = null
    private var _idhelp: Int = 0

    /**
     * Set at the start of every onReceive and read by the helpers it calls, including
     * stopSOSService, which builds its alarm intents from mcontext rather than from its parameter.
     */
    private var mcontext: Context? = null
    private var broadcast_intent: Intent? = null
    /**
     * ALARM_DISABLE and _idDisable are filled in disableSOS. _idDisable is the request code of the
     * DisableListner alarm and is persisted as PREF_ALARMDISABLEID.
     */
    private var ALARM_DISABLE: AlarmManager? = null
    private var _idDisable: Int = 0
    /**
     * These PendingIntents are rebuilt on each call and used only to cancel or set alarms. Their
     * request codes must equal those used when scheduling, or a cancel matches nothing.
     */
    private var sender_help: PendingIntent? = null
    private var sender_Disable: PendingIntent? = null
    private var sender: PendingIntent? = null


    override fun onReceive(context: Context, intent: Intent) {
        broadcast_intent = intent
        mcontext = context
        // Actions are compared ignoring case. A null action, or any action other than the two
        // below, makes the receiver do nothing.
        if (intent.action != null) {
            if (intent.action!!.equals("WIDGET_SOS_BUTTON_CLICK", ignoreCase = true)) {
                updateSOSButtonBackground(broadcast_intent!!, mcontext!!)
                return
            }
        }
        if (intent.action != null) {
            // An update needs both the action and the WIDGET_IDS_KEY extra, otherwise nothing is
            // redrawn. A missing status extra defaults to 1, the normal blue button.
            if (intent.action!!.equals("WIDGET_BUTTON_UPDATE", ignoreCase = true) && intent.hasExtra("WIDGET_IDS_KEY")) {
                val ids = intent.extras!!.getIntArray("WIDGET_IDS_KEY")
                val buttonStatus = intent.extras!!.getInt("WIDGET_BUTTON_STATUS_KEY", 1)
                WriteLog.E(SOSWidget::class.java.simpleName, "" + buttonStatus)
                updateAppWidgetStatus(context, buttonStatus, ids)

            }
        }
    }

    /**
     * Update the widget SOS button, after click.
     *
     * @param intent  the intent
     * @param context the context
     */
    private fun updateSOSButtonBackground(intent: Intent, context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
        // The EXTRA_APPWIDGET_IDS extra must be present, or the !! throws here. Both places in
        // this class that build click intents put it in.
        WriteLog.E(WidgetBroadcast::class.java.simpleName, "Size is" + appWidgetIds!!.size)
        // Read once, so that a click on one of several widgets sends or cancels only once.
        val isActive = SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false)
        // Each widget gets a fresh RemoteViews built from the layout. Any image or text not set
        // below falls back to the layout's defaults, as for an unregistered user, who only gets
        // the click action attached.
        for (id in appWidgetIds) {
            val packageName = context.packageName
            val widgetView = RemoteViews(packageName, R.layout.layout_widget)

            val widgetButtonIntent = Intent(context, WidgetBroadcast::class.java)
            widgetButtonIntent.action = "WIDGET_SOS_BUTTON_CLICK"
            widgetButtonIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
            // All clicks use request code 0 and the same action. Android returns any existing
            // matching PendingIntent, and FLAG_UPDATE_CURRENT makes it carry the current
            // appWidgetIds.
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0, widgetButtonIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
                // Active means this click cancels. With PREF_ACTIVE_STATE true and widget ids [5,
                // 9], both widgets are redrawn blue with the send label and the cancel event is
                // tracked on both passes, but stopSOSService runs only while id is 5.
                if (isActive) {
                    widgetView.setImageViewResource(
                        R.id.layout_widget_imgalert,
                        R.drawable.ic_normal_state
                    )
                    widgetView.setImageViewResource(
                        R.id.layout_widget_imgalertcenter,
                        R.drawable.ic_normal_center
                    )
                    widgetView.setBoolean(R.id.layout_widget_imgalert, "setEnabled", true)
                    widgetView.setTextViewText(
                        R.id.layout_widget_tvStatus,
                        context.getString(R.string.lbl_widget_send_sos)
                    )
                    widgetView.setImageViewResource(
                        R.id.layout_widget_imgalert,
                        R.drawable.ic_normal_state
                    )
                    WriteLog.E(WidgetBroadcast::class.java.simpleName, "blue Button")

                    val params = Bundle()
                    AnalyticsHelper.trackFirebaseEvent(
                        context.getString(R.string.event_cancel_sos_lockscreen_widget),
                        params
                    )
                    AnalyticsHelper.trackFacebookEvent(
                        context.getString(R.string.event_cancel_sos_lockscreen_widget),
                        params
                    )
                    LogManager.genericMessage("Cancel SOS from Widget Control")
                    if (id == appWidgetIds.first()) stopSOSService(context)
                } else {
                    // Not active means this click sends. The button is shown locked and disabled
                    // with an empty label, so it cannot be pressed again until a status update
                    // redraws it.
                    widgetView.setImageViewResource(
                        R.id.layout_widget_imgalert,
                        R.drawable.ic_lock_state
                    )
                    widgetView.setImageViewResource(
                        R.id.layout_widget_imgalertcenter,
                        R.drawable.ic_locked_center
                    )
                    widgetView.setBoolean(R.id.layout_widget_imgalert, "setEnabled", false)
                    widgetView.setTextViewText(R.id.layout_widget_tvStatus, "")

                    // The disable start time is written only while it is still 0, so repeated
                    // clicks keep the time of the first one.
                    if (SharedPreferenceHelper.getPrefLong("PREF_ALARMDISABLETIME", 0) == 0L) {
                        SharedPreferenceHelper.setPrefLong(
                            "PREF_ALARMDISABLETIME",
                            System.currentTimeMillis()
                        )
                    }
                    WriteLog.E("DISABLE_STRAT_TIME", "" + System.currentTimeMillis())
                    WriteLog.E(WidgetBroadcast::class.java.simpleName, "Pink Button")
                    val params = Bundle()
                    AnalyticsHelper.trackFirebaseEvent(
                        context.getString(R.string.event_send_sos_lockscreen_widget),
                        params
                    )
                    AnalyticsHelper.trackFacebookEvent(
                        context.getString(R.string.event_send_sos_lockscreen_widget),
                        params
                    )
                    LogManager.genericMessage("Send SOS from Widget Control")
                    // As with the cancel branch, the alarms are scheduled once per click, only on
                    // the pass for the first widget id.
                    if (id == appWidgetIds.first()) disableSOS(context)
                }
            }
            // The click action is attached in every branch, including the unregistered one, so
            // each redraw keeps the button clickable.
            widgetView.setOnClickPendingIntent(R.id.layout_widget_imgalert, pendingIntent)
            appWidgetManager.updateAppWidget(id, widgetView)
        }
    }

    /**
     * Update the widget SOS button to the given status.
     *
     * @param context      the context
     * @param buttonStatus the button status
     * @param appWidgetIds the widget ids
     */
    private fun updateAppWidgetStatus(
        context: Context,
        buttonStatus: Int,
        appWidgetIds: IntArray?
    ) {
        WriteLog.E("WIDGET", "updateAppWidgetStatus")

        val appWidgetManager = AppWidgetManager.getInstance(context)
        // A null or empty id array draws nothing.
        if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
            for (id in appWidgetIds) {
                val displayView = RemoteViews(context.packageName, R.layout.layout_widget)
                // A status other than 3, 1 or 4 leaves the layout's default images and text, but
                // the click action below is still attached.
                when (buttonStatus) {

                    // SOS Active
                    3 -> {
                        displayView.setImageViewResource(
                            R.id.layout_widget_imgalert,
                            R.drawable.ic_active_state
                        )
                        displayView.setBoolean(R.id.layout_widget_imgalert, "setEnabled", true)
                        displayView.setTextViewText(
                            R.id.layout_widget_tvStatus,
                            context.getString(R.string.lbl_widget_cancel_sos)
                        )
                        displayView.setImageViewResource(
                            R.id.layout_widget_imgalertcenter,
                            R.drawable.ic_active_center
                        )
                    }

                    // Normal Blue Button
                    1 -> {
                        displayView.setImageViewResource(
                            R.id.layout_widget_imgalert,
                            R.drawable.ic_normal_state
                        )
                        displayView.setBoolean(R.id.layout_widget_imgalert, "setEnabled", true)
                        displayView.setImageViewResource(
                            R.id.layout_widget_imgalertcenter,
                            R.drawable.ic_normal_center
                        )
                        displayView.setTextViewText(
                            R.id.layout_widget_tvStatus,
                            context.getString(R.string.lbl_widget_send_sos)
                        )
                    }
                    // Locked button
                    4 -> {
                        displayView.setImageViewResource(
                            R.id.layout_widget_imgalert,
                            R.drawable.ic_lock_state
                        )
                        displayView.setBoolean(R.id.layout_widget_imgalert, "setEnabled", false)
                        displayView.setTextViewText(R.id.layout_widget_tvStatus, "")
                        displayView.setImageViewResource(
                            R.id.layout_widget_imgalertcenter,
                            R.drawable.ic_locked_center
                        )
                    }
                }

                // ====== Register the actions for UI controls on widget =======

                val widgetButtonIntent = Intent(context, WidgetBroadcast::class.java)
                widgetButtonIntent.action = "WIDGET_SOS_BUTTON_CLICK"
                // The ids come from the manager's current list of SOSWidget instances, not from
                // the ids passed in. A later click therefore redraws every placed widget, even if
                // this update covered only some.
                widgetButtonIntent.putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager
                        .getInstance(context).getAppWidgetIds(
                            ComponentName(context, SOSWidget::class.java)
                        )
                )
                // Same request code 0 and action as the click handler, so this matches the same
                // PendingIntent, and FLAG_UPDATE_CURRENT replaces the extras stored in it.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    widgetButtonIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                displayView.setOnClickPendingIntent(R.id.layout_widget_imgalert, pendingIntent)

                appWidgetManager.updateAppWidget(id, displayView)
            }
        }
    }

    /**
     * Fetches a server nonce, turns it into an integrity token through SecureApiClass, and sends
     * the cancel request only when parsing that token yields non-empty data. If the nonce request
     * fails, the cancel goes ahead with an empty nonce only when there is no internet, which leads
     * cancelSoS into its SMS branch. Otherwise nothing is cancelled on the server.
     */
    private fun getNonce(context: Context) {
        val nonceRequest = NonceRequestModel()
        nonceRequest.phone_number = Utils.getPhoneNumber()
        val requestApi = ApiBuider.getClient().create(WebServicesInterface::class.java)
            .getNonce(nonceRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        requestApi.subscribe({ o: Any ->
            val response: Response<ResponseBody> = o as Response<ResponseBody>
            // The response body is closed only after getStringFromResponse has produced the
            // string.
            val strResponse = Utils.getStringFromResponse(response)
            var responseObject = response.body()
            responseObject?.close()
            // The response must hold a "settings" object with a boolean "status". With RxJava's
            // lambda observer, a parse exception thrown in this consumer is passed to the error
            // consumer below.
            var data = JSONObject(strResponse).getJSONObject("settings")
            val status = data.getBoolean("status")
            // A false status ends here without any cancel request.
            if (status) {
                val nonce = data.getString("nonce")
                val requestTask: Task<IntegrityTokenResponse> = SecureApiClass.callApi(nonce, context)
                requestTask.addOnSuccessListener { response1 ->
                    val token = response1.token()
                    val verificationData = SecureApiClass.parseResponse(token, context.packageName)
                    // An empty result from parseResponse also ends here without a cancel request.
                    if (!TextUtils.isEmpty(verificationData))
                        cancelSoS(context, verificationData)
                }

            }
        }, { t: Throwable? ->
            if (!Utils.isInternetAvail(context)) cancelSoS(context, "")
        })
    }

    /**
     * Stops an active SOS by cancelling its repeating alarms, clearing the active flag, notifying
     * the user and asking the server to cancel. It then broadcasts that the button is back to
     * normal.
     */
    private fun stopSOSService(context: Context) {
        val alarmService = context.getSystemService(Context.ALARM_SERVICE)
        ALARM = alarmService as? AlarmManager
        val alarmr = context.getSystemService(Context.ALARM_SERVICE)
        ALARM_HELP = alarmr as? AlarmManager

        // AlarmManager.cancel matches by request code and by the Intent's filter fields, such as
        // the target component, and ignores extras. The ids must therefore be the ones stored when
        // the alarms were set. disableSOS stores PREF_ALARMHELPID for this.
        _id = SharedPreferenceHelper.getPrefInt("ALARMID_MOBILE", 0)
        val _intent = Intent(this.mcontext, AlarmReceiver::class.java)
        sender = PendingIntent.getBroadcast(
            this.mcontext,
            _id,
            _intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        _idhelp = SharedPreferenceHelper.getPrefInt("PREF_ALARMHELPID", 0)
        val helpintent = Intent(this.mcontext, HelpReceiver::class.java)
        sender_help = PendingIntent.getBroadcast(
            this.mcontext,
            _idhelp,
            helpintent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // Both casts must have produced an AlarmManager, or the !! throws before any state is
        // cleared.
        ALARM!!.cancel(sender)
        ALARM_HELP!!.cancel(sender_help)

        // Cleared before the server call, so the next click reads false and takes the send path,
        // whatever the network result.
        SharedPreferenceHelper.setPrefBoolean("PREF_ACTIVE_STATE", false)
        NotificationUtils.sendAlertNotification(context, context.getString(R.string.alert_sos_cancel))

            if (mcontext != null) {
                // With the security preference on, the cancel request waits for the nonce and
                // token round trip. Otherwise it is sent at once with an empty nonce.
                if (SharedPreferenceHelper.getPrefBoolean("PREF_ALLOW_API_SECURITY", false)) {
                    getNonce(mcontext!!)
                } else
                    cancelSoS(mcontext!!, "")
            }

        // The broadcast carries only an action, with no target component or extras.
        val stateCancel = Intent()
        stateCancel.action = "ACTION_NORMAlBLUEBUTTON"
        context.sendBroadcast(stateCancel)
    }

    /**
     * Stops location sharing first, then cancels the SOS on the server when online. If there is no
     * connection, or the request fails, it texts the predefined contact instead. A null context
     * skips stopService but then throws at the !! below.
     */
    internal fun cancelSoS(context: Context?, nonce: String) {
        context?.stopService(Intent(context, LocationSharingService::class.java))
        if (Utils.isInternetAvail(context!!)) {
            Utils.createSOSShortCut(context, true)
            val model = CancelRequestModel()
            // Missing preferences give empty strings. The nonce is empty unless it came through
            // getNonce.
            model.gid = SharedPreferenceHelper.getPrefString("PREF_GCM_REG_ID", "")
            model.uid = SosApplication.instance.android_id
            model.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            model.isoNumber = SharedPreferenceHelper.getPrefString("PREF_CONTACTWITHCOUNTRYCODE", "")
            model.nonce = nonce

            val apiInterface = ApiBuider.getClient().create(WebServicesInterface::class.java)
            val networkCall = apiInterface.cancelSos(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            // A successful response is ignored. Only a failure falls back to the SMS.
            networkCall.subscribe({ o: Any -> },
                { t: Throwable? ->
                    if (!TextUtils.isEmpty(SosApplication.instance.predefine_contact)) {
                        Utils.sendSMSForHelp(
                            SosApplication.instance.predefine_contact,
                            context.getString(R.string.alert_offline_cancel),
                            context
                        )
                    }
                })

        } else {
            // Without internet, the SMS is the only cancel notice, and it is sent only when a
            // predefined contact is set.
            if (!TextUtils.isEmpty(SosApplication.instance.predefine_contact)) {
                Utils.sendSMSForHelp(
                    SosApplication.instance.predefine_contact,
                    context.getString(R.string.alert_offline_cancel),
                    context
                )
            }

        }
    }

    /**
     * Starts an SOS. It schedules a DisableListner alarm Const.DISABLESOS_TIMER milliseconds ahead
     * and fires the HelpReceiver alarm immediately. Both request codes are persisted so that later
     * code can rebuild matching PendingIntents.
     */
    private fun disableSOS(context: Context) {
        Utils.createSOSShortCut(context, false)
        val alarmService = context.getSystemService(Context.ALARM_SERVICE)
        ALARM_DISABLE = alarmService as? AlarmManager
        val alarmrHelp = context.getSystemService(Context.ALARM_SERVICE)
        ALARM_HELP = alarmrHelp as? AlarmManager


        // A stored id is reused so the same PendingIntent is matched each time. Otherwise the
        // current time truncated to Int is taken. For example, 1,700,000,000,123 ms keeps its low
        // 32 bits and becomes -807,049,093.
        if (SharedPreferenceHelper.getPrefInt("PREF_ALARMDISABLEID", 0) == 0) {
            _idDisable = System.currentTimeMillis().toInt()
        } else {
            _idDisable = SharedPreferenceHelper.getPrefInt("PREF_ALARMDISABLEID", 0)
        }
        _idhelp = System.currentTimeMillis().toInt() + 2
        SharedPreferenceHelper.setPrefInt("PREF_ALARMDISABLEID", _idDisable)
        SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", true)

        // The target time is now plus Const.DISABLESOS_TIMER milliseconds, on the wall clock used
        // by RTC_WAKEUP.
        val disableInterval = Calendar.getInstance()
        disableInterval.add(Calendar.MILLISECOND, Const.DISABLESOS_TIMER)
        val _intent = Intent(context, DisableListner::class.java)
        sender_Disable = PendingIntent.getBroadcast(
            context, _idDisable, _intent, PendingIntent.FLAG_IMMUTABLE
        )
        // setExact with RTC_WAKEUP fires at that wall-clock time even if the device is asleep. The
        // !! requires the alarm service cast to have succeeded.
        ALARM_DISABLE!!.setExact(
            AlarmManager.RTC_WAKEUP,
            disableInterval.timeInMillis,
            sender_Disable
        )
        WriteLog.E("FORCE_CANCEL", "DisableListner START")

        NotificationUtils.sendAlertNotification(context, context.getString(R.string.aler_sendsos))

        SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", true)

        // The help request code is chosen the same way: the stored value if it is non-zero,
        // otherwise the truncated time plus 2. It is saved so stopSOSService can cancel this exact
        // alarm.
        _idhelp = if (SharedPreferenceHelper.getPrefInt("PREF_ALARMHELPID", 0) == 0) {
            System.currentTimeMillis().toInt() + 2
        } else {
            SharedPreferenceHelper.getPrefInt("PREF_ALARMHELPID", 0)
        }
        SharedPreferenceHelper.setPrefInt("PREF_ALARMHELPID", _idhelp)
        val helpIntent = Intent(context, HelpReceiver::class.java)
        sender_help = PendingIntent.getBroadcast(
            context, _idhelp, helpIntent, PendingIntent.FLAG_IMMUTABLE
        )
        // Any earlier alarm for this PendingIntent is removed before it is set again to fire at
        // the current time, which makes HelpReceiver run right away.
        ALARM_HELP!!.cancel(sender_help)
        ALARM_HELP!!.setExact(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis(),
            sender_help
        )

    }
}
