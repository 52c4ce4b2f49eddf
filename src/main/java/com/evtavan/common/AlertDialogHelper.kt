/*
 * Builds and shows non-cancelable AppCompat alert dialogs with one, two or three buttons. Each
 * method configures an AlertDialog.Builder and wires every button to dismiss the dialog first and
 * then call its optional callback. The dialog is shown only when the context, cast to Activity, is
 * not finishing. A null callback makes its button only close the dialog. The context must be an
 * Activity: five methods catch and print a failed cast, while displayAlertDialog and
 * displayDialogDiscountSuccess let it reach the caller.
 */
package com.evtavan.common

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.evtavan.R

object AlertDialogHelper {
    @JvmStatic
    fun displayDialogNormalMessage(
        title: String?,
        msg: String?,
        context: Context,
        action: ActionInterface?
    ) {
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setTitle(title)
        // With cancelable false, back presses and outside taps do not close the dialog, so a
        // button is the only way out; every method here does the same.
        alertDialog.setCancelable(false)
        alertDialog.setMessage(msg)
        // Dismisses before calling methodOk, so the callback runs after the dismissal is
        // requested.
        alertDialog.setNeutralButton(context.getString(R.string.ok)) { dialog, which ->
            dialog.dismiss()
            action?.methodOk()
        }
        try {
            val dialog = alertDialog.create()
            // The cast throws ClassCastException for a non-Activity context, caught below; a
            // finishing Activity gets no dialog and no callback.
            if (!(context as Activity).isFinishing) {
                if (!dialog.isShowing) {
                    alertDialog.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun displaySingleButtonDialog(
        title: String?, msg: String?, context: Context, leftClickListener: DialogInterface.OnClickListener? = null
    ) {
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setTitle(title)
        alertDialog.setCancelable(false)
        alertDialog.setMessage(msg)
        alertDialog.setNeutralButton(context.getString(R.string.ok)) { dialog, which ->
            dialog.dismiss()
            // Forwards the same dialog and which values, so the caller receives BUTTON_NEUTRAL.
            leftClickListener?.onClick(dialog, which)
        }
        try {
            val dialog = alertDialog.create()
            if (!(context as Activity).isFinishing) {
                if (!dialog.isShowing) {
                    alertDialog.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * OK is the positive button and runs leftClickListener; the cancel label is the negative
     * button and runs rightClickListener.
     */
    fun displayTwoButtonDialog(
        title: String?,
        msg: String?,
        context: Context,
        leftClickListener: DialogInterface.OnClickListener? = null,
        rightClickListener: DialogInterface.OnClickListener? = null
    ) {
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setTitle(title)
        alertDialog.setCancelable(false)
        alertDialog.setMessage(msg)
        alertDialog.setPositiveButton(
            context.getString(R.string.ok)
        ) { dialog, which ->
            dialog.dismiss()
            leftClickListener?.onClick(dialog, which)
        }
        alertDialog.setNegativeButton(context.getString(R.string.alert_cancel)) { dialog, which ->
            dialog.dismiss()
            rightClickListener?.onClick(dialog, which)
        }

        try {
            val dialog = alertDialog.create()
            if (!(context as Activity).isFinishing) {
                if (!dialog.isShowing) {
                    alertDialog.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Like displayTwoButtonDialog but with caller-supplied labels: leftString names the positive
     * button, rightString the negative one.
     */
    fun displayTwoButtonDialogWithButtonName(
        title: String?,
        msg: String?,
        leftString: String,
        rightString: String,
        context: Context,
        leftClickListener: DialogInterface.OnClickListener? = null,
        rightClickListener: DialogInterface.OnClickListener? = null
    ) {
        val alertDialog = AlertDialog.Builder(context)
        // A null or empty title is skipped, leaving the builder without a title.
        if (!title.isNullOrEmpty()) {
            alertDialog.setTitle(title)
        }
        alertDialog.setCancelable(false)
        alertDialog.setMessage(msg)
        alertDialog.setPositiveButton(leftString) { dialog, which ->
            dialog.dismiss()
            leftClickListener?.onClick(dialog, which)
        }
        alertDialog.setNegativeButton(rightString) { dialog, which ->
            dialog.dismiss()
            rightClickListener?.onClick(dialog, which)
        }
        try {
            val dialog = alertDialog.create()
            if (!(context as Activity).isFinishing) {
                if (!dialog.isShowing) {
                    alertDialog.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds a neutral button labelled neturalString to the two-button form; each of the three
     * buttons calls only its own listener.
     */
    fun displayThreeButtonDialogWithButtonName(
        title: String?,
        msg: String?,
        leftString: String,
        rightString: String,
        neturalString : String,
        context: Context,
        leftClickListener: DialogInterface.OnClickListener? = null,
        rightClickListener: DialogInterface.OnClickListener? = null,
        neutralClickListener: DialogInterface.OnClickListener? = null
    ) {
        val alertDialog = AlertDialog.Builder(context)
        if (!title.isNullOrEmpty()) {
            alertDialog.setTitle(title)
        }
        alertDialog.setCancelable(false)
        alertDialog.setMessage(msg)
        alertDialog.setPositiveButton(leftString) { dialog, which ->
            dialog.dismiss()
            leftClickListener?.onClick(dialog, which)
        }
        alertDialog.setNegativeButton(rightString) { dialog, which ->
            dialog.dismiss()
            rightClickListener?.onClick(dialog, which)
        }

        alertDialog.setNeutralButton(neturalString) { dialog, which ->
            dialog.dismiss()
            neutralClickListener?.onClick(dialog, which)
        }
        try {
            val dialog = alertDialog.create()
            if (!(context as Activity).isFinishing) {
                if (!dialog.isShowing) {
                    alertDialog.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the methods above, OK here uses R.string.lbl_ok, cancel only dismisses with no
     * callback, and there is no try, so a non-Activity context throws to the caller.
     */
    fun displayAlertDialog(
        title: String?,
        msg: String?,
        context: Context,
        action: ActionInterface?
    ) {
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setTitle(title)
        alertDialog.setCancelable(false)
        alertDialog.setMessage(msg)
        alertDialog.setPositiveButton(context.getString(R.string.lbl_ok)) { dialog, which ->
            dialog.dismiss()
            action?.methodOk()
        }
        alertDialog.setNegativeButton(context.getString(R.string.alert_cancel)) { dialog, which -> dialog.dismiss() }
        val dialog = alertDialog.create()
        if (!(context as Activity).isFinishing) {
            if (!dialog.isShowing) {
                alertDialog.show()
            }
        }
    }
    /**
     * The discount, couponstrack_id and couponCode values are captured at call time and handed
     * unchanged to onSuccess when OK is pressed; as in displayAlertDialog, a failed Activity cast
     * is not caught.
     */
    fun displayDialogDiscountSuccess(
        title: String?,
        msg: String?,
        context: Context,
        discount:Int,
        couponstrack_id:Int,
        couponCode: String,
        action: DiscountInterface?
    ) {
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setTitle(title)
        alertDialog.setCancelable(false)
        alertDialog.setMessage(msg)
        alertDialog.setNeutralButton(context.getString(R.string.ok)) { dialog, which ->
            dialog.dismiss()
            action?.onSuccess(discount,couponstrack_id,couponCode)
        }
        val dialog = alertDialog.create()
        if (!(context as Activity).isFinishing) {
            if (!dialog.isShowing) {
                alertDialog.show()
            }
        }
    }
    /**
     * Receives the values passed to displayDialogDiscountSuccess after its OK button dismisses the
     * dialog.
     */
    interface DiscountInterface {
        fun onSuccess(discount: Int,couponstrack_id:Int, couponCode: String)
    }
    /**
     * Callback for the OK or positive button of displayDialogNormalMessage and displayAlertDialog.
     */
    interface ActionInterface {
        fun methodOk()
    }
}
