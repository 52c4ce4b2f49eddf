package com.evtavan.common

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import com.evtavan.databinding.ProgressDialogBinding

/**
 * The app's busy indicator: a borderless dialog holding the progress animation; the message is
 * read out to accessibility services.
 */
object ProgressDialog {

    fun progressDialog(context: Context, msg: String): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = ProgressDialogBinding.inflate(LayoutInflater.from(context))
        binding.root.contentDescription = msg
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
