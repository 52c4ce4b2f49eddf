/*
 * Draws the SOS home-screen widget in one of three looks, idle, active or locked, and wires its
 * image to a click broadcast aimed at WidgetBroadcast. Two paths draw the same views. onUpdate
 * takes the look from saved preference flags, while an APPWIDGET_UPDATE broadcast carrying
 * WIDGET_IDS_KEY passes a numeric status straight to updateAppWidgetStatus. onReceive routes
 * between the two, and an update broadcast without that extra falls back to onUpdate over every
 * placed instance of this provider.
 */
package com.evtavan.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.evtavan.R
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.WriteLog
import com.evtavan.receiver.WidgetBroadcast

class SOSWidget : AppWidgetProvider() {
    /**
     * Redraws each id from the saved flags. PREF_DISABLE_STATE is tested first, so it wins: with
     * both flags true the widget shows locked, and with both false it shows idle with the send
     * label. Each id gets a fresh RemoteViews because updateAppWidget replaces that instance's
     * whole view state, so every image, text and click must be set again.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        WriteLog.E("WIDGET", "onUpdate")

        for (i in appWidgetIds.indices) {
            val widgetId = appWidgetIds[i]

            val intent = Intent(context.applicationContext, WidgetBroadcast::class.java)
            intent.action = "WIDGET_SOS_BUTTON_CLICK"
            // The extra carries the whole array passed to this call, not just widgetId.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
            // Request code i gives each array index its own PendingIntent. Extras are ignored when
            // PendingIntents are matched, so FLAG_UPDATE_CURRENT puts these ids in the one already
            // made for the same index.
            val pending = PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val remoteViews = RemoteViews(context.packageName, R.layout.layout_widget)

            if (SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false)) {
                remoteViews.setImageViewResource(R.id.layout_widget_imgalert, R.drawable.ic_lock_state)
                remoteViews.setImageViewResource(R.id.layout_widget_imgalertcenter, R.drawable.ic_locked_center)
                // A disabled view performs no clicks, so in the locked look a tap sends no
                // broadcast even though the click intent is still attached below.
                remoteViews.setBoolean(R.id.layout_widget_imgalert, "setEnabled", false)
                remoteViews.setTextViewText(R.id.layout_widget_tvStatus, "")
            } else {
                if (SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false)) {
                    remoteViews.setImageViewResource(R.id.layout_widget_imgalert, R.drawable.ic_active_state)
                    remoteViews.setImageViewResource(R.id.layout_widget_imgalertcenter, R.drawable.ic_active_center)
                    remoteViews.setBoolean(R.id.layout_widget_imgalert, "setEnabled", true)
                    remoteViews.setTextViewText(R.id.layout_widget_tvStatus, context.getString(R.string.lbl_widget_cancel_sos))
                } else {
                    remoteViews.setImageViewResource(R.id.layout_widget_imgalert, R.drawable.ic_normal_state)
                    remoteViews.setImageViewResource(R.id.layout_widget_imgalertcenter, R.drawable.ic_normal_center)
                    remoteViews.setBoolean(R.id.layout_widget_imgalert, "setEnabled", true)
                    remoteViews.setTextViewText(R.id.layout_widget_tvStatus, context.getString(R.string.lbl_widget_send_sos))
                }
            }

            remoteViews.setOnClickPendingIntent(R.id.layout_widget_imgalert, pending)
            appWidgetManager.updateAppWidget(widgetId, remoteViews)
        }
    }

    /**
     * Only APPWIDGET_UPDATE, compared without case, is handled here; every other action is
     * ignored. An update carrying WIDGET_IDS_KEY is a status push for the listed ids, and one
     * without it is a full refresh.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        if (action!!.equals("android.appwidget.action.APPWIDGET_UPDATE", ignoreCase = true)) {
            if (intent.hasExtra("WIDGET_IDS_KEY")) {
                val widgetIds = intent.extras!!.getIntArray("WIDGET_IDS_KEY")
                // A missing status defaults to 1, the idle look, so a sender that supplies only
                // ids resets those widgets to idle.
                val buttonStatus = intent.extras!!.getInt("WIDGET_BUTTON_STATUS_KEY", 1)
                WriteLog.E(SOSWidget::class.java.simpleName, "" + buttonStatus)
                updateAppWidgetStatus(context, buttonStatus, widgetIds)
            } else {
                // Ignores any ids in the intent and asks the manager for every instance of this
                // provider, then runs the same preference-driven redraw.
                val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, SOSWidget::class.java))
                val manager = AppWidgetManager.getInstance(context)
                onUpdate(context, manager, ids)
            }
        }
    }

    /**
     * Draws each given id from buttonStatus, so the stored flags are not read. A null or empty
     * array returns without touching any widget. Example: ids [5, 9] with status 3 give both
     * widgets the active images, the cancel label and an enabled button.
     */
    private fun updateAppWidgetStatus(context: Context, buttonStatus: Int, appWidgetIds: IntArray?) {
        WriteLog.E("WIDGET", "updateAppWidgetStatus")
        val manager = AppWidgetManager.getInstance(context)

        if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
            for (widgetId in appWidgetIds) {
                val remoteViews = RemoteViews(context.packageName, R.layout.layout_widget)

                // 1 = idle, 3 = active, 4 = locked
                when (buttonStatus) {
                    // Any other status, such as 2, matches no branch, so the views keep the
                    // layout's own defaults while the click intent below is still attached.
                    1 -> {
                        remoteViews.setImageViewResource(R.id.layout_widget_imgalert, R.drawable.ic_normal_state)
                        remoteViews.setImageViewResource(R.id.layout_widget_imgalertcenter, R.drawable.ic_normal_center)
                        remoteViews.setTextViewText(R.id.layout_widget_tvStatus, context.getString(R.string.lbl_widget_send_sos))
                        remoteViews.setBoolean(R.id.layout_widget_imgalert, "setEnabled", true)
                    }
                    3 -> {
                        remoteViews.setImageViewResource(R.id.layout_widget_imgalert, R.drawable.ic_active_state)
                        remoteViews.setImageViewResource(R.id.layout_widget_imgalertcenter, R.drawable.ic_active_center)
                        remoteViews.setTextViewText(R.id.layout_widget_tvStatus, context.getString(R.string.lbl_widget_cancel_sos))
                        remoteViews.setBoolean(R.id.layout_widget_imgalert, "setEnabled", true)
                    }
                    4 -> {
                        remoteViews.setImageViewResource(R.id.layout_widget_imgalert, R.drawable.ic_lock_state)
                        remoteViews.setImageViewResource(R.id.layout_widget_imgalertcenter, R.drawable.ic_locked_center)
                        remoteViews.setTextViewText(R.id.layout_widget_tvStatus, "")
                        remoteViews.setBoolean(R.id.layout_widget_imgalert, "setEnabled", false)
                    }
                }

                // Unlike onUpdate, the ids extra here is every instance of this provider, read
                // from the manager, not the ids passed in, so it is the same for each widget in
                // the loop.
                val intent = Intent(context, WidgetBroadcast::class.java)
                intent.action = "WIDGET_SOS_BUTTON_CLICK"
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                        AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, SOSWidget::class.java)))

                // Request code 0 gives every instance the same PendingIntent, and it matches the
                // one onUpdate builds for index 0; FLAG_UPDATE_CURRENT makes it carry these ids.
                remoteViews.setOnClickPendingIntent(R.id.layout_widget_imgalert,
                        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

                manager.updateAppWidget(widgetId, remoteViews)
            }
        }
    }

    override fun onDisabled(context: Context) {
        /*
      *Will be called when the app widget is finally removed from the home screen.
      * */
    }

    override fun onEnabled(context: Context) {
        /*
       *Will be called when the app widget is first added to the home screen.
       * */
    }
}
