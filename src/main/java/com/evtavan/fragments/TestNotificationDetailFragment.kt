/*
 * Shows the details of one alert notification. The notification is read from the fragment
 * arguments in onCreate, and init draws it when the view is created. init sets the toolbar title,
 * parses the "lat,lng" location and splits the message from an optional media link. It then fills
 * the text views by notification type, using the spannable helpers for bold labels and a tappable
 * image link. After that it loads a static map preview. onClick serves the responsibility button
 * and the map image, using the model and the parsed location that init left in the fields.
 */
package com.evtavan.fragments

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.evtavan.R
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.BoldTextview
import com.evtavan.common.MaterialBoldButton
import com.evtavan.common.SemiBoldTextview
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.model.AlertNotificationModel
import com.evtavan.views.TestYourSelfActivity

/**
 * Handles its own click events. The button and map image are both wired to this fragment in init,
 * and onClick tells them apart by view id.
 */
class TestNotificationDetailFragment : Fragment(), View.OnClickListener {
    /**
     * Filled in init by casting the host activity. The fragment therefore only works inside
     * TestYourSelfActivity; any other host throws a ClassCastException.
     */
    private var testYourSelfActivity: TestYourSelfActivity? = null
    private lateinit var mView: View
    /**
     * Bound to the main looper so that posted work runs on the UI thread. Its pending callbacks
     * are cleared in onDestroyView.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null
    private var alertNotificationModel: AlertNotificationModel? = null
    /**
     * Stays null unless init parses a location string longer than 5 characters. Both the map
     * preview and the map tap depend on it.
     */
    private var location: LatLng? = null
    /**
     * Holds the text part of the message once any media link has been split off. It is set only
     * for the "sos_help" and "checkin" types.
     */
    private var message: String? = null
    /**
     * An empty string means there is no image link, which hides the image row. Otherwise the
     * clickable span opens this value.
     */
    private var imageurl = ""
    //*****************Fragment Life cycle ********************
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The model is read here, before any view exists, so that init can use it right after
            // inflation. If the arguments are missing, the model stays null and init fills in
            // nothing.
            alertNotificationModel = it.getParcelable("SOS_HELP_NOTIFICATION")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_testnotificationdetail, container, false)
        // Must run after inflation, because every lookup in init goes through mView.
        init()
        return mView
    }

    private fun init() {
        testYourSelfActivity = activity as TestYourSelfActivity
        testYourSelfActivity!!.showSkipButton(false)
        // The toolbar back action pops this fragment off the activity's back stack.
        testYourSelfActivity!!.showBackEnable(true) { backIt ->
            testYourSelfActivity?.supportFragmentManager?.popBackStack()
        }
        alertNotificationModel?.let {
            // These five types get the SOS alert title, and every other type gets the generic
            // detail title. For example, "sos_help_resend_to_all" is not in the list, so it shows
            // the detail title.
            if (listOf(
                    "sos_help",
                    "sos_take_ownership",
                    "sos_take_ownership_by_member",
                    "checkin",
                    "sos_take_ownership_info"
                ).contains(
                    it.type
                )
            ) {
                testYourSelfActivity?.setToolbarText(getString(R.string.page_notification_sos_alert))
            } else {
                testYourSelfActivity?.setToolbarText(getString(R.string.page_notification_detail))
            }
            val locationStr = it.location
            // When a recording URL is present, init stops here. The toolbar title has been set,
            // but no text, map or click listeners are set up.
            if (it.recording_url!!.isNotEmpty()) return
            // Expects "lat,lng". For example, "12.97,77.59" has length 11, which is more than 5,
            // so it splits into 12.97 and 77.59. A shorter string leaves location unset.
            if (locationStr!!.length > 5) {
                val location1 = it.location!!.split(",")
                val locationLat = location1[0].toDouble()
                val locationLag = location1[1].toDouble()
                location = LatLng(locationLat, locationLag)
            }
            mView.findViewById<BoldTextview>(R.id.tvName).text = getString(R.string.lbl_notification_detail_hi) + " " + SharedPreferenceHelper.getPrefString("PREF_USERNAME", "")
            // sosTime is multiplied by 1000 before formatting, so a value of 60 is passed on as
            // 60000. The leading space separates the value from the bold label.
            mView.findViewById<TextView>(R.id.tvSOSTime).text = getSOSTimeSpannable(" " + Utils.getNotificationDateTime(it.sosTime!! * 1000))

            // A type with no branch here, such as "sos_take_ownership_info", keeps the layout's
            // default texts. It still gets the map and the click listeners below.
            when (it.type) {
                "sos_help" -> {
                    if (it.message!!.contains("MediaUrl")) {
                        // Splits on the exact separator. For example, "abc, MediaUrl : xyz " gives
                        // a message of "abc" and an image URL of "xyz". If the text contains
                        // "MediaUrl" but not this exact separator, the list has one item, so the
                        // whole text becomes the message and imageurl stays empty.
                        val messages = it.message!!.split(", MediaUrl : ")
                        if (messages.isNotEmpty()) {
                            message = messages[0]
                            imageurl = messages.getOrElse(1) { "" }.trim()
                        }
                    } else {
                        message = it.message
                    }
                    mView.findViewById<SemiBoldTextview>(R.id.tvMessage).text = getString(R.string.lbl_notification_detail_1, it.firstname + " (" + it.phoneNo + ")")
                    mView.findViewById<TextView>(R.id.tvSOSImage).visibility = View.VISIBLE
                    if (imageurl.isNotEmpty()) {
                        mView.findViewById<TextView>(R.id.tvSOSImage).text = getImageSpannable()
                        mView.findViewById<TextView>(R.id.tvSOSImage).visibility = View.VISIBLE
                    } else {
                        mView.findViewById<TextView>(R.id.tvSOSImage).visibility = View.GONE
                    }
                    // The message row is shown only when the text has at least one non-whitespace
                    // character.
                    if (!message.isNullOrEmpty() && !message.isNullOrBlank()) {
                        mView.findViewById<TextView>(R.id.tvSOSMessage).text = getMessageSpannable(" " + message)
                        mView.findViewById<TextView>(R.id.tvSOSMessage).visibility = View.VISIBLE
                    } else {
                        mView.findViewById<TextView>(R.id.tvSOSMessage).visibility = View.GONE
                    }
                    // A LinkMovementMethod is needed for the ClickableSpan in the image text to
                    // get taps.
                    mView.findViewById<TextView>(R.id.tvSOSImage).movementMethod = LinkMovementMethod.getInstance()
                    mView.findViewById<SemiBoldTextview>(R.id.tvresponsibilittext).text = ""
                    mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).text = getString(R.string.lbl_takeresponsibility)
                    mView.findViewById<SemiBoldTextview>(R.id.tvresponsibilittext).visibility = View.VISIBLE
                    mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).visibility = View.VISIBLE
                }
                "sos_take_ownership" -> {
                    // For this type the server message is shown as it is. The button is relabelled
                    // to resend the SOS, and its visibility stays as the layout sets it.
                    mView.findViewById<SemiBoldTextview>(R.id.tvMessage).text = it.message
                    mView.findViewById<TextView>(R.id.tvSOSMessage).visibility = View.GONE
                    mView.findViewById<TextView>(R.id.tvSOSImage).visibility = View.GONE
                    mView.findViewById<SemiBoldTextview>(R.id.tvresponsibilittext).text = getString(R.string.lbl_resendSOS_message)
                    mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).text = getString(R.string.lbl_resendSOS)
                }
                "sos_take_ownership_by_member" -> {
                    mView.findViewById<SemiBoldTextview>(R.id.tvMessage).text = it.message
                    mView.findViewById<TextView>(R.id.tvSOSMessage).text = getString(R.string.lbl_notification_message_sos_take_ownership_by_member)
                    mView.findViewById<TextView>(R.id.tvSOSMessage).visibility = View.VISIBLE
                    mView.findViewById<TextView>(R.id.tvSOSImage).visibility = View.GONE
                    // INVISIBLE is used here rather than GONE, so the button and its caption keep
                    // their space in the layout but cannot be seen.
                    mView.findViewById<SemiBoldTextview>(R.id.tvresponsibilittext).visibility = View.INVISIBLE
                    mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).visibility = View.INVISIBLE
                }
                "sos_help_resend_to_all" -> {
                    mView.findViewById<SemiBoldTextview>(R.id.tvMessage).text = it.message
                    mView.findViewById<SemiBoldTextview>(R.id.tvresponsibilittext).text = ""
                    mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).text = getString(R.string.lbl_takeresponsibility)
                    mView.findViewById<SemiBoldTextview>(R.id.tvresponsibilittext).visibility = View.VISIBLE
                    mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).visibility = View.VISIBLE
                    mView.findViewById<TextView>(R.id.tvSOSImage).visibility = View.GONE
                    mView.findViewById<TextView>(R.id.tvSOSMessage).visibility = View.GONE
                }
                "checkin" -> {
                    // Splits the message the same way as the "sos_help" branch. Here the greeting
                    // uses only the first name, and the responsibility button is hidden.
                    if (it.message!!.contains("MediaUrl")) {
                        val messages = it.message!!.split(", MediaUrl : ")
                        if (messages.isNotEmpty()) {
                            message = messages[0]
                            imageurl = messages.getOrElse(1) { "" }.trim()
                        }
                    } else {
                        message = it.message
                    }
                    mView.findViewById<SemiBoldTextview>(R.id.tvMessage).text = getString(R.string.lbl_notification_message_checkin, it.firstname)
                    mView.findViewById<SemiBoldTextview>(R.id.tvresponsibilittext).text = ""
                    mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).text = getString(R.string.lbl_takeresponsibility)
                    mView.findViewById<SemiBoldTextview>(R.id.tvresponsibilittext).visibility = View.GONE
                    mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).visibility = View.GONE
                    // The message text is set before its visibility is decided. A blank message is
                    // given a label anyway and then hidden by the check below.
                    mView.findViewById<TextView>(R.id.tvSOSMessage).text = getMessageSpannable(" " + message!!)
                    if (imageurl.isNotEmpty()) {
                        mView.findViewById<TextView>(R.id.tvSOSImage).text = getImageSpannable()
                        mView.findViewById<TextView>(R.id.tvSOSImage).visibility = View.VISIBLE
                    } else {
                        mView.findViewById<TextView>(R.id.tvSOSImage).visibility = View.GONE
                    }
                    mView.findViewById<TextView>(R.id.tvSOSImage).movementMethod = LinkMovementMethod.getInstance()
                    if (!message.isNullOrEmpty() && !message.isNullOrBlank()) {
                        mView.findViewById<TextView>(R.id.tvSOSMessage).visibility = View.VISIBLE
                    } else {
                        mView.findViewById<TextView>(R.id.tvSOSMessage).visibility = View.GONE
                    }
                }
            }
            if (location != null) {
                mView.findViewById<ImageView>(R.id.img_location).visibility = View.VISIBLE
                // Glide fetches the static map image built by loadMap, using the shared map
                // request options from Utils. The image is shown only when a location was parsed.
                Glide.with(requireActivity()).setDefaultRequestOptions(Utils.getMapRequestOption()).load(loadMap()).into(mView.findViewById<ImageView>(R.id.img_location))
            } else {
                mView.findViewById<ImageView>(R.id.img_location).visibility = View.GONE
            }
            // Both listeners are attached for every type that reaches this point, even when the
            // button or the image is hidden.
            mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).setOnClickListener(this)
            mView.findViewById<ImageView>(R.id.img_location).setOnClickListener(this)
        }
    }

    /**
     * Builds "label + space + hint". Only the label part, from 0 to the length of str1, is blue,
     * bold, underlined and clickable. The hint after it is black.
     */
    private fun getImageSpannable(): Spannable {
        val str1 = getString(R.string.lbl_notification_detail_3_1)
        val str2 = " " + getString(R.string.lbl_notification_detail_3_2)
        val spannable = SpannableString(str1 + str2)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the image link with ACTION_VIEW. Any exception, for example when no app
                // can handle the URI, is logged and shown to the user as a toast.
                try {
                    val uri = Uri.parse(imageurl)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(requireContext(), getString(R.string.error_view_image), Toast.LENGTH_LONG).show()
                }
            }
        }
        spannable.setSpan(ForegroundColorSpan(Color.BLUE), 0, str1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(clickableSpan, 0, str1.length, SPAN_EXCLUSIVE_EXCLUSIVE) // url part is clickable
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, str1.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(UnderlineSpan(), 0, str1.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(Color.BLACK), str1.length, str1.length + str2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Makes the label from the string resource bold and the given text black. For example, with a
     * label of length 8 and " hi", offsets 0 to 8 are bold and 8 to 11 are black.
     */
    private fun getMessageSpannable(message2: String): Spannable {
        val str1 = getString(R.string.lbl_notification_detail_2)
        val str2 = message2
        val spannable = SpannableString(str1 + str2)
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, str1.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(Color.BLACK), str1.length, str1.length + str2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Uses the same layout as getMessageSpannable: the time label is bold and the formatted time
     * after it is black.
     */
    private fun getSOSTimeSpannable(message: String): Spannable {
        val str1 = getString(R.string.lbl_notification_sos_time)
        val str2 = message
        val spannable = SpannableString(str1 + str2)
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, str1.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(Color.BLACK), str1.length, str1.length + str2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            // Ids are looked up at click time. Both branches depend on mView still being the
            // inflated view.
            mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).id -> {
                alertNotificationModel?.let {
                    val bundle = Bundle()
                    // The responsibility URL is sent as the analytics parameter, and then the same
                    // URL is opened in a Chrome custom tab.
                    bundle.putString("URL", alertNotificationModel!!.takeResponsibility)
                    AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_take_responsibility), bundle)
                    AnalyticsHelper.trackFacebookEvent(getString(R.string.event_take_responsibility), bundle)
                    Utils.openChromeCustomTab(alertNotificationModel!!.takeResponsibility!!, requireActivity())
                }
            }
            mView.findViewById<ImageView>(R.id.img_location).id -> {
                // Opens the maps search for the parsed point. If location is null, the exception
                // is caught and a toast is shown instead.
                try {
                    val uri =
                        Uri.parse("https://www.google.com/maps?q=" + location!!.latitude + "," + location!!.longitude)
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(requireActivity(), getString(R.string.error_view_map), Toast.LENGTH_LONG).show()
                }
            }
        }

    }

    /**
     * Centres the map on the point at zoom 15 and a size of 600 by 300, with a red marker on that
     * same point. "%7C" is the URL-encoded "|" that separates the marker style from its position.
     * The API key comes from a string resource.
     */
    private fun loadMap(): String {
        val latLng = location!!.latitude.toString() + "," + location!!.longitude
        return "https://maps.googleapis.com/maps/api/staticmap" +
                "?center=" + latLng +
                "&zoom=15" +
                "&size=600x300" + "&markers=color:red%7C" + latLng +
                "&markers=size:mid" +
                "&maptype=roadmap" +
                "&key=" + getString(R.string.google_maps_key)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Removes any pending runnable from the main-thread handler when the view goes away, so
        // that it does not run against a destroyed view.
        runnable?.let { handler.removeCallbacks(it) }
    }
}
