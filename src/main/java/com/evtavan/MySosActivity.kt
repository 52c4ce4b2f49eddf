/*
 * Runs a Wear OS SOS screen whose big button moves between normal, active and locked looks based
 * on shared-preference flags, gesture input and state codes broadcast from elsewhere in the app. A
 * double tap on a registered, connected watch starts a countdown. When it ends, the button locks,
 * the lock is saved, an exact wake-up alarm is set and a second timer pushes the remaining time to
 * the phone every second. If an SOS is already active, a double tap starts a cancel countdown
 * instead, which cancels the alarm and tells the phone. Every change reaches the phone as an
 * urgent Wearable data item written on its own worker thread.
 */
package com.evtavan

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.wear.activity.ConfirmationActivity
import androidx.wear.widget.BoxInsetLayout
import androidx.wear.widget.ConfirmationOverlay

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.evtavan.common.Const
import com.evtavan.common.WriteLog
import com.evtavan.receiver.WearAlarmReceiver
import com.evtavan.receiver.WearDisableListner

import java.util.Calendar
import java.util.Date
import java.util.concurrent.ExecutionException

/**
 * Implements touch, double-tap and click listeners itself. Touches on the SOS image go to the
 * gesture detector, which calls back into onDoubleTap. Clicks come from the SOS image only while
 * unregistered, and from the OK text that dismisses the information panel.
 */
class MySosActivity : FragmentActivity(), View.OnTouchListener, GestureDetector.OnDoubleTapListener, View.OnClickListener {

    private var gestureDetector: GestureDetector? = null

    /**
     * Request code and cached PendingIntent for the WearAlarmReceiver alarm, rebuilt in
     * SOSCancelServiceTimer so that ALARM.cancel can match an alarm set elsewhere.
     */
    private var _id: Int = 0
    private var sender: PendingIntent? = null
    private var ALARM: AlarmManager? = null

    /**
     * Request code for the lock-period alarm aimed at WearDisableListner. It is saved under
     * ALARMDISABLEID so the matching PendingIntent can be rebuilt later.
     */
    private var _idDisable: Int = 0
    private var sender_Disable: PendingIntent? = null
    private var ALARM_DISABLE: AlarmManager? = null

    /**
     * initSosState starts a send countdown on launch only when this is false.
     */
    private val openByTap: Boolean = true

    private lateinit var tvOk: TextView
    private lateinit var tvTap: TextView
    private lateinit var imgCenter: ImageView
    private lateinit var imgSos: ImageView
    private lateinit var biInformation: BoxInsetLayout

    /**
     * Three separate countdowns: sosCountTimer runs before the lock, sosCancelDisableTimer runs
     * for the lock period, and sosCancelServiceTimer runs before a cancel.
     */
    private var sosCancelDisableTimer: SOSCancelDisableTimer? = null
    private var sosCountTimer: SOSCountTimer? = null
    private var sosCancelServiceTimer: SOSCancelServiceTimer? = null

