package com.evtavan.fragments

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.Const
import com.evtavan.common.LogManager
import com.evtavan.common.NotificationUtils
import com.evtavan.common.PulseView
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.model.CancelRequestModel
import com.evtavan.model.NonceRequestModel
import com.evtavan.receiver.AlarmReceiver
import com.evtavan.receiver.DisableListner
import com.evtavan.receiver.HelpReceiver
import com.evtavan.retrofit.ApiBuider
import com.evtavan.services.LocationSharingService
import com.evtavan.views.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import pl.aprilapps.easyphotopicker.EasyImage
import unnamed.WebServicesInterface

// This file holds one part of the AlertFragment class: the SOS start, stop and
// cancel flow, the headset trigger handling, and the pulse animation start.
// Members declared in other parts, used here:
//   private fun changeCenterButtonState(state: Int)
//   fun showMessageLabel()
//   private fun endPulseAnimation(timer: Int, isForDisableSOS: Boolean)
//   private fun showBottomSheetDialog()
//   private inner class SOSCancelDisableTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer
class AlertFragment : Fragment(), View.OnClickListener, View.OnTouchListener, EasyImage.Callbacks, CompoundButton.OnCheckedChangeListener {

    private var ALARM: AlarmManager? = null
    private var ALARM_DISABLE: AlarmManager? = null
    private var ALARM_HELP: AlarmManager? = null
    private var imgSos: PulseView? = null
    private var imgSosTemp: ImageView? = null
    private var _idhelp: Int = 0
    private var iscancel: Boolean = false
    private var sender_help: PendingIntent? = null
    private var mainActivity: MainActivity? = null
    private var sosCancelTimer: SOSCancelDisableTimer? = null
    private val TAG = AlertFragment::class.java.simpleName

    private var disposable = CompositeDisposable()

