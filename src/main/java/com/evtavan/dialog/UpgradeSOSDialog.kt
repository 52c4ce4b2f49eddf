/*
 * Shows a full-screen prompt whose title and message come from the caller, with two buttons that
 * each dismiss the dialog before forwarding the click to an optional listener.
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

/**
 * title and message are shown exactly as given, so the caller passes already-resolved text rather
 * than resource ids.
 */
class UpgradeSOSDialog(
    context: Context,
    private val title:String,
    private val message:String,
    private val onClickListener: View.OnClickListener?,
    private val onNotNowClickListener: View.OnClickListener?
) : Dialog(context) {

    private lateinit var tryNow: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvNotificationMessage: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_upgrade_sos)
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = layoutParams
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        tvNotificationMessage = findViewById(R.id.tvNotificationMessage)
        // The texts are set once in onCreate and the constructor strings are read-only, so showing
        // a different message needs a new dialog instance.
        tvNotificationMessage.text = message
        tvTitle = findViewById(R.id.tvTitle)
        tvTitle.text = title
        tryNow = findViewById(R.id.btnTryNow)
        // A null listener leaves the button as a plain close action.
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
