package com.evtavan

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.fragments.AccountDetailFragment
import com.evtavan.fragments.AddContactFragment
import com.evtavan.fragments.ContactManuallyFragment
import com.evtavan.fragments.CountryFragment
import com.evtavan.fragments.LoginFragment
import com.evtavan.fragments.OTPFragment
import com.evtavan.tutorial.view.activity.OnBoardingActivity
import com.evtavan.views.MainActivity
import com.evtavan.views.TestYourSelfActivity
import com.evtavan.views.VerifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A new user signs up as the screens lead: tutorial, number, PIN, details, first contact, test screen. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** A device has an id, which the app reads once as it starts (Robolectric's device has none). */
    @Before
    fun giveTheDeviceAnId() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f")
        SosApplication.instance.android_id = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun nextStarted(): String = shadowOf(app).nextStartedActivity.component!!.className

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** The message of the alert on screen, if one is. */
    private fun message() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private inline fun <reified F : Fragment> VerifyActivity.waitFor(): View {
        AppHost.idleUntil { supportFragmentManager.fragments.lastOrNull { it.isVisible } is F }
        return supportFragmentManager.fragments.last { it.isVisible }.requireView()
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    /** Opens the login as the tutorial leaves it, picks [countryRow] of the list if given, and confirms [number]. */
    private fun verifyNumber(number: String, countryRow: Int? = null): VerifyActivity {
        val activity = AppHost.start(Intent(app, VerifyActivity::class.java)) as VerifyActivity
        val login = activity.waitFor<LoginFragment>()
        AppHost.idleUntil { login.findViewById<TextView>(R.id.etCountry).text.isNotEmpty() }
        if (countryRow != null) {
            login.click(R.id.etCountry)
            val list = activity.waitFor<CountryFragment>().findViewById<RecyclerView>(R.id.rvCountryList)
            AppHost.idleUntil { list.findViewHolderForAdapterPosition(countryRow) != null }
            list.findViewHolderForAdapterPosition(countryRow)!!.itemView.performClick()
            activity.waitFor<LoginFragment>()
        }
        login.type(R.id.etPhoneNumber, number)
        login.click(R.id.activity_login_chkterms)
        login.click(R.id.activity_login_chkprivacypolicy)
        login.click(R.id.activity_home_btnVerify)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return activity
    }

    /** Types the PIN the stand-in sent to [isoNumber], or [pin]. */
    private fun VerifyActivity.enterPin(isoNumber: String, pin: String? = null): View {
        val otp = waitFor<OTPFragment>()
        otp.type(R.id.otpview, pin ?: AppHost.backend.pinFor(isoNumber)!!)
        otp.click(R.id.btnVerify)
        return otp
    }

    private fun VerifyActivity.enterDetails() {
        val details = waitFor<AccountDetailFragment>()
        details.type(R.id.etFirstName, "Ann")
        details.type(R.id.etLastName, "Lee")
        details.click(R.id.btnSave)
    }

    @Test
    fun tutorialLeadsToTheLogin() {
        val tutorial = AppHost.launch() as OnBoardingActivity
        val next = tutorial.findViewById<TextView>(R.id.nextBtn)
        repeat(4) { next.performClick() }
        assertEquals(tutorial.getString(R.string.lbl_finish), next.text)
        next.performClick()
        assertTrue(tutorial.isFinishing)
        assertEquals(VerifyActivity::class.java.name, nextStarted())
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_SHOWTUTORIAL", true))
    }

    @Test
    fun numberFromTheCountryListAndItsPinLeadToTheAccountDetails() {
        val activity = verifyNumber("692012345", countryRow = 2) // Albania, +355
        activity.enterPin("al@692012345")
        activity.waitFor<AccountDetailFragment>()
        assertEquals("al@692012345", SharedPreferenceHelper.getPrefString("PREF_ISO_NUMBER", ""))
        assertEquals("+355", SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODENUMBER", ""))
    }

    @Test
    fun accountDetailsLeadToTheContacts() {
        val activity = verifyNumber("7911000102")
        activity.enterPin("gb@7911000102")
        activity.enterDetails()
        activity.waitFor<AddContactFragment>()
    }

    @Test
    fun contactAddedByHandFinishesRegistrationOnTheTestScreen() {
        val activity = verifyNumber("7911000103")
        activity.enterPin("gb@7911000103")
        activity.enterDetails()
        activity.waitFor<AddContactFragment>().click(R.id.rvAddContactManually)
        val form = activity.waitFor<ContactManuallyFragment>()
        form.type(R.id.etFirstName, "Bob")
        form.type(R.id.etPhone, "7700900999")
        form.click(R.id.btnSave)
        val contacts = activity.waitFor<AddContactFragment>()
        AppHost.idleUntil { contacts.findViewById<RecyclerView>(R.id.rvContacts).adapter?.itemCount == 1 }
        contacts.click(R.id.btnDone)
        AppHost.idleUntil { activity.isFinishing }
        assertTrue(SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false))
        val test = shadowOf(app).nextStartedActivity
        assertTrue(test.getBooleanExtra("ISFROMREGISTRATION", false))
        (AppHost.start(test) as TestYourSelfActivity).findViewById<View>(R.id.tvSkip).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted())
    }

    @Test
    fun emptyNumberAndWrongPinAreRefused() {
        val login = AppHost.start(Intent(app, VerifyActivity::class.java)) as VerifyActivity
        login.waitFor<LoginFragment>().click(R.id.activity_home_btnVerify)
        assertEquals(login.getString(R.string.empty_mobile_number), message())
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()

        val activity = verifyNumber("7911000104")
        activity.waitFor<OTPFragment>()
        val pin = AppHost.backend.pinFor("gb@7911000104")!!
        val otp = activity.enterPin("gb@7911000104", ((pin.toInt() + 1) % 10000).toString().padStart(4, '0'))
        AppHost.idleUntil { message() == activity.getString(R.string.error_empty_otp) }
        assertTrue(activity.supportFragmentManager.fragments.last { it.isVisible } is OTPFragment)
        assertEquals("", otp.findViewById<TextView>(R.id.otpview).text.toString())
        assertEquals(pin, AppHost.backend.pinFor("gb@7911000104"))
    }
}