    private fun disableSOS() {
        // This only runs when a lock was already recorded. It restores the locked button after the
        // view is rebuilt instead of starting a new SOS.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false) && SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false)) {
            // Remaining lock time in ms: 12 s minus the time since the stored lock start. For
            // example, a lock stored 5 s ago leaves 7000 ms. A stored value of 0 makes this hugely
            // negative.
            val timeIneterval = 12 * 1000 - (System.currentTimeMillis() - SharedPreferenceHelper.getPrefLong(
                    "PREF_ALARMDISABLETIME",
                    0
                )
            )
            // The stored window has already run out, or was never stored, so a fresh full 12 s
            // window starts from now.
            if (timeIneterval < 0)
            // use default disable time
            {
                // store alarm time
                SharedPreferenceHelper.setPrefLong("PREF_ALARMDISABLETIME", System.currentTimeMillis())
                sosCancelTimer = SOSCancelDisableTimer((12 * 1000).toLong(), 1000)
                sosCancelTimer!!.start()
                endPulseAnimation(12 * 1000, true)
            } else if (timeIneterval < 12 * 1000)
            // use old alarm time
            {
                // Resume the countdown for only the part of the window that is left, so the lock
                // ends at the same moment it would have before.
                sosCancelTimer = SOSCancelDisableTimer(timeIneterval, 1000)
                sosCancelTimer!!.start()
                endPulseAnimation(timeIneterval.toInt(), true)
            }


            // The button is locked even if neither timer branch above ran.
            imgSos!!.isEnabled = false
            imgSos!!.setImageResource(R.drawable.ic_lock_state)
            imgSosTemp!!.setImageResource(R.drawable.ic_lock_state)
            changeCenterButtonState(Const.BUTTON_STATE_ENUM.LOCKED.state)
            showMessageLabel()
            imgSos!!.tag = "SOS Call schedule"

            SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", true)
        }
    }

    private fun getNonce(context: Context) {
        val model = NonceRequestModel()
        model.phone_number = Utils.getPhoneNumber()
        ApiBuider.getClient().create(WebServicesInterface::class.java)
            .getNonce(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                cancelSoSService(context, it.nonce)
            }, {
                // If the nonce request fails, the cancel still goes ahead, just with an empty
                // nonce, so the SOS is never left running.
                cancelSoSService(context, "")
            })
    }

    internal fun cancelSoSService(context: Context?, nonce: String) {
        if (activity != null) {
            // Location sharing stops before any network check, so it ends even when the cancel
            // request cannot be sent.
            activity!!.stopService(Intent(activity, LocationSharingService::class.java))
        }
        // With no activity reference or no connection, the SMS path below runs instead of the
        // server call.
        if (mainActivity != null && Utils.isInternetAvail(mainActivity!!)) {
            val model = CancelRequestModel()

            model.gid = SharedPreferenceHelper.getPrefString("PREF_GCM_REG_ID", "")
            model.uid = SosApplication.getInstance().android_id
            model.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            model.isoNumber = SharedPreferenceHelper.getPrefString("PREF_CONTACTWITHCOUNTRYCODE", "")
            model.nonce = nonce

            disposable.add(ApiBuider.getClient().create(WebServicesInterface::class.java).cancelSos(model).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            }, {
                // Send Cancel SMS for Offline Cancel
                if (!TextUtils.isEmpty(if (SosApplication.getInstance().predefine_contact != null) SosApplication.getInstance().predefine_contact else "")) {
                    LogManager.genericMessage("$TAG : Cancel SOS Service failed. Cancel help via SMS")
                    Utils.sendSMSForHelp(SosApplication.getInstance().predefine_contact, getString(R.string.alert_offline_cancel), requireContext())
                }

            }))
        } else {
            // Send Cancel SMS for Offline Cancel
            if (!TextUtils.isEmpty(if (SosApplication.getInstance().predefine_contact != null) SosApplication.getInstance().predefine_contact else "")) {
                LogManager.genericMessage("$TAG : Cancel SOS Service failed. Cancel help via SMS")
                context?.let { Utils.sendSMSForHelp(SosApplication.getInstance().predefine_contact, requireContext().getString(R.string.alert_offline_cancel), it) }
            }

        }
    }

    /**
     * Send SOS to User
     */
    fun callForStartSOS() {
        // An unregistered user only gets a dialog. No alarms, prefs or UI state change.
        if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_fail_inactive), requireActivity())
        } else {

            imgSos!!.isEnabled = false
            Utils.updateAppWidgetStatus(requireActivity(), 4)
            val intent = Intent()
            intent.action = "ACTION_TILE_REFRESH"
            requireActivity().sendBroadcast(intent)
            imgSos!!.setImageResource(R.drawable.ic_lock_state)
            imgSosTemp!!.setImageResource(R.drawable.ic_lock_state)
            changeCenterButtonState(Const.BUTTON_STATE_ENUM.LOCKED.state)
            showMessageLabel()
            imgSos!!.tag = "SOS Call schedule"

            // disable button for next 12 sec
            val random = System.currentTimeMillis().toInt()
            _idhelp = System.currentTimeMillis().toInt() + 2

            // Register Alarmmanager to disable the disabled button to receive events
            val alarmCalendar = Calendar.getInstance()
            alarmCalendar.add(Calendar.MILLISECOND, (12 * 1000))
            val alarmIntent = Intent(activity, DisableListner::class.java)

            // Android 12 and later require an explicit mutability flag on every PendingIntent.
            val sender = PendingIntent.getBroadcast(
                    activity, random,
                    alarmIntent, PendingIntent.FLAG_IMMUTABLE
            )
            // RTC_WAKEUP with setExact fires DisableListner 12 s from now even if the device
            // sleeps, matching the countdown and animation below.
            ALARM_DISABLE!!.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.timeInMillis, sender)
            WriteLog.E("FORCE_CANCEL", "DisableListner START")

            // Animation call for 12 seconds
            endPulseAnimation(12 * 1000, true)
            sosCancelTimer = SOSCancelDisableTimer((12 * 1000).toLong(), 1000)
            sosCancelTimer!!.start()

            // store alarm id for disable time
            SharedPreferenceHelper.setPrefInt("PREF_ALARMDISABLEID", random)
            SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", true)

            // store alarm time
            if (SharedPreferenceHelper.getPrefLong("PREF_ALARMDISABLETIME", 0) == 0.toLong()) SharedPreferenceHelper.setPrefLong("PREF_ALARMDISABLETIME", System.currentTimeMillis())
            NotificationUtils.sendAlertNotification(requireActivity(), getString(R.string.aler_sendsos))
            // start disable button
            SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", true)

            // Register Alarm_Help for helpcall at specific interval
            _idhelp = if (SharedPreferenceHelper.getPrefInt("PREF_ALARMHELPID", 0) == 0) {
                System.currentTimeMillis().toInt() + 2
            } else {
                SharedPreferenceHelper.getPrefInt("PREF_ALARMHELPID", 0)
            }
            SharedPreferenceHelper.setPrefInt("PREF_ALARMHELPID", _idhelp)
            val alarmintentHelp = Intent(mainActivity, HelpReceiver::class.java)
            sender_help = PendingIntent.getBroadcast(
                    activity, _idhelp,
                    alarmintentHelp, PendingIntent.FLAG_IMMUTABLE
            )
            // Cancel before scheduling so only one HelpReceiver alarm is pending for this request
            // code. The trigger time of now makes it fire right away.
            ALARM_HELP!!.cancel(sender_help)
            ALARM_HELP!!.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), sender_help)
            Utils.sendBroadcastToAuto(requireContext())

            LogManager.genericMessage("$TAG : Making Call for Help request")
            val syncAutocall = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_AUTOCALL_SYNC", false)
            val syncBSL999 = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_AUTOCALL_BSL999_SYNC", false)
            if (syncAutocall || syncBSL999) {
                showBottomSheetDialog()
            }
        }
    }

    /**
     * Cancel SOS to User
     */
    fun callForStopSOS() {

        if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
            val random = SharedPreferenceHelper.getPrefInt("ALARMID_MOBILE", 0)

            val alarmIntent = Intent(activity, AlarmReceiver::class.java)
            // Cancel only matches when the request code and the target receiver equal those used
            // when the alarm was set. That is why both are rebuilt from the stored ids.
            val sender = PendingIntent.getBroadcast(
                    activity, random,
                    alarmIntent, PendingIntent.FLAG_IMMUTABLE
            )

            // Reads the id saved by callForStartSOS. A missing pref gives 0, and no alarm set with
            // the stored id is cancelled then.
            _idhelp = SharedPreferenceHelper.getPrefInt("PREF_ALARMHELPID", 0)

            val alarmintentHelp = Intent(activity, HelpReceiver::class.java)
            sender_help = PendingIntent.getBroadcast(
                    activity, _idhelp,
                    alarmintentHelp, PendingIntent.FLAG_IMMUTABLE
            )
            ALARM!!.cancel(sender)
            ALARM_HELP!!.cancel(sender_help)
            imgSos!!.setOnTouchListener(this)
            imgSos!!.setImageResource(R.drawable.ic_normal_state)
            imgSosTemp!!.setImageResource(R.drawable.ic_normal_state)
            changeCenterButtonState(Const.BUTTON_STATE_ENUM.NORMAL.state)
            showMessageLabel()
            SharedPreferenceHelper.setPrefBoolean("PREF_ACTIVE_STATE", false)
            iscancel = false
            Utils.updateAppWidgetStatus(requireActivity(), 1)
            val intent = Intent()
            intent.action = "ACTION_TILE_REFRESH"
            requireActivity().sendBroadcast(intent)
            Utils.sendBroadcastToAuto(requireContext())
            NotificationUtils.sendAlertNotification(
                    requireActivity(),
                    getString(R.string.alert_sos_cancel)
            )
            // The server cancel is only attempted while the fragment is attached to an activity.
            activity?.let {
                if (SharedPreferenceHelper.getPrefBoolean("PREF_ALLOW_API_SECURITY", false))
                    getNonce(it)
                else
                    cancelSoSService(it, "")
            }
        }
    }

    /**
     * Headset Call for any event
     */
    fun getHeadsetEvent() {
        // A headset press toggles the SOS. An active SOS is cancelled, a new one starts only when
        // no lock is recorded, and presses during the 12 s lock do nothing.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
            // Stop SOS Service if its On in press of any key from HeadSet
            if (SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false)) {
                val bundle = Bundle()
                AnalyticsHelper.trackFirebaseEvent(mainActivity!!.getString(R.string.event_cancel_sos_remote_triger), bundle)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_cancel_sos_remote_triger), bundle)
                LogManager.genericMessage("$TAG : Cancel SOS via Headset")
                callForStopSOS()
            } else if (!SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false)) {
                // Start Sending SOS If its not there before
                val bundle = Bundle()
                AnalyticsHelper.trackFirebaseEvent(mainActivity!!.getString(R.string.event_send_sos_remote_triger), bundle)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_send_sos_remote_triger), bundle)
                LogManager.genericMessage("$TAG : Sending SOS via Headset")
                callForStartSOS()
            }
        } else {
            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_fail_inactive), requireActivity())
        }
    }

    private fun startPulseAnimation() {
        val handler = Handler(Looper.getMainLooper())
        // The 200 ms delay runs on the main looper, so imgSos must still be set when it fires.
        handler.postDelayed({
            LogManager.debugMessage("$TAG : Arranging SMS pulse animation")
            imgSos!!.startPulse()
        }, 200)
    }

}
