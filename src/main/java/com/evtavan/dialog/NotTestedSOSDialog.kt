/*
 * Shows a full-screen notice with the whole days left before a stored expiry date, and offers two
 * buttons that each dismiss the dialog and then forward the click to an optional caller listener.
 */
package com.evtavan.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.evtavan.R
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import java.util.Calendar
import java.util.concurrent.TimeUnit

class NotTestedSOSDialog (
    context: Context,
    private val onClickListener: View.OnClickListener?,
    private val onNotNowClickListener: View.OnClickListener?
) :
    Dialog(context) {

    private lateinit var tryNow: TextView
    private lateinit var tvRemainingDays: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_nottested_sos)
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = layoutParams
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        tryNow = findViewById(R.id.btnTryNow)
        tvRemainingDays = findViewById(R.id.tvLabel7)

        // The expiry date is read from preferences as a string in the yyyy-MM-dd'T'HH:mm:ssZ form
        // parsed below; the !! throws if the stored value comes back null.
        val strExpireDate = SharedPreferenceHelper.getPrefString("PREF_EXPIREDATE", "")!!

        val milies = Utils.convertDateTimeStringToMilies(strExpireDate, "yyyy-MM-dd'T'HH:mm:ssZ")

        val nowMilies = Calendar.getInstance().timeInMillis

        // Whole days left until the stored expiry date
        val difMilies = milies - nowMilies

        // toDays truncates toward zero, so 2.5 days left (216,000,000 ms) shows as 2, and an
        // expiry less than a day away shows 0.
        val daysRemaining = TimeUnit.MILLISECONDS.toDays(difMilies)

        tvRemainingDays.text = this.context.getString(R.string.nottested_trial_finished, daysRemaining.toString())
        // Dismiss runs before the listener, so a listener that opens another screen does so with
        // this dialog already closed; a null listener makes the button just close the dialog.
        tryNow.setOnClickListener {
            dismiss()
            onClickListener?.onClick(it)
        }
        findViewById<Button>(R.id.btnNotNow).setOnClickListener {
            dismiss()
            onNotNowClickListener?.onClick(it)
        }
    }
}
