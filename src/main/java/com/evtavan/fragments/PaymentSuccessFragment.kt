/*
 * Shows a receipt for a completed subscription payment using values passed in the fragment's
 * arguments, then leaves by starting a new MainActivity. onCreate copies the subscription and
 * order code out of the arguments. onViewCreated writes them, together with a date-time read from
 * Utils, into four labels. Both the OK button and onBackPressed launch MainActivity with the
 * ISFROMPAYMENT_SUCCESS extra set to true and finish the hosting activity.
 */
package com.evtavan.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evtavan.common.LightTextview
import com.evtavan.common.MaterialBoldButton
import com.evtavan.common.SemiBoldTextview
import com.evtavan.common.Utils
import com.evtavan.model.subscription.SubscribeModel
import com.evtavan.views.MainActivity

class PaymentSuccessFragment : Fragment() {
    
    private lateinit var mainActivity: MainActivity
    private var orderCode: String = ""
    /**
     * Stays null until onCreate reads it, and onViewCreated dereferences it with !!, so the
     * "SubscribeObject" argument is required or view setup throws.
     */
    private var subscribeModel: SubscribeModel? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            subscribeModel = requireArguments().getParcelable("SubscribeObject")
            // A missing "OrderCode" key falls back to the empty string, so the order-code label
            // still renders but shows no code.
            orderCode = requireArguments().getString("OrderCode", "")
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            com.evtavan.R.layout.fragment_payment_success,
            container,
            false
        )
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // The host must be a MainActivity; any other host, or a null activity, throws here before
        // any label is filled.
        mainActivity = (activity as MainActivity?)!!
        mainActivity.setToolbarText("")
        mainActivity.showBackEnable(true)
        
        requireView().findViewById<SemiBoldTextview>(com.evtavan.R.id.tvSubscriptionType).text =
            getString(
                com.evtavan.R.string.type_subscription,
                subscribeModel!!.title
            )
        requireView().findViewById<LightTextview>(com.evtavan.R.id.tvDateTime).text =
            getString(
                com.evtavan.R.string.payment_datetime,
                Utils.paymentDateTime
            )
        // Symbol and amount are joined with no separator, so a symbol "$" and amount "9.99"
        // produce "$9.99" before it goes into the payment_amount string.
        requireView().findViewById<LightTextview>(com.evtavan.R.id.tvAmount).text =
            getString(
                com.evtavan.R.string.payment_amount,
                String.format(
                    "%s%s",
                    subscribeModel!!.symbol,
                    subscribeModel!!.amount
                )
            )
        requireView().findViewById<LightTextview>(com.evtavan.R.id.tvOrderCode).text =
            getString(com.evtavan.R.string.order_code, orderCode)
        
        requireView().findViewById<MaterialBoldButton>(com.evtavan.R.id.btnOk)
            .setOnClickListener {
                val intent = Intent(mainActivity, MainActivity::class.java)
                intent.putExtra("ISFROMPAYMENT_SUCCESS", true)
                startActivity(intent)
                mainActivity.finish()
            }
        
    }
    
    /**
     * This is a plain method, not a framework override, so it runs only when something calls it.
     * It relies on mainActivity, which is set in onViewCreated, so calling it earlier throws on
     * the uninitialized lateinit.
     */
    fun onBackPressed() {
        val intent = Intent(mainActivity, MainActivity::class.java)
        intent.putExtra("ISFROMPAYMENT_SUCCESS", true)
        startActivity(intent)
        mainActivity.finish()
    }
    
}
