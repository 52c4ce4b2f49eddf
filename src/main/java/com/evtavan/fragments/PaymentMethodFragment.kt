package com.evtavan.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evtavan.databinding.BottomSheetLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet asking how to pay for the chosen plan: WorldPay (card) or in-app billing. The choice
 * goes to the listener after the sheet closes; Cancel only closes it.
 */
class PaymentMethodFragment : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetLayoutBinding
    private var listner: PaymentOptionListner? = null

    fun setOnPaymentOptionListner(listner: PaymentOptionListner) {
        this.listner = listner
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvWorldPay.setOnClickListener {
            dismiss()
            listner?.selectWorldPay()
        }
        binding.tvInAppBilling.setOnClickListener {
            dismiss()
            listner?.selctInApp()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    interface PaymentOptionListner {
        fun selectWorldPay()
        fun selctInApp()
    }
}
