package com.evtavan.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.evtavan.databinding.DialogTestsuccessBinding

/**
 * Full-screen dialog shown after a successful test SOS, offering the upgrade. Each button dismisses
 * first, then forwards its click. A null listener means the button only closes the dialog.
 */
class TestSuccessDialog(
    context: Context,
    val onClickListener: View.OnClickListener?,
    private val onNotNowClickListener: View.OnClickListener?
) :
    Dialog(context) {

    private lateinit var binding: DialogTestsuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede setContentView, or Android rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogTestsuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = layoutParams
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.btnUpgradeNow.setOnClickListener {
            dismiss()
            onClickListener?.onClick(it)
        }
        binding.btnNotNow.setOnClickListener {
            dismiss()
            onNotNowClickListener?.onClick(it)
        }
    }
}
