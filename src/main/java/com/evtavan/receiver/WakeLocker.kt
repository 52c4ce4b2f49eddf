/*
 * Holds at most one wake lock for the whole process. acquire releases any lock already held before
 * creating a new one that turns the screen on. release drops the lock and clears the reference.
 */
package com.evtavan.receiver

import android.content.Context
import android.os.PowerManager
import com.evtavan.views.VerifyActivity

object WakeLocker {

    private var wakeLock: PowerManager.WakeLock? = null


    fun acquire(ctx: Context) {
        wakeLock?.release()
        val pm = ctx.getSystemService(Context.POWER_SERVICE) as PowerManager

        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
        // ON_AFTER_RELEASE keeps it on briefly after release.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK or
                PowerManager.ACQUIRE_CAUSES_WAKEUP or
                PowerManager.ON_AFTER_RELEASE, VerifyActivity::class.java.simpleName)
        wakeLock!!.acquire()
    }

    fun release() {
        wakeLock?.release();
        wakeLock = null;
    }

}
