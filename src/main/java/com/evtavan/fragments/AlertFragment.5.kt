package com.evtavan.fragments

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evtavan.R
import com.evtavan.common.Const
import com.evtavan.common.LogManager
import com.evtavan.common.PulseView
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.dialog.CameraDialog
import com.evtavan.receiver.HelpReceiver
import com.evtavan.views.MainActivity
import pl.aprilapps.easyphotopicker.EasyImage

class AlertFragment : Fragment(), View.OnClickListener, View.OnTouchListener,
    EasyImage.Callbacks, CompoundButton.OnCheckedChangeListener {
    private val TAG: String = AlertFragment::class.java.simpleName

    private var clAlertView: ConstraintLayout? = null
    private var llMessageView: LinearLayout? = null
    private var mainActivity: MainActivity? = null
    private var etAlertMessage: EditText? = null

    private val REQUEST_PERMISSION: Int
    private val REQUEST_AUDIO_PERMISSION: Int
    private val REQUEST_VOICEASSIST_PERMISSION: Int
    private var tvKeepPressed: TextView? = null
    private var imgMic: ImageView? = null
    private var imgMic1: ImageView? = null
    private var imgSos: PulseView? = null
    private var imgSosTemp: ImageView? = null
    private var imgVoiceAssist: ImageView? = null
    private var tvLockStatus: TextView? = null
    private var tvLockStatusLabel: TextView? = null
    private var sosCancelServiceTimer: SOSCancelServiceTimer? = null
    private var sosCancelTimer: SOSCancelDisableTimer? = null
    private var sosCountTimer: SOSCountTimer? = null
    private var iscancel = false
    private var ALARM_HELP: AlarmManager? = null
    private var _idhelp = 0
    private var sender_help: PendingIntent? = null

    /**
     * Returns true below API 23, when context is null, or when no permissions are passed.
     * Otherwise it returns false at the first permission not granted.
     */
    private fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }

    private fun startSpeechtotext() {
        imgMic?.setColorFilter(
            ContextCompat.getColor(
                requireActivity(),
                R.color.mic_enabled_color
            )
        )
        imgMic1?.setColorFilter(
            ContextCompat.getColor(
                requireActivity(),
                R.color.mic_enabled_color
            )
        )
        startSpeechToText()
    }

    private fun clearSOSMessageAndImage() {
        // An empty string clears the saved message and image, so the label refresh below shows
        // nothing stored.
        SharedPreferenceHelper.setPrefString("PREF_ALERT_MESSAGE", "")
        SharedPreferenceHelper.setPrefString("PREF_HELP_SCREEN_IMAGE", "")
        showMessageLabel()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked. An empty result array, such as a cancelled
        // request, is ignored for every request code.
        if (requestCode == REQUEST_PERMISSION && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogManager.genericMessage("$TAG : Camera permission granted")

                val cameraDialog = CameraDialog(requireActivity(), this)
                cameraDialog.show()
            } else {
                LogManager.genericMessage("$TAG : Camera permission not granted")
            }
        } else if (requestCode == REQUEST_AUDIO_PERMISSION && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogManager.genericMessage("$TAG : Audio permission granted")
                startSpeechtotext()
            } else {
                LogManager.genericMessage("$TAG : Audio permission not granted")
            }
        } else if (requestCode == REQUEST_VOICEASSIST_PERMISSION && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once the permission is granted, the original tap is replayed so the user does
                // not have to press again.
                imgVoiceAssist?.performClick()
            } else {
                LogManager.genericMessage("$TAG : Audio permission not granted")
            }
        }
    }

    fun closeMessageView() {
        // Throws if the views have not been bound yet.
        Utils.hideSoftKeyBoard(requireActivity(), etAlertMessage!!)
        llMessageView!!.visibility = View.GONE
        clAlertView!!.visibility = View.VISIBLE
        mainActivity?.showBackEnable(false)
        showMessageLabel()
    }

    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        WriteLog.E("Mobile", "OnTouchAction" + motionEvent.action)
        // The hold-to-act logic depends on PREF_ACTIVE_STATE. When active, a 2 s hold cancels the
        // SOS. Otherwise, a 2 s hold sends one.
        if (v === imgSos) {
            if (SharedPreferenceHelper.getPrefBoolean(
                    "PREF_ACTIVE_STATE",
                    false
                )
            ) {
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    tvKeepPressed?.isPressed = true
                    tvKeepPressed?.text = getString(R.string.lbl_keep_pressed1)
                    // Releasing before 2000 ms cancels this timer and keeps the SOS active. If the
                    // timer finishes, cancelSos runs.
                    sosCancelServiceTimer = SOSCancelServiceTimer(2000, 1000)
                    sosCancelServiceTimer!!.start()
                    // The pulse ends over the same 2000 ms as the hold timer, so it shows hold
                    // progress.
                    endPulseAnimation(2000, false)
                } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                    sosCancelServiceTimer?.cancel()
                    startPulseAnimation()
                    tvKeepPressed?.isPressed = false
                    tvKeepPressed?.text = getString(R.string.lbl_keep_pressed)
                    imgSos!!.setImageResource(R.drawable.ic_active_state)
                    imgSosTemp!!.setImageResource(R.drawable.ic_active_state)
                    changeCenterButtonState(Const.BUTTON_STATE_ENUM.ACTIVE.state)
                    isShowLockStatus(true)
                    tvLockStatus?.text = ""
                    tvLockStatusLabel?.text = getString(R.string.lbl_cancel)
                    tvLockStatusLabel?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_blue
                        )
                    )
                }
            } else {
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    tvKeepPressed?.isPressed = true
                    tvKeepPressed?.text = getString(R.string.lbl_keep_pressed1)
                    WriteLog.E("EVENT", "OnTouch ActionDown")
                    if (iscancel) {
                        iscancel = false
                    }
                    imgSos!!.tag = "SOS"
                    if (imgSos!!.tag != null) {
                        if (!imgSos!!.tag.toString()
                                .equals(
                                    "SOS Cancel",
                                    ignoreCase = true
                                ) && !SharedPreferenceHelper.getPrefBoolean(
                                "PREF_ACTIVE_STATE",
                                false
                            )
                        ) {
                            LogManager.genericMessage("$TAG : Sending SOS throgh button press")

                            // The SOS is sent only when this runs its full 2000 ms. ACTION_UP
                            // cancels it earlier. The 100 ms tick is not used.
                            sosCountTimer = SOSCountTimer(2000, 100)
                            sosCountTimer!!.start()

                            endPulseAnimation(2000, false)
                            showMessageLabel()
                        }
                    }
                } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                    WriteLog.E("EVENT", "OnTouch ActionUp")
                    tvKeepPressed?.isPressed = false
                    tvKeepPressed?.text = getString(R.string.lbl_keep_pressed)
                    showMessageLabel()
                    imgSos!!.setImageResource(R.drawable.ic_normal_state)
                    imgSosTemp!!.setImageResource(R.drawable.ic_normal_state)
                    changeCenterButtonState(Const.BUTTON_STATE_ENUM.NORMAL.state)

                    sosCountTimer?.cancel()

                    isShowLockStatus(false)

                    startPulseAnimation()
                }
            }
        }
        // Returning true consumes every touch event, so the view's own touch handling, including
        // its click listener, does not run for imgSos.
        return true
    }

    fun changeButtonState(buttonstate: Int) {
        try {
            // The work is posted to the UI thread so callers may run on any thread. If
            // mainActivity is null, nothing changes.
            mainActivity?.runOnUiThread {
                when (buttonstate) {
                    // Normal
                    1 -> {
                        imgSos!!.setImageResource(R.drawable.ic_normal_state)
                        imgSosTemp!!.setImageResource(R.drawable.ic_normal_state)
                        changeCenterButtonState(Const.BUTTON_STATE_ENUM.NORMAL.state)
                        isShowLockStatus(false)
                        showMessageLabel()
                        imgSos!!.isEnabled = true
                        // In the normal state the button reacts only to touch. The click listener
                        // is removed.
                        imgSos!!.setOnTouchListener(this)
                        imgSos!!.setOnClickListener(null)
                    }

                    // Locked
                    2 -> {
                        imgSos!!.isEnabled = true
                        showMessageLabel()
                        imgSos!!.setImageResource(R.drawable.ic_lock_state)
                        imgSosTemp!!.setImageResource(R.drawable.ic_lock_state)
                        changeCenterButtonState(Const.BUTTON_STATE_ENUM.LOCKED.state)
                    }

                    // Active
                    3 -> {
                        startPulseAnimation()
                        imgSos!!.setImageResource(R.drawable.ic_active_state)
                        imgSosTemp!!.setImageResource(R.drawable.ic_active_state)
                        changeCenterButtonState(Const.BUTTON_STATE_ENUM.ACTIVE.state)
                        isShowLockStatus(true)
                        tvLockStatusLabel?.text = getString(R.string.lbl_cancel)
                        tvLockStatusLabel?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.color_blue
                            )
                        )
                        showMessageLabel()
                        imgSos!!.isEnabled = true
                        imgSos!!.setOnTouchListener(this)
                        imgSos!!.setOnClickListener(this)
                    }

                    // Disabled for a while after an SOS was sent
                    4 -> {
                        imgSos!!.setImageResource(R.drawable.ic_lock_state)
                        imgSosTemp!!.setImageResource(R.drawable.ic_lock_state)
                        changeCenterButtonState(Const.BUTTON_STATE_ENUM.LOCKED.state)
                        showMessageLabel()
                        imgSos!!.isEnabled = false
                        // Remaining disable time = 12000 - elapsed since PREF_ALARMDISABLETIME.
                        // Example: disabled 5000 ms ago gives time = 7000, so a 7000 ms timer
                        // starts.
                        val time =
                            12000 - (System.currentTimeMillis() - SharedPreferenceHelper.getPrefLong(
                                "PREF_ALARMDISABLETIME",
                                0
                            ))
                        // The window has passed, or was never recorded (default 0 gives a large
                        // negative value). The start is reset to now and a full 12000 ms lock
                        // begins.
                        if (time < 0) {
                            SharedPreferenceHelper.setPrefLong(
                                "PREF_ALARMDISABLETIME",
                                System.currentTimeMillis()
                            )
                            sosCancelTimer = SOSCancelDisableTimer(12000, 1000)
                            sosCancelTimer!!.start()
                            endPulseAnimation(12000, true)
                        } else if (time < 12000) {
                            sosCancelTimer = SOSCancelDisableTimer(time, 1000)
                            sosCancelTimer!!.start()
                            endPulseAnimation(time.toInt(), true)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun activeSos() {
        imgSos!!.setOnTouchListener(this)
        imgSos!!.isEnabled = true
        showMessageLabel()
        startPulseAnimation()
        imgSos!!.setImageResource(R.drawable.ic_active_state)
        imgSosTemp!!.setImageResource(R.drawable.ic_active_state)
        changeCenterButtonState(Const.BUTTON_STATE_ENUM.ACTIVE.state)
        isShowLockStatus(true)
        tvLockStatusLabel?.text = getString(R.string.lbl_cancel)
        tvLockStatusLabel?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_blue
            )
        )
        // PREF_ACTIVE_STATE true sends the next touch into the cancel branch of onTouch. The tag
        // marks the same state on the view.
        iscancel = true
        imgSos!!.tag = "SOS Cancel"
        SharedPreferenceHelper.setPrefBoolean("PREF_ACTIVE_STATE", true)
        SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", false)
    }

    fun cancelSos() {
        imgSos!!.setImageResource(R.drawable.ic_normal_state)
        imgSosTemp!!.setImageResource(R.drawable.ic_normal_state)
        changeCenterButtonState(Const.BUTTON_STATE_ENUM.NORMAL.state)
        showMessageLabel()
        isShowLockStatus(false)
        imgSos!!.setOnTouchListener(this)
        iscancel = false
        SharedPreferenceHelper.setPrefBoolean("PREF_ACTIVE_STATE", false)
        SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", false)
        // The request code and the HelpReceiver intent must match those used when the alarm was
        // set. AlarmManager.cancel matches on both, so a different id leaves the alarm scheduled.
        _idhelp = SharedPreferenceHelper.getPrefInt("PREF_ALARMHELPID", 0)

        val intent_help = Intent(
            requireActivity(),
            HelpReceiver::class.java
        )
        sender_help = PendingIntent.getBroadcast(
            requireActivity(),
            _idhelp, intent_help, PendingIntent.FLAG_IMMUTABLE
        )
        // Throws if ALARM_HELP has not been assigned.
        ALARM_HELP!!.cancel(sender_help)
    }

    /**
     * Fires cancelSos after an uninterrupted hold. onTick does nothing.
     */
    private inner class SOSCancelServiceTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            cancelSos()
            WriteLog.E("Kotlin", System.currentTimeMillis().toString())
        }
    }

    private inner class SOSCountTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            try {
                // The timer was created on the UI thread, so runOnUiThread runs this inline.
                // Exceptions thrown inside also reach the catch below.
                mainActivity!!.runOnUiThread(Runnable {
                    // Send SOS Button Press
                    mainActivity!!.onPanicBtnPressed(mainActivity!!.sendingValue)
                    // A DISABLE_TIME of 0 skips the disable countdown and shows the locked look at
                    // once. Any other value locks the button for that many milliseconds.
                    val millis = Const.DISABLE_TIME.toLong()
                    if (millis == 0L) {
                        imgSos!!.setImageResource(R.drawable.ic_lock_state)
                        imgSosTemp!!.setImageResource(R.drawable.ic_lock_state)
                        changeCenterButtonState(Const.BUTTON_STATE_ENUM.LOCKED.state)
                        showMessageLabel()
                        SharedPreferenceHelper.setPrefBoolean(
                            "PREF_DISABLE_STATE",
                            false
                        )
                    } else {
                        WriteLog.E(TAG, "Disable Timer " + ((Const.DISABLE_TIME / 1000)))
                        sosCancelTimer = SOSCancelDisableTimer(millis, 1000)
                        sosCancelTimer!!.start()
                        endPulseAnimation(millis.toInt(), true)
                    }
                })
            } catch (err: Exception) {
                // If sending or updating the UI throws, including when mainActivity is null, the
                // screen falls back to the active SOS state.
                activeSos()
            }
        }
    }


    private inner class SOSCancelDisableTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // The lock is reapplied every second so that it stays set for the whole countdown.
            imgSos!!.isLocked = true
        }

        /**
         * When the disable period ends, the lock is cleared but the locked image stays, and
         * PREF_DISABLE_STATE is reset. Exceptions here are swallowed, so a failure leaves the
         * remaining steps undone.
         */
        override fun onFinish() {
            mainActivity!!.runOnUiThread {
                try {
                    imgSos!!.isLocked = false

                    imgSos!!.setImageResource(R.drawable.ic_lock_state)
                    imgSosTemp!!.setImageResource(R.drawable.ic_lock_state)
                    changeCenterButtonState(Const.BUTTON_STATE_ENUM.LOCKED.state)
                    // The soft keyboard is kept hidden when the screen returns from the disabled
                    // state.
                    getActivity()?.getWindow()?.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    );
                    showMessageLabel()
                    SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", false)
                } catch (e: Exception) {
                }
            }
        }

    }
}
