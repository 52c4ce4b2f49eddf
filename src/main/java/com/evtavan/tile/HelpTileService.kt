/*
 * Drives a Quick Settings tile that starts or stops an SOS from shared preference flags, or shows
 * a dialog when the disabled flag is set. While the tile is listening, a receiver for
 * ACTION_TILE_REFRESH is registered, and it redraws the tile through updateTileState.
 * onStartListening registers that receiver and onStopListening unregisters it, so the order of
 * those two callbacks decides when refreshes are received.
 */
package com.evtavan.tile

import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import android.util.Log

import androidx.core.content.ContextCompat

import com.evtavan.R
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.TriggerSOS

class HelpTileService : TileService() {
    override fun onClick() {
        super.onClick()
        Log.e("TEST","TEST")
        // PREF_ACTIVE_STATE is tested first, so a running SOS is always cancelled on click even
        // when PREF_DISABLE_STATE is also true; updateTileState uses the same priority.
        if (SharedPreferenceHelper.getPrefBoolean(
                "PREF_ACTIVE_STATE",
                false
            )
        ) {
            // One empty Bundle is passed to both analytics calls.
            val param = Bundle()
            val cancelButtonClickEvent:String = getString(R.string.event_cancel_sos_shortcut_button)
            AnalyticsHelper.trackFirebaseEvent(cancelButtonClickEvent, param)
            val cancelTileClickEvent:String = getString(R.string.event_cancel_sos_from_tile)
            AnalyticsHelper.trackFacebookEvent(cancelTileClickEvent, param)
            // The tile is not redrawn here; its label changes only when ACTION_TILE_REFRESH
            // arrives or listening starts again.
            TriggerSOS.callForStopSOS(this)
        } else if (SharedPreferenceHelper.getPrefBoolean(
                "PREF_DISABLE_STATE", false
            )
        ) {
            val builder = AlertDialog.Builder(this@HelpTileService)
            builder.setTitle(getString(R.string.app_name))
            // Back and outside taps do not close the dialog, so the neutral button is the only way
            // to dismiss it.
            builder.setCancelable(false)
            builder.setMessage("HELP is disable")
            builder.setNeutralButton(getString(R.string.ok)) { dialog1: DialogInterface, _ ->
                dialog1.dismiss()
            }
            // Any exception from creating or showing the dialog is printed, and the click then has
            // no other effect.
            try {
                val dialog: Dialog = builder.create()
                showDialog(dialog)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Reached only when neither the active flag nor the disabled flag is set.
            val param = Bundle()
            val sendSOSButtonClickEvent:String = getString(R.string.event_send_sos_from_tile)
            AnalyticsHelper.trackFirebaseEvent(sendSOSButtonClickEvent,param)
            val sendTileClickEvent:String = getString(R.string.event_send_sos_from_tile)
            AnalyticsHelper.trackFacebookEvent(sendTileClickEvent, param)
            TriggerSOS.callForStartSOS(this)
        }
    }

    /**
     * Ignores a null intent, a null action and any action other than ACTION_TILE_REFRESH, so only
     * that action redraws the tile.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                if (intent.action != null) {
                    if (intent.action.equals("ACTION_TILE_REFRESH")) {
                        Log.e("TEST", "onBroadcast Call")
                        updateTileState()
                    }
                }
            }
        }
    }

    override fun onTileAdded() {
        super.onTileAdded()
        Log.e("TEST","onTileAdded")
    }

    override fun onTileRemoved() {
        super.onTileRemoved()
        Log.e("TEST","onTileRemoved")
    }

    override fun onStartListening() {
        super.onStartListening()
        // Registered on every start of listening and paired with the unregister in
        // onStopListening. Not exported: only the app itself sends the refresh.
        val filter = IntentFilter("ACTION_TILE_REFRESH")
        ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // The tile is drawn at once from the current preferences, since they may have changed
        // while nothing was listening.
        updateTileState()
    }

    /**
     * Returns without change when qsTile is null. The tile is usable only if PREF_ISREGISTER is
     * true and PREF_SETTING_QUICK_ACCESS is not false, which defaults to true. After that the
     * order is active, disabled, maintenance, ready. For example, a registered user with quick
     * access unset, active false and disabled true gets STATE_INACTIVE with the disable label.
     */
    private fun updateTileState() {
        if (qsTile != null) {
            val tile = qsTile
            if (SharedPreferenceHelper.getPrefBoolean(
                    "PREF_ISREGISTER",
                    false
                ) && SharedPreferenceHelper.getPrefBoolean(
                    "PREF_SETTING_QUICK_ACCESS",
                    true
                )
            ) {
                Log.e("TEST", "onStartListening")
                if (SharedPreferenceHelper.getPrefBoolean(
                        "PREF_ACTIVE_STATE",
                        false
                    )
                ) {
                    tile.label = getString(R.string.lbl_cancel_sos)
                    tile.state = Tile.STATE_ACTIVE
                } else if (SharedPreferenceHelper.getPrefBoolean(
                        "PREF_DISABLE_STATE",
                        false
                    )
                ) {
                    tile.state = Tile.STATE_INACTIVE
                    tile.label = getString(R.string.lbl_disable_sos)
                } else if (SharedPreferenceHelper.getPrefBoolean(
                        "PREF_IS_UNDER_MAINTENCE",
                        false
                    )
                ) {
                    tile.state = Tile.STATE_UNAVAILABLE
                    tile.label = getString(R.string.lbl_inactive_tile)
                } else {
                    // The ready state also uses STATE_ACTIVE, so it differs from a running SOS
                    // only by its label.
                    tile.state = Tile.STATE_ACTIVE
                    tile.label = getString(R.string.lbl_send_sos)
                }
            } else {
                tile.state = Tile.STATE_UNAVAILABLE
                tile.label = getString(R.string.lbl_inactive_tile)
            }
            // The label and state set above are shown only after this call.
            tile.updateTile()
        }
    }

    override fun onStopListening() {
        super.onStopListening()
        Log.e("TEST","onStopListening")
        try {
            // unregisterReceiver throws if the receiver is not registered; that exception is
            // printed and then ignored.
            unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
