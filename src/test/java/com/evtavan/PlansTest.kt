package com.evtavan

import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.braintreepayments.cardform.view.CardForm
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.fragments.AlertFragment
import com.evtavan.fragments.NewSubscribeFragment
import com.evtavan.fragments.VoucherFragment
import com.evtavan.fragments.WorldPayFragment
import com.evtavan.services.RestorePurchaseService
import com.evtavan.views.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowUiAutomation

/** Plans and payments: the subscribe screen (menu row 6 and the upgrade prompts), Play Billing, card payment, voucher, restore. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class PlansTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val unpaid = BillingClient.store
    private lateinit var user: AppHost.User
    private lateinit var main: MainActivity

    @Before
    fun registerUser() {
        user = AppHost.registerUser()
    }

    @After
    fun unpaidAgain() {
        BillingClient.store = unpaid
    }

    /** A Play Store that sells each product asked for and holds [owned]: only these tests set billing to paid. */
    private class PaidStore(val owned: List<String> = listOf()) : BillingClient.Store {
        fun purchase(sku: String) = Purchase("""{"orderId":"GPA.$sku","packageName":"com.evtavan","productIds":["$sku"],
            "purchaseTime":1700000000000,"purchaseState":${Purchase.PurchaseState.PURCHASED},"purchaseToken":"token-$sku"}""")

        override fun products(type: String, skus: List<String>) = skus.map {
            SkuDetails("""{"productId":"$it","type":"$type","price_amount_micros":39990000,"price_currency_code":"GBP"}""")
        }

        override fun buy(product: SkuDetails) = purchase(product.sku)

        override fun owned(type: String) = owned.map { purchase(it) }
    }

    private fun screen(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.activity_main_container)

    private fun launch() {
        main = AppHost.launch() as MainActivity
        AppHost.idleUntil { SharedPreferenceHelper.getPrefString("PREF_USERNAME", "") == "Ann Lee" }
    }

    private fun menuRow(row: Int): View {
        val menu = main.findViewById<ListView>(R.id.activity_main_left_lv_menulist)
        return menu.adapter.getView(row, null, menu).findViewById(R.id.row_item_leftmenu_ll_item)
    }

    private fun plans() = screen()!!.requireView().findViewById<RecyclerView>(R.id.rvSubscription)

    /** Starts the app and opens the subscribe screen from the menu, once its plans are listed. */
    private fun openPlans(): RecyclerView {
        launch()
        menuRow(6).performClick()
        AppHost.idleUntil { screen() is NewSubscribeFragment && plans().childCount == 3 }
        return plans()
    }

    private fun checkout() = screen()!!.requireView().findViewById<TextView>(R.id.btnCheckout)

    private fun message(): String? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun thePlansOfTheUsersCountryShowWithTheMostPopularChosen() {
        SharedPreferenceHelper.setPrefString("PREF_COUNTRYCODE", "US")
        val plans = openPlans()
        assertEquals(listOf("1 month", "3 months", "12 months"), (0..2).map { plans.getChildAt(it).text(R.id.tvTitle) })
        assertTrue((0..2).all { plans.getChildAt(it).text(R.id.tvCurrency) == "$" })
        assertEquals("Save 33%", plans.getChildAt(2).text(R.id.tvSaveUpto))
        assertTrue(plans.getChildAt(2).findViewById<View>(R.id.llSubMain).isSelected)
        assertEquals("Subscribe for $39.99", checkout().text.toString())

        plans.getChildAt(1).findViewById<View>(R.id.llMain).performClick()
        assertEquals("Buy for $12.99", checkout().text.toString())
    }

    @Test
    fun aCountryWithoutPlansShowsNone() {
        SharedPreferenceHelper.setPrefString("PREF_COUNTRYCODE", "XX")
        launch()
        menuRow(6).performClick()
        AppHost.idleUntil { screen() is NewSubscribeFragment && plans().visibility == View.GONE }
        // The user leaves by the back key (a loading dialog left showing would take it).
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { ShadowUiAutomation.injectInputEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        AppHost.idleUntil { screen() is AlertFragment }
    }

    @Test
    fun checkoutWithPlayEndsUnpaid() {
        openPlans()
        checkout().performClick()
        val end = SystemClock.uptimeMillis() + 1000
        AppHost.idleUntil { SystemClock.uptimeMillis() >= end }
        assertTrue(AppHost.backend.paymentsOf(user.hash).isEmpty())
        assertTrue(screen() is NewSubscribeFragment)
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_SUBSCRIPTION", true))
        assertEquals(View.VISIBLE, menuRow(6).visibility)
    }

    @Test
    fun aPaidPlayPurchaseIsRecordedAndShowsTheSuccess() {
        BillingClient.store = PaidStore()
        openPlans()
        checkout().performClick()
        AppHost.idleUntil { message() == "Thank you, your purchase of the Yearly plan is recorded" }
        val payment = AppHost.backend.paymentsOf(user.hash).single()
        assertEquals("sos_yearly", payment.get("productId").asString)
        assertEquals("token-sos_yearly", payment.get("purchaseToken").asString)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        AppHost.idleUntil { main.isFinishing }
        assertTrue(shadowOf(main).nextStartedActivity.getBooleanExtra("ISFROMPAYMENT_SUCCESS", false))
    }

    @Test
    fun aCardPaymentIsDeclinedAndLeavingRecordsTheAbandonedCart() {
        AppHost.backend.setPaymentType(user.hash, "all")
        openPlans()
        AppHost.touch(checkout())
        AppHost.idleUntil { main.supportFragmentManager.findFragmentByTag("PaymentMethodFragment")?.view != null }
        val sheet = main.supportFragmentManager.findFragmentByTag("PaymentMethodFragment") as DialogFragment
        AppHost.touch(sheet.requireView().findViewById(R.id.tvWorldPay))
        AppHost.idleUntil { (screen() as? WorldPayFragment)?.view != null }

        val card = screen()!!.requireView()
        assertEquals("Pay £39.99", card.text(R.id.tvAmount))
        card.findViewById<CardForm>(R.id.card_form).apply {
            cardEditText.setText("4111111111111111")
            expirationDateEditText.setText("1230")
            cvvEditText.setText("123")
            cardholderNameEditText.setText("Ann Lee")
        }
        AppHost.touch(card.findViewById(R.id.btnPay))
        AppHost.idleUntil { message()?.contains("declined") == true }
        assertTrue(AppHost.backend.paymentsOf(user.hash).isEmpty())

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        main.onBackPressed()
        AppHost.idleUntil { screen() is NewSubscribeFragment && screen()!!.isVisible }
        assertTrue(AppHost.backend.mailingAttributesOf(user.hash).get("attributes[ABANDONED_CART]").asBoolean)
    }

    @Test
    fun anUnknownGiftVoucherIsRefused() {
        launch()
        menuRow(7).performClick()
        AppHost.idleUntil { (screen() as? VoucherFragment)?.view != null }
        screen()!!.requireView().findViewById<EditText>(R.id.etVouchercode).setText("GIFT-2024")
        screen()!!.requireView().findViewById<View>(R.id.btnVoucherCode).performClick()
        AppHost.idleUntil { message() == "The voucher code GIFT-2024 is not valid" }
        assertTrue(screen() is VoucherFragment)
        assertFalse(main.isFinishing)
    }

    @Test
    fun aPlaySubscriptionHeldIsRestoredWhenTheMainScreenStarts() {
        BillingClient.store = PaidStore(owned = listOf("sos_monthly"))
        launch()
        val started = AppHost.startedService(RestorePurchaseService::class)
        Robolectric.buildService(RestorePurchaseService::class.java, started).create().startCommand(0, 1)
        AppHost.idleUntil { AppHost.backend.paymentsOf(user.hash).isNotEmpty() }
        assertEquals("token-sos_monthly", AppHost.backend.paymentsOf(user.hash).single().get("purchaseToken").asString)
    }

    @Test
    fun upgradePromptsOpenThePlans() {
        repeat(3) { AppHost.post("/2017/help", "hash" to user.hash, "location" to "51.5,-0.12") }
        launch()
        val overlay = main.findViewById<View>(R.id.llUpgradeView)
        AppHost.idleUntil { overlay.visibility == View.VISIBLE }
        assertEquals("£19.89", overlay.text(R.id.tvAmount))
        overlay.findViewById<View>(R.id.btnContinue).performClick()
        AppHost.idleUntil { screen() is NewSubscribeFragment }

        val prompts = mapOf(R.id.btnUpgradeNow to Intent().putExtra("NOTIFICATION_ZERO_ALERT", true),
            R.id.btnTryNow to Intent().putExtra("upgrade", true).putExtra("notificationTitle", "Stay safe"))
        for ((button, extras) in prompts) {
            main = AppHost.start(Intent(app, MainActivity::class.java).putExtras(extras)) as MainActivity
            ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
            AppHost.idleUntil { screen() is NewSubscribeFragment }
        }
    }
}
