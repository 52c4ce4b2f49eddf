/*
 * An image view that pulses by repeatedly growing and shrinking its own scale through
 * ViewPropertyAnimator legs. start() sets isHeartBeating and launches a scale-up. When that leg
 * ends, scaleUpListener queues a scale-down, whose listener queues the next scale-up, and this
 * ping-pong continues only while the flag stays true. stop() clears the flag, cancels the
 * animation and snaps the scale back to 1. Views inflated from layout read the factor and duration
 * from attributes and begin pulsing at once.
 */
package com.evtavan.common

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.evtavan.R

class PulseView : AppCompatImageView {

    /**
     * Added to the current scale by each up leg. With the default 0.2, the view goes 1.0 → 1.2 →
     * 1.0 each cycle.
     */
    internal var scaleFactor = DEFAULT_SCALE_FACTOR
    /**
     * Length in milliseconds of one up or one down leg, so a full cycle takes twice this.
     */
    var duration = DEFAULT_DURATION
    /**
     * Kept equal to -scaleFactor because scaleXBy and scaleYBy are relative. The down leg then
     * exactly undoes the up leg.
     */
    internal var reductionScaleFactor = -DEFAULT_SCALE_FACTOR

    private lateinit var scaleDownListener: Animator.AnimatorListener
    private lateinit var scaleUpListener: Animator.AnimatorListener

    var isHeartBeating: Boolean = false
        private set
    /**
     * True when no pulse loop is running. startBeating checks it so a repeated call does not
     * launch a second scale-up on top of a running cycle.
     */
    private var isAnimationEnd = true

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
        populateFromAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
        populateFromAttributes(context, attrs)
    }

    private fun init() {
        scaleDownListener = object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                if (isHeartBeating) {
                    animate().scaleXBy(scaleFactor).scaleYBy(scaleFactor).setDuration(duration.toLong()).setListener(scaleUpListener)
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        }

        scaleUpListener = object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                if (isHeartBeating) {
                    animate().scaleXBy(reductionScaleFactor).scaleYBy(reductionScaleFactor).setDuration(duration.toLong()).setListener(scaleDownListener)
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        }
    }

    private fun populateFromAttributes(context: Context, attrs: AttributeSet) {
        // The array is recycled in finally even if a read throws.
        val attributeArray = context.theme.obtainStyledAttributes(attrs, R.styleable.HeartBeatView, 0, 0)
        try {
            scaleFactor = attributeArray.getFloat(R.styleable.HeartBeatView_heartBeatScaleFactor, DEFAULT_SCALE_FACTOR)
            // Recomputed right after the factor so the two legs stay symmetric.
            reductionScaleFactor = -scaleFactor
            duration = attributeArray.getInteger(R.styleable.HeartBeatView_heartBeatDuration, DEFAULT_DURATION)
            start()
        } finally {
            attributeArray.recycle()
        }
    }

    /*
  Methods for starting, stopping, and calculating duration */
    fun toggle() {
        if (isHeartBeating) {
            stop()
        } else {
            start()
        }
    }

    fun startBeating() {
        if (isAnimationEnd) {
            this.start()
        }
    }

    fun startPulse() {
        startBeating()
    }

    fun stopBeating() {
        stop()
    }

    fun start() {
        WriteLog.E("ANIMATION","TOUCH UP")
        isHeartBeating = true
        isAnimationEnd = false
        animate().scaleXBy(scaleFactor).scaleYBy(scaleFactor).setDuration(duration.toLong()).setListener(scaleUpListener)

    }

    fun stop() {
        WriteLog.E("ANIMATION","TOUCH DOWN")
        // The flag is cleared before cancel. Cancelling can still deliver onAnimationEnd, and with
        // the flag already false neither listener queues another leg.
        isHeartBeating = false
        clearAnimation()
        animate().cancel()
        // Resetting to 1 discards any partial scale left by the cancelled leg.
        scaleX = 1f
        scaleY = 1f
        isAnimationEnd = true
    }

    fun setDurationBasedOnBPM(bpm: Int) {
        if (bpm > 0) {
            // milliInMinute / bpm is integer division, done before the float division by 3. For
            // bpm 60: 60000 / 60 = 1000, and 1000 / 3f = 333.3, which rounds to 333 ms per leg. A
            // bpm of zero or less leaves duration unchanged.
            this.duration = Math.round(milliInMinute / bpm / 3f)
        }

    }

    fun getScaleFactor(): Float {
        return scaleFactor
    }

    /**
     * Updates both factors together so the down leg keeps matching the up leg.
     */
    fun setScaleFactor(scaleFactor: Float) {
        this.scaleFactor = scaleFactor
        reductionScaleFactor = -scaleFactor
    }

    override fun performClick(): Boolean {
        // A tap reaches the OnClickListener, which the alert screen sets while the user is not
        // registered.
        return super.performClick()
    }

    companion object {
        private val DEFAULT_SCALE_FACTOR = 0.2f
        private val DEFAULT_DURATION = 50
        private val milliInMinute = 60000
    }
}