    /**
     * Source of sharedPreferences and sharePreferenceEditor. It is assigned in init by casting
     * applicationContext, which throws if the application is another class.
     */
    private var sosApplication: SosApplication? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before init, because initSosState looks up the views with
        // findViewById.
        setContentView(R.layout.activity_main)
        init()
    }


    /**
     * Shows the system success animation for 1000 ms with the given text. Callers post this one
     * second after starting a countdown.
     */
    private fun showConfirmation(message: String) {
        val intent = Intent(this, ConfirmationActivity::class.java).apply {
            putExtra(ConfirmationActivity.EXTRA_ANIMATION_DURATION_MILLIS, 1000)
            putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.SUCCESS_ANIMATION)
            putExtra(ConfirmationActivity.EXTRA_MESSAGE, message)
        }
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Order matters. The receiver is registered before the views are bound, but it is delivered on
     * the main thread, so no broadcast can reach it until this method returns and the lateinit
     * views are set.
     */
    private fun init() {
        instance = this
        // Both fields hold the same system AlarmManager; they are kept apart only by which alarm
        // they set or cancel.
        ALARM = (getSystemService(Context.ALARM_SERVICE) as? AlarmManager)
        ALARM_DISABLE = (getSystemService(Context.ALARM_SERVICE) as? AlarmManager)
        sosApplication = applicationContext as SosApplication
        val intentFilter = IntentFilter().apply {
            addAction(Const.BUTTON_KEY)
            addAction(Const.REGISTER_STATE)
            addAction(Const.REGISTER_CHECK_KEY)
        }
        // Registered in onCreate and unregistered in onDestroy. The broadcasts come from this app only.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        initGestureDetector()
        initSosState()
        // Loops back to this activity's own receiver, which answers by writing the checkRegister
        // data item to the phone.
        Intent().run {
            action = Const.REGISTER_CHECK_KEY
            this@MySosActivity.sendBroadcast(this)
        }
    }

    /**
     * Dispatches on three actions compared case-insensitively. Any other action, in practice
     * BUTTON_KEY, must carry a BUTTON_STATE int in its extras, or the !! throws.
     */
    private var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(arg0: Context, intent: Intent) {
            // Re-reads ISREGISTER from preferences rather than from the intent, so the sender must
            // store the flag before broadcasting.
            if (intent.action!!.equals(Const.REGISTER_STATE, ignoreCase = true)) {
                val isRegisterState =
                    sosApplication!!.sharedPreferences.getBoolean(Const.ISREGISTER, false)
                // When registered, the image takes touches so double taps work. When unregistered,
                // taps go to onClick, which only shows a login warning, and the button is reset to
                // normal.
                if (isRegisterState) {
                    imgSos.setOnTouchListener(this@MySosActivity)
                    imgSos.setOnClickListener(null)
                } else {
                    imgSos.setOnTouchListener(null)
                    imgSos.setOnClickListener(this@MySosActivity)
                    imgSos.setImageResource(R.drawable.ic_normal_state)
                    changeCenterButtonState(Const.BUTTON_STATE_ENUM.NORMAL.state)
                }
            } else if (intent.action!!.equals(Const.REGISTER_CHECK_KEY, ignoreCase = true)) {
                sendMessageforRegisterCheck()
            } else {
                changeButtonState(intent.extras!!.getInt(Const.BUTTON_STATE))
            }
        }
    }


    /**
     * The empty SimpleOnGestureListener is only a base. The double-tap listener set next is what
     * routes double taps to onDoubleTap.
     */
    private fun initGestureDetector() {
        //Instantiate the gesture detector with this
        //activity and an implementation of
        //GestureDetector.OnGestureListener
        gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {})
        gestureDetector!!.setOnDoubleTapListener(this)
    }

    /**
     * Binds the views and picks the starting state from preferences. Unregistered gives the normal
     * look with click-only behavior. Registered with ISALARMDISABLE gives the locked, disabled
     * button and a PINK/STARTDISABLESOS sync. Registered with CANCELSOS calls activeSos.
     */
    private fun initSosState() {
        imgSos = findViewById(R.id.fragment_alert_imgalert)
        imgCenter = findViewById(R.id.ivTap)
        tvTap = findViewById(R.id.tvTap)
        tvOk = findViewById(R.id.tvOk)
        biInformation = findViewById(R.id.biInformation)
        imgSos.setOnClickListener(null)
        tvOk.setOnClickListener(this)
        // ISSHOWWEARINFORMATION defaults to true, so the panel appears until tvOk stores false.
        // This only ever makes the panel visible, so its hidden state comes from the layout.
        if (sosApplication?.sharedPreferences?.getBoolean(Const.ISSHOWWEARINFORMATION, true)!!) {
            biInformation.visibility = View.VISIBLE
        }
        val isRegistered = sosApplication!!.sharedPreferences.getBoolean(Const.ISREGISTER, false)
        if (isRegistered) {
            WriteLog.E(MySosActivity::class.java.simpleName, "Register success")
            imgSos.setOnTouchListener(this)
            imgSos.setOnClickListener(null)
            // ISALARMDISABLE is set when SOSCountTimer finishes. On relaunch this restores the
            // locked look and re-sends the sync, but it restarts no timer.
            if (sosApplication!!.sharedPreferences.getBoolean(Const.ISALARMDISABLE, false)) {
                imgSos.isEnabled = false
                sendMessageforSync(Const.PINK_BUTTON, Const.STARTDISABLESOS)
                imgSos.setImageResource(R.drawable.ic_lock_state)
                // The tags used are "SOS", "SOS Cancel" and "SOS Call schedule". They are compared
                // case-insensitively against "SOS Cancel" before a countdown starts.
                imgSos.setTag("SOS Call schedule")
                changeCenterButtonState(Const.BUTTON_STATE_ENUM.LOCKED.state)
            } else {
                if (sosApplication!!.sharedPreferences.getBoolean(Const.CANCELSOS, false)) {
                    activeSos()
                } else if (!openByTap) {
                    imgSos.setTag("SOS")
                    if (imgSos.getTag() != null) {
                        if (!imgSos.getTag().toString().equals("SOS Cancel", ignoreCase = true)) {
                            if (!sosApplication!!.sharedPreferences.getBoolean(
                                    Const.CANCELSOS,
                                    false
                                )
                            ) {
                                sosCountTimer = SOSCountTimer(Const.STARTSOS_TIMER, 1000)
                                sosCountTimer!!.start()
                                Handler(Looper.getMainLooper()).postDelayed({
                                    showConfirmation(getString(R.string.aler_sendsos_mi))
                                }, 1000)
                            }
                        }
                    }
                }
            }
        } else {
            WriteLog.E(MySosActivity::class.java.simpleName, "Register fail")
            imgSos.setOnTouchListener(null)
            imgSos.setOnClickListener(this)
            imgSos.setImageResource(R.drawable.ic_normal_state)
            changeCenterButtonState(Const.BUTTON_STATE_ENUM.NORMAL.state)
        }
    }

    /**
     * Returns false so the event is not consumed here and still reaches the view's own handling
     * after the detector has seen it.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        WriteLog.E("Mobile", "OnTouchAction" + event.action)
        gestureDetector!!.onTouchEvent(event)
        return false
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * that case is caught and only logged.
     */
    override fun onDestroy() {
        try {
            unregisterReceiver(broadcastReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Does nothing unless the watch is connected and ISREGISTER is true. With CANCELSOS true it
     * starts the STOPSOS_TIMER cancel countdown; otherwise it starts the STARTSOS_TIMER send
     * countdown. It always returns false.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {

        if (SosApplication.instance.isWatchConnected()) {
            if (!sosApplication!!.sharedPreferences.getBoolean(Const.ISREGISTER, false))
                return false
            if (sosApplication!!.sharedPreferences.getBoolean(Const.CANCELSOS, false)) {
                sosCancelServiceTimer = SOSCancelServiceTimer(Const.STOPSOS_TIMER, 1000)
                sosCancelServiceTimer!!.start()
                Handler(Looper.getMainLooper()).postDelayed({
                    showConfirmation(getString(R.string.aler_cancelsos_mi))
                }, 1000)
            } else {
                WriteLog.E("Mobile", "OnTouch ActionDown")
                imgSos.setTag("SOS")
                if (imgSos.getTag() != null) {
                    if (!imgSos.getTag().toString()
                            .equals("SOS Cancel", ignoreCase = true)
                    ) {
                        if (!sosApplication!!.sharedPreferences.getBoolean(
                                Const.CANCELSOS,
                                false
                            )
                        ) {
                            // Cancelling the old timer first means a repeated double tap restarts
                            // the countdown instead of running two that would both lock the
                            // button.
                            sosCountTimer?.cancel()
                            sosCountTimer = SOSCountTimer(Const.STARTSOS_TIMER, 1000)
                            sosCountTimer!!.start()
                            Handler(Looper.getMainLooper()).postDelayed({
                                showConfirmation(getString(R.string.aler_sendsos_mi))
                            }, 1000)
                        }
                    }
                }
            }
        }
        return false
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Puts the screen in the active state and sends GREEN_BUTTON/ACTIVESOS to the phone.
     * initSosState calls it when CANCELSOS shows an SOS is running. The "SOS Cancel" tag marks
     * that state.
     */
    fun activeSos() {
        WriteLog.E(MySosActivity::class.java.simpleName, "ACTIVE SOS")
        imgSos.setOnTouchListener(this)
        imgSos.isEnabled = true
        sendMessageforSync(Const.GREEN_BUTTON, Const.ACTIVESOS)
        imgSos.setImageResource(R.drawable.ic_active_state)
        changeCenterButtonState(Const.BUTTON_STATE_ENUM.ACTIVE.state)
        imgSos.setTag("SOS Cancel")
    }

    /**
     * Returns to normal and clears CANCELSOS. Unlike SOSCancelServiceTimer, it sends the cancel
     * with isforceCancel false and leaves any alarm in place.
     */
    fun cancelSos() {
        sendMessageforCANCEL(Const.BLUE_BUTTON, Const.DIACTIVESOS, false)
        imgSos.setImageResource(R.drawable.ic_normal_state)
        changeCenterButtonState(Const.BUTTON_STATE_ENUM.NORMAL.state)
        imgSos.setOnTouchListener(this)
        val sharePreferenceEditor = sosApplication!!.sharePreferenceEditor
        sharePreferenceEditor.putBoolean(Const.CANCELSOS, false)
        sharePreferenceEditor.apply()
    }

    /**
     * Each call starts a new thread because Tasks.await must not run on the main thread. Failures
     * and interrupts are ignored, so a lost item is not retried.
     */
    fun sendMessageforSync(buttonstate: Int, flag: Int) {
        object : Thread() {
            override fun run() {

                val putDataMapReq: PutDataMapRequest = PutDataMapRequest.create("/EVTAVAN/count")
                putDataMapReq.dataMap.apply {
                    putBoolean(Const.COUNT_KEY, true)
                    putInt(Const.BUTTON_STATE_KEY, buttonstate)
                    putInt(Const.BUTTON_STATEFLAG, flag)
                    putBoolean(Const.CALLHELPRECEIVER, true)
                    // The timestamp makes every item differ, so the data layer reports a change
                    // even when the button state and flag repeat a previous send.
                    putLong("time", Date().time)
                }
                val dataItemTask: Task<DataItem> = Wearable.getDataClient(applicationContext)
                    .putDataItem(putDataMapReq.asPutDataRequest().setUrgent())

                try {
                    val dataItem = Tasks.await(dataItemTask)
                } catch (exception: ExecutionException) {
                } catch (exception: InterruptedException) {
                }
            }
        }.start()
    }


    /**
     * Uses the same "/EVTAVAN/count" path as sendMessageforSync, but carries isforceCancel (the
     * phone's BUTTONSTATECANCEL: cancel on the server) instead of CALLHELPRECEIVER.
     */
    fun sendMessageforCANCEL(buttonstate: Int, flag: Int, isforceCancel: Boolean) {
        // Same thread-per-call and ignored-failure pattern as sendMessageforSync.
        val thread = object : Thread() {
            override fun run() {
                val putDataMapReq: PutDataMapRequest = PutDataMapRequest.create("/EVTAVAN/count")
                putDataMapReq.dataMap.apply {
                    putBoolean(Const.COUNT_KEY, true)
                    putInt(Const.BUTTON_STATE_KEY, buttonstate)
                    putInt(Const.BUTTON_STATEFLAG, flag)
                    putBoolean("BUTTONSTATECANCEL", isforceCancel)
                    putLong("time", Date().time)
                }
                val dataItemTask: Task<DataItem> = Wearable.getDataClient(applicationContext)
                    .putDataItem(putDataMapReq.asPutDataRequest().setUrgent())

                try {
                    val dataItem = Tasks.await(dataItemTask)
                } catch (exception: ExecutionException) {
                } catch (exception: InterruptedException) {
                }
            }
        }
        thread.start()
    }

    /**
     * Called once per second by SOSCancelDisableTimer with the remaining milliseconds. A null time
     * is sent as 0.
     */
    fun sendMessageforTimer(time: Long?) {
        val thread = object : Thread() {
            override fun run() {
                val putDataMapReq: PutDataMapRequest = PutDataMapRequest.create("/EVTAVAN/timer")
                putDataMapReq.dataMap.apply {
                    putLong("com.mysos.timerkey", time ?: 0L)
                    putLong("time", Date().time)
                }
                val dataItemTask: Task<DataItem> = Wearable.getDataClient(applicationContext)
                    .putDataItem(putDataMapReq.asPutDataRequest().setUrgent())

                try {
                    val dataItem = Tasks.await(dataItemTask)
                } catch (exception: ExecutionException) {
                } catch (exception: InterruptedException) {
                }
            }
        }
        thread.start()
    }

    /**
     * Carries only a timestamp, so each write counts as a new change and acts purely as a request
     * to the phone.
     */
    private fun sendMessageforRegisterCheck() {
        object : Thread() {
            override fun run() {
                val putDataMapReq: PutDataMapRequest = PutDataMapRequest.create("/EVTAVAN/checkRegister")
                putDataMapReq.dataMap.apply {
                    putLong("time", Date().time)
                }
                val dataItemTask: Task<DataItem> = Wearable.getDataClient(applicationContext)
                    .putDataItem(putDataMapReq.asPutDataRequest().setUrgent())

                try {
                    val dataItem = Tasks.await(dataItemTask)
                } catch (exception: ExecutionException) {
                } catch (exception: InterruptedException) {
                }
            }
        }.start()

    }

    /**
     * Applies a state code from the BUTTON_KEY broadcast on the UI thread. 1 = normal, 3 = active,
     * and both re-attach touch. 2 and 4 both show locked, but 2 keeps the button enabled while 4
     * disables it. Any other code changes nothing.
     */
    private fun changeButtonState(buttonstate: Int) {
        runOnUiThread {
            // Button state codes received from the phone app
            when (buttonstate) {
                1 -> {
                    imgSos.setImageResource(R.drawable.ic_normal_state)
                    changeCenterButtonState(Const.BUTTON_STATE_ENUM.NORMAL.state)
                    imgSos.isEnabled = true
                    imgSos.setOnTouchListener(this)
                }

                2 -> {
                    imgSos.setImageResource(R.drawable.ic_lock_state)
                    changeCenterButtonState(Const.BUTTON_STATE_ENUM.LOCKED.state)
                    imgSos.isEnabled = true
                }

                3 -> {
                    imgSos.setImageResource(R.drawable.ic_active_state)
                    changeCenterButtonState(Const.BUTTON_STATE_ENUM.ACTIVE.state)
                    imgSos.isEnabled = true
                    imgSos.setOnTouchListener(this)
                }
                4 -> {
                    imgSos.setImageResource(R.drawable.ic_lock_state)
                    changeCenterButtonState(Const.BUTTON_STATE_ENUM.LOCKED.state)
                    imgSos.isEnabled = false
                }
            }
        }
    }

    /**
     * The SOS image has this listener only while unregistered, so tapping it shows the login
     * warning for 3000 ms. tvOk hides the panel and stores false so initSosState will not show it
     * again.
     */
    override fun onClick(v: View?) {
        if (v == imgSos) {
            ConfirmationOverlay()
                .setType(2)
                .setDuration(3000)
                .setMessage(getString(R.string.lbl_login_warning))
                .setOnAnimationFinishedListener {
                }
                .showOn(this)
        }else if (v == tvOk){
            biInformation.visibility=View.GONE
            sosApplication?.sharedPreferences?.edit()?.apply {
                putBoolean(Const.ISSHOWWEARINFORMATION, false)
                apply()
            }
        }
    }

    /**
     * Send countdown. Ticks only log. onFinish moves to the locked state, schedules the
     * lock-period alarm and starts the timer that reports the remaining time.
     */
    private inner class SOSCountTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(l: Long) {
            WriteLog.E("Mobie", "Time" + l)
        }

        override fun onFinish() {
            imgSos.isEnabled = false
            sendMessageforSync(Const.PINK_BUTTON, Const.STARTDISABLESOS)
            imgSos.setImageResource(R.drawable.ic_lock_state)
            changeCenterButtonState(Const.BUTTON_STATE_ENUM.LOCKED.state)
            imgSos.setTag("SOS Call schedule")

            // Truncates the epoch milliseconds to their low 32 bits, which can be negative. For
            // example, 1700000000000 becomes -807049216. The value only needs to differ between
            // runs to act as a request code.
            _idDisable = System.currentTimeMillis().toInt()
            sosApplication!!.sharePreferenceEditor.apply {
                putInt(Const.ALARMDISABLEID, _idDisable)
                putBoolean(Const.ISALARMDISABLE, true)
                apply()
            }
            val calendar = Calendar.getInstance()
            // Adds DISABLESOS_TIMER milliseconds to now. The same length is used for
            // sosCancelDisableTimer, so the alarm and the on-screen countdown end together.
            calendar.add(Calendar.MILLISECOND, Const.DISABLESOS_TIMER)
            val intent = Intent(this@MySosActivity, WearDisableListner::class.java)
            // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions. The
            // broadcast carries no extras, so nothing needs to be mutable.
            sender_Disable = PendingIntent.getBroadcast(
                this@MySosActivity,
                _idDisable,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            // RTC_WAKEUP with setExact fires at the wall-clock time even if the watch is asleep,
            // and does not depend on this activity still being alive.
            ALARM_DISABLE!!.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, sender_Disable!!)
            sosCancelDisableTimer =
                SOSCancelDisableTimer(Const.DISABLESOS_TIMER.toLong(), 1000)
            sosCancelDisableTimer!!.start()
        }
    }


    /**
     * Runs for the lock period and pushes the remaining time to the phone on every tick. Nothing
     * happens when it finishes; the alarm scheduled alongside it handles that moment.
     */
    private inner class SOSCancelDisableTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(l: Long) {
            WriteLog.E("Mobie", "Time" + l)
            sendMessageforTimer(l)
        }

        override fun onFinish() {
        }
    }

    /**
     * Cancel countdown. When it finishes it acts only if the watch is still registered. It then
     * cancels the WearAlarmReceiver alarm, sends the forced cancel, returns to normal and clears
     * CANCELSOS.
     */
    private inner class SOSCancelServiceTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(l: Long) {
            WriteLog.E("Mobie", "Time" + l)
        }

        override fun onFinish() {

            if (sosApplication!!.sharedPreferences.getBoolean(Const.ISREGISTER, false)) {

                // AlarmManager.cancel matches on the request code and an equal intent, so the code
                // read from ALARMID must match the one used when that alarm was set. The default 0
                // is used when nothing is stored.
                if (sender == null) {
                    _id = sosApplication!!.sharedPreferences.getInt(Const.ALARMID, 0)
                    val intent = Intent(this@MySosActivity, WearAlarmReceiver::class.java)
                    sender = PendingIntent.getBroadcast(
                        this@MySosActivity,
                        _id,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                }
                ALARM!!.cancel(sender)
                sendMessageforCANCEL(Const.BLUE_BUTTON, Const.DIACTIVESOS, true)
                imgSos.setOnTouchListener(this@MySosActivity)
                imgSos.setImageResource(R.drawable.ic_normal_state)
                changeCenterButtonState(Const.BUTTON_STATE_ENUM.NORMAL.state)
                sosApplication!!.sharePreferenceEditor.apply {
                    putBoolean(Const.CANCELSOS, false)
                    apply()
                }
            }
        }
    }

    /**
     * Updates the centre image and caption for NORMAL, ACTIVE or LOCKED. Any other value leaves
     * them unchanged. LOCKED hides the caption and clears its text, and the next NORMAL or ACTIVE
     * call makes it visible again and restores its look.
     */
    private fun changeCenterButtonState(state: Int) {

        if (state == Const.BUTTON_STATE_ENUM.NORMAL.state) {
            tvTap.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivTap)?.setImageResource(R.drawable.ic_normal_center)
            tvTap.background = ContextCompat.getDrawable(this, R.drawable.drawble_text_bg_normal)
            tvTap.setTextColor(ContextCompat.getColor(this, R.color.color_new_red))
            tvTap.text = getString(R.string.lbl_send_sos)
        } else if (state == Const.BUTTON_STATE_ENUM.ACTIVE.state) {
            tvTap.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivTap)?.setImageResource(R.drawable.ic_active_center)
            tvTap.background = ContextCompat.getDrawable(this, R.drawable.drawble_text_bg_active)
            tvTap.setTextColor(ContextCompat.getColor(this, R.color.color_blue))
            tvTap.text = getString(R.string.lbl_cancel_sos)
        } else if (state == Const.BUTTON_STATE_ENUM.LOCKED.state) {
            tvTap.visibility = View.GONE
            findViewById<ImageView>(R.id.ivTap)?.setImageResource(R.drawable.ic_locked_center)
            tvTap.text = ""
        }
    }

    /**
     * instance is assigned in init and always holds the most recently created activity.
     */
    companion object {
        private const val ANDROID_MARKET_APP_URI = "market://details?id=com.evtavan"
        private const val APP_STORE_APP_URI =
            "https://itunes.apple.com/us/app/android-wear/id986496028?mt=8"
        private const val TAG = "MainWearActivity"
        var instance: Activity? = null

        private const val CAPABILITY_PHONE_APP = "mysos_phone_app"
    }




}
