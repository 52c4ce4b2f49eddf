/*
 * Shows a full-screen prompt built from the zero-alert layout, with an upgrade button and a
 * not-now button that each dismiss the dialog and then forward the click to an optional listener.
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

class ZeroAlertDialog(
    context: Context,
    private val onClickListener: View.OnClickListener?,
    private val onNotNowClickListener: View.OnClickListener?
) :
    Dialog(context) {

    private lateinit var tvUpgrade: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_zeroalert)
        // The layout params are read, widened to fill the screen in both directions and written
        // back so the window applies the new size.
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = layoutParams
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        tvUpgrade = findViewById(R.id.btnUpgradeNow)
        tvUpgrade.setOnClickListener {
            dismiss()
            onClickListener?.onClick(it)
        }
        // Dismissing first means the listener runs with this dialog already closed, and a null
        // listener makes the button only close it.
        findViewById<Button>(R.id.btnNotNow).setOnClickListener {
            dismiss()
            onNotNowClickListener?.onClick(it)
        }
    }
}
