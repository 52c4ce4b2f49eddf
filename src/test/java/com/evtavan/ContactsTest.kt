package com.evtavan

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.SystemClock
import android.provider.ContactsContract
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evtavan.common.Const
import com.evtavan.dialog.ContactSetupDialog
import com.evtavan.fragments.AddContactFragment
import com.evtavan.fragments.ContactManuallyFragment
import com.evtavan.fragments.ContactSetupFragment
import com.evtavan.fragments.SelectedContactListFragment
import com.evtavan.fragments.SettingFragment
import com.evtavan.nativecontact.ContactsFragment
import com.evtavan.phonewithcountrycode.Country
import com.evtavan.services.AvailableCountryService
import com.evtavan.views.MainActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog

/** SOS contacts from Settings: listed, added from the phone book or by hand, edited, deleted by a swipe. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class ContactsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var user: AppHost.User

    @Before
    fun registerUser() {
        user = AppHost.registerUser()
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS")
    }

    /** The phone's address book as the contacts provider answers it: names with their numbers and e-mails. */
    private class AddressBook(private val people: List<Triple<String, List<String>, List<String>>>) : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val kind = uri.lastPathSegment
            val rows = people.flatMapIndexed { i, (name, numbers, emails) ->
                val id = "${i + 1}"
                when (kind) {
                    "phones" -> numbers.map { mapOf("contact_id" to id, "display_name" to name, "data1" to it) }
                    "emails" -> emails.map { mapOf("contact_id" to id, "data1" to it) }
                    else -> listOf(mapOf("_id" to id, "display_name" to name))
                }
            }.filter { args == null || it["contact_id"] == args[0] }
            val columns = projection ?: arrayOf("contact_id", "data1")
            return MatrixCursor(columns).apply { rows.forEach { row -> addRow(columns.map { row[it] }) } }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private fun addressBook(vararg people: Triple<String, List<String>, List<String>>) =
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, AddressBook(people.toList()))

    private fun MainActivity.waitFor(screen: Class<out Fragment>): View {
        AppHost.idleUntil { screen.isInstance(supportFragmentManager.fragments.lastOrNull { it.isVisible }) }
        return supportFragmentManager.fragments.last { it.isVisible }.requireView()
    }

    /** Main screen → menu → Settings → SOS contacts. */
    private fun openContacts(): Pair<MainActivity, View> {
        val main = AppHost.launch() as MainActivity
        val menu = main.findViewById<ListView>(R.id.activity_main_left_lv_menulist)
        menu.adapter.getView(3, null, menu).findViewById<View>(R.id.row_item_leftmenu_ll_item).performClick()
        main.waitFor(SettingFragment::class.java).findViewById<View>(R.id.rlSOSContact).performClick()
        return main to main.waitFor(AddContactFragment::class.java)
    }

    /** Runs the country-list service that the main screen started, as the system would. */
    private fun loadCountries() {
        val started = AppHost.startedService(AvailableCountryService::class)
        Robolectric.buildService(AvailableCountryService::class.java, started).create().startCommand(0, 1)
        AppHost.idleUntil { Const.availCountryList.isNotEmpty() }
    }

    private fun View.list(id: Int) = findViewById<RecyclerView>(id)

    private fun RecyclerView.row(position: Int): View {
        AppHost.idleUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.rowNames() = (0 until list(R.id.rvContacts).adapter!!.itemCount)
        .map { list(R.id.rvContacts).row(it).findViewById<TextView>(R.id.tvName).text.toString() }

    private fun serverContacts(): JSONArray = AppHost.post("/v3/get-device-contacts", "hash" to user.hash).getJSONArray("data")

    private fun addOnServer(first: String, number: String) =
        AppHost.post("/v3/update-contacts", "hash" to user.hash, "first_name" to first, "mobile_iso" to "gb", "mobile_number" to number)

    private fun message() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Ticks the phone-book rows named [names], then toolbar Next: the picked contacts, still to set up. */
    private fun MainActivity.pickFromPhoneBook(contacts: View, vararg names: String): View {
        contacts.findViewById<View>(R.id.rvAddContactFromPhone).performClick()
        val book = waitFor(ContactsFragment::class.java).list(R.id.recyclerView)
        AppHost.idleUntil { book.adapter != null }
        for (i in 0 until book.adapter!!.itemCount) {
            val row = book.row(i)
            if (row.findViewById<TextView>(R.id.row_detail_tvName).text in names) row.findViewById<View>(R.id.rlMain).performClick()
        }
        toolbarNext.performClick()
        return waitFor(SelectedContactListFragment::class.java)
    }

    /** Opens the set-up of picked contact [position] and lets [choose] pick in it before Done. */
    private fun MainActivity.setUp(picked: View, position: Int, choose: (View) -> Unit) {
        picked.list(R.id.fragment_selected_contactlist_rvContactList).row(position).performClick()
        val setup = waitFor(ContactSetupFragment::class.java)
        AppHost.idleUntil { setup.list(R.id.fragment_contactinfo_rvcalllist).adapter != null || setup.list(R.id.fragment_contactinfo_rvemaillist).adapter != null }
        choose(setup)
        setup.findViewById<View>(R.id.fragment_contactinfo_btnDone).performClick()
        waitFor(SelectedContactListFragment::class.java)
    }

    @Test
    fun twoContactsAddedFromThePhoneBookAreListed() {
        addressBook(Triple("Carl Diaz", listOf("+44 7700 900123"), emptyList()),
            Triple("Ana Ruiz", listOf("+44 7700 900456"), listOf("ana@example.com")),
            Triple("Zoe Park", listOf("+44 7700 900789"), emptyList()))
        val (main, contacts) = openContacts()
        loadCountries()
        val picked = main.pickFromPhoneBook(contacts, "Carl Diaz", "Ana Ruiz")
        val finish = picked.findViewById<View>(R.id.fragment_selected_contactlist_btnFinish)
        assertEquals(View.GONE, finish.visibility)
        // Ana (first in A-Z order) is alerted by e-mail as the options start; Carl's number is moved to France in the
        // country dialog, and he is not sent the SOS alerts but can see the user's location.
        main.setUp(picked, 0) { it.list(R.id.fragment_contactinfo_rvemaillist).row(0).performClick() }
        main.setUp(picked, 1) { setup ->
            AppHost.touch(setup.findViewById(R.id.cbSOSAlert))
            AppHost.touch(setup.findViewById(R.id.cbLocate))
            val number = setup.list(R.id.fragment_contactinfo_rvcalllist).row(0)
            number.findViewById<View>(R.id.row_contactinfo_btnSelect).performClick()
            number.findViewById<View>(R.id.llCountry).performClick()
            val dialog = ShadowDialog.getLatestDialog() as ContactSetupDialog
            val countries = dialog.findViewById<Spinner>(R.id.spnrCallcountry)
            countries.setSelection((0 until countries.count).first { (countries.getItemAtPosition(it) as Country).countryISO == "fr" })
            AppHost.idleUntil { true }
            dialog.findViewById<View>(R.id.tvSave).performClick()
        }
        assertEquals(View.VISIBLE, finish.visibility)
        finish.performClick()
        val list = main.waitFor(AddContactFragment::class.java)
        AppHost.idleUntil { list.list(R.id.rvContacts).adapter?.itemCount == 2 }
        assertEquals(listOf("Ana Ruiz", "Carl Diaz"), list.rowNames())
        val saved = serverContacts()
        assertEquals("ana@example.com", saved.getJSONObject(0).getString("email"))
        assertEquals("", saved.getJSONObject(0).getString("mobile_number"))
        assertEquals("fr", saved.getJSONObject(1).getString("mobile_iso"))
        assertEquals("7700900123", saved.getJSONObject(1).getString("landline_number"))
        val options = { i: Int -> listOf("active", "inform_contact", "allow_locate").map { saved.getJSONObject(i).getBoolean(it) } }
        assertEquals(listOf(true, true, false), options(0))
        assertEquals(listOf(true, false, true), options(1))
    }

    @Test
    fun contactAddedByHandFromTheRemindersNotificationIsListed() {
        val main = AppHost.start(Intent(app, MainActivity::class.java).putExtra("zerososcontacts", true)) as MainActivity
        val contacts = main.waitFor(AddContactFragment::class.java)
        contacts.findViewById<View>(R.id.rvAddContactManually).performClick()
        val form = main.waitFor(ContactManuallyFragment::class.java)
        form.findViewById<EditText>(R.id.etFirstName).setText("Bob")
        form.findViewById<EditText>(R.id.etLastName).setText("Stone")
        form.findViewById<EditText>(R.id.etPhone).setText("7700900999")
        form.findViewById<View>(R.id.btnSave).performClick()
        main.waitFor(AddContactFragment::class.java)
        AppHost.idleUntil { contacts.list(R.id.rvContacts).adapter?.itemCount == 1 }
        assertEquals(listOf("Bob Stone"), contacts.rowNames())
        assertEquals("7700900999", serverContacts().getJSONObject(0).getString("mobile_number"))
    }

    @Test
    fun tappedContactIsEditedInPlace() {
        addOnServer("Dan", "7700900111")
        val (main, contacts) = openContacts()
        contacts.list(R.id.rvContacts).row(0).findViewById<View>(R.id.clMain).performClick()
        val form = main.waitFor(ContactManuallyFragment::class.java)
        assertEquals("7700900111", form.findViewById<EditText>(R.id.etPhone).text.toString())
        form.findViewById<EditText>(R.id.etFirstName).setText("Daniel")
        form.findViewById<View>(R.id.btnSave).performClick()
        main.waitFor(AddContactFragment::class.java)
        AppHost.idleUntil { contacts.rowNames() == listOf("Daniel") }
        assertEquals(1, serverContacts().length())
    }

    @Test
    fun swipedContactIsDeleted() {
        addOnServer("Eve", "7700900222")
        addOnServer("Fay", "7700900333")
        val (_, contacts) = openContacts()
        val list = contacts.list(R.id.rvContacts)
        AppHost.idleUntil { list.adapter?.itemCount == 2 }
        val row = list.row(0)
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) = list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, 10f + step * list.width / 10f)
        touch(MotionEvent.ACTION_UP, list.width.toFloat())
        AppHost.idleUntil { list.adapter?.itemCount == 1 }
        assertEquals(listOf("Fay"), contacts.rowNames())
        assertEquals("Fay", serverContacts().getJSONObject(0).getString("first_name"))
    }

    @Test
    fun contactWithoutANumberOrEmailIsRefused() {
        addressBook(Triple("Gus Hall", listOf("+44 7700 900444"), emptyList()))
        val (main, contacts) = openContacts()
        // From the phone book: the number is picked but neither call nor SMS is left ticked.
        val picked = main.pickFromPhoneBook(contacts, "Gus Hall")
        main.setUp(picked, 0) { setup ->
            val number = setup.list(R.id.fragment_contactinfo_rvcalllist).row(0)
            number.findViewById<View>(R.id.row_contactinfo_btnSelect).performClick()
            number.findViewById<CheckBox>(R.id.cbAlertByCall).performClick()
            number.findViewById<CheckBox>(R.id.cbAlertBySMS).performClick()
        }
        picked.findViewById<View>(R.id.fragment_selected_contactlist_btnFinish).performClick()
        assertEquals(main.getString(R.string.alert_empty_contact_select), message())
        ShadowDialog.getLatestDialog().dismiss()
        // By hand: a name alone.
        main.onBackPressed(); main.onBackPressed()
        main.waitFor(AddContactFragment::class.java).findViewById<View>(R.id.rvAddContactManually).performClick()
        val form = main.waitFor(ContactManuallyFragment::class.java)
        form.findViewById<EditText>(R.id.etFirstName).setText("Gus")
        form.findViewById<View>(R.id.btnSave).performClick()
        assertEquals(main.getString(R.string.warning_contact_phone_or_email), message())
        assertTrue(main.supportFragmentManager.fragments.last { it.isVisible } is ContactManuallyFragment)
        assertEquals(0, serverContacts().length())
    }
}
