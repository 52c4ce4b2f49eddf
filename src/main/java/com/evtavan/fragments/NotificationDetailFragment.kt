/*
 * Shows the details of one alert notification passed in as a parcelable under
 * "SOS_HELP_NOTIFICATION". init() chooses one of two layouts. With no recording URL it shows a
 * text-and-map view whose message, image link and responsibility button vary by the notification
 * type. With a recording it shows an audio player. The player path has a strict order:
 * loadMediaPlayer() creates a MediaPlayer, playAudio() prepares it asynchronously behind a
 * progress dialog, onPrepared() sizes the seek bar and starts a once-a-second progress loop on the
 * main-thread handler, and onDestroyView() stops that loop and releases the player. Times on the
 * seek bar are whole seconds, converted to milliseconds only when seeking.
 */
package com.evtavan.fragments

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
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
import com.evtavan.views.MainActivity

/**
 * Whole seconds of the track, rounded down by integer division; a duration of 12500 ms gives 12.
 */
val MediaPlayer.seconds: Int
    get() = this.duration / 1000

/**
 * Playback position in whole seconds, on the same scale as seconds, so both fit the seek bar.
 */
val MediaPlayer.currentSeconds: Int
    get() = this.currentPosition / 1000

/**
 * Listens to its own clicks, the seek bar and the MediaPlayer's prepared and completion events.
 */
class NotificationDetailFragment : Fragment(), View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Parsed map point; it stays null when the model has no usable location string, and then the
     * map image is hidden.
     */
    private var location: LatLng? = null
    private lateinit var mView: View
    private lateinit var mainActivity: MainActivity
    private var alertNotificationModel: AlertNotificationModel? = null
    private var mediaPlayer: MediaPlayer? = null
    private var runnable: Runnable? = null
    private var message: String? = null
    /**
     * True while the UI shows the pause icon; the play button flips it, and completion and onPause
     * reset it.
     */
    private var playPause: Boolean = false
    private var mProgressDlg: Dialog? = null
    /**
     * Image link split out of the message text; it stays empty when the message has no media part.
     */
    private var imageurl = ""
    /**
     * Set only by onPrepared and cleared in onDestroyView; play taps are ignored while it is
     * false.
     */
    private var isPrepared = false
    /**
     * Bound to the main looper, so the seek-bar runnable runs on the UI thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing argument leaves the model null, and init() then fills nothing.
            alertNotificationModel = requireArguments().getParcelable("SOS_HELP_NOTIFICATION")
        }
    }

    /**
     * init() runs here, before onViewCreated, so every view is looked up through mView rather than
     * the fragment's view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragmet_notification_detail, container, false)
        init()
        return mView
    }

    private fun init() {
        mainActivity = activity as MainActivity
        mainActivity.showBackEnable(true)
        val background = ContextCompat.getDrawable(mainActivity, R.drawable.bg_alert_header_gradient)!!
        mainActivity.changeToolbarColor(background)
        mainActivity.imgQuickSOS.visibility = View.GONE
        mainActivity.imgQuickTimer.visibility = View.GONE
        mainActivity.imgQuickSOS.setImageResource(R.drawable.ic_quicksos_white)
        // Inside apply, the receiver is the model: bare type, message, location and firstname read
        // model fields, while this@NotificationDetailFragment names the fragment's own fields of
        // the same names.
        alertNotificationModel.apply {
            if (this != null) {
                when(type){
                    "sos_help","sos_take_ownership",
                        "sos_take_ownership_by_member","checkin",
                        "sos_take_ownership_info" -> mainActivity.setToolbarText(getString(R.string.page_notification_sos_alert))
                    else -> mainActivity.setToolbarText(getString(R.string.page_notification_detail))
                }
                // An empty recording URL selects the text-and-map layout; any other value selects
                // the player.
                if (recording_url!!.isEmpty()) {
                    mView.findViewById<CardView>(R.id.llPlayerView).visibility = View.GONE
                    mView.findViewById<LinearLayout>(R.id.llMapView).visibility = View.VISIBLE
                    // A string such as "12.5,77.2" is split on the comma into LatLng(12.5, 77.2);
                    // strings of five characters or fewer are ignored.
                    if (location!!.isNotEmpty() && location!!.length>5){
                        val latlong = location!!.split(",")
                        this@NotificationDetailFragment.location = LatLng(latlong[0].toDouble(), latlong[1].toDouble())
                    }
                    mView.findViewById<BoldTextview>(R.id.tvName).text = "${getString(R.string.lbl_notification_detail_hi)} ${SharedPreferenceHelper.getPrefString("PREF_USERNAME", "")}"
                    // The stored sosTime is multiplied by 1000 before Utils formats it.
                    mView.findViewById<TextView>(R.id.tvSOSTime).text = getSOSTimeSpannable(" ${Utils.getNotificationDateTime(sosTime!! * 1000)}")
                    when (type) {
                        "sos_help", "sos_help_resend_to_all" -> {
                            if ( message!!.contains("MediaUrl")) {
                                try {
                                    val messageResponse =  message!!.split(", MediaUrl : ")
                                    if ( messageResponse.isNotEmpty()) {
                                        this@NotificationDetailFragment.message = messageResponse[0]
                                        imageurl = messageResponse[1].trim()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            else{
                                this@NotificationDetailFragment.message =  message
                            }
                            mView.findViewById<SemiBoldTextview>(R.id.tvMessage).text = msg_alert
                            mView.findViewById<TextView>(R.id.tvSOSImage).visibility = View.VISIBLE

                            // The image line only becomes a link when a URL was found; otherwise
                            // it is hidden.
                            if (imageurl.isNotEmpty()){
                                mView.findViewById<TextView>(R.id.tvSOSImage).text = imageSpannable
                                mView.findViewById<TextView>(R.id.tvSOSImage).visibility = View.VISIBLE
                            }else{
                                mView.findViewById<TextView>(R.id.tvSOSImage).visibility = View.GONE
                            }

                            // The message row appears only for a non-null, non-blank message,
                            // shown after the bold label from getMessageSpannable.
                            if (this@NotificationDetailFragment.message!=null && this@NotificationDetailFragment.message!!.isNotEmpty() && this@NotificationDetailFragment.message!!.isNotBlank()) {
                                mView.findViewById<TextView>(R.id.tvSOSMessage).text = getMessageSpannable(" ${this@NotificationDetailFragment.message}")
                                mView.findViewById<TextView>(R.id.tvSOSMessage).visibility = View.VISIBLE
                            }else{
                                mView.findViewById<TextView>(R.id.tvSOSMessage).visibility = View.GONE
                            }

                            // LinkMovementMethod is what makes the ClickableSpan in imageSpannable
                            // react to taps.
                            mView.findViewById<TextView>(R.id.tvSOSImage).movementMethod = LinkMovementMethod.getInstance()
                            mView.findViewById<SemiBoldTextview>(R.id.tvresponsibilittext).text = ""
                            mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).text = getString(R.string.lbl_takeresponsibility)
                            mView.findViewById<SemiBoldTextview>(R.id.tvresponsibilittext).visibility = View.VISIBLE
                            mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).visibility = View.VISIBLE
                        }
                        "checkin" -> {
                            if (message!!.contains("MediaUrl")) {
                                val mssage = message!!.split(", MediaUrl : ")
                                if (mssage.isNotEmpty()) {
                                    this@NotificationDetailFragment.message = mssage[0]
                                    // getOrElse gives an empty link when nothing follows the
                                    // separator, so this branch does not need a try block.
                                    imageurl = mssage.getOrElse(1) { "" }.trim()
                                }
                            }
                            else{
                                this@NotificationDetailFragment.message =  message
                            }

                            mView.findViewById<SemiBoldTextview>(R.id.tvMessage).text =getString(R.string.lbl_notification_message_checkin,firstname)
                            mView.findViewById<SemiBoldTextview>(R.id.tvresponsibilittext).text= ""
                            mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).text = getString(R.string.lbl_takeresponsibility)
                            mView.findViewById<SemiBoldTextview>(R.id.tvresponsibilittext).visibility = View.GONE
                            mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).visibility = View.GONE
                            mView.findViewById<TextView>(R.id.tvSOSMessage).text = getMessageSpannable(" ${this@NotificationDetailFragment.message}")
                            if (imageurl.length>0){
                                mView.findViewById<TextView>(R.id.tvSOSImage).text = imageSpannable
                                mView.findViewById<TextView>(R.id.tvSOSImage).visibility = View.VISIBLE
                            }else{
                                mView.findViewById<TextView>(R.id.tvSOSImage).visibility = View.GONE
                            }
                            mView.findViewById<TextView>(R.id.tvSOSImage).movementMethod = LinkMovementMethod.getInstance()

                            // The message text is set first and then hidden when it is null or
                            // blank.
                            if (this@NotificationDetailFragment.message==null || this@NotificationDetailFragment.message!!.isEmpty() || this@NotificationDetailFragment.message!!.isBlank()){
                                mView.findViewById<TextView>(R.id.tvSOSMessage).visibility = View.GONE
                            }else{
                                mView.findViewById<TextView>(R.id.tvSOSMessage).visibility = View.VISIBLE
                            }
                        }
                        "sos_take_ownership" -> {
                            mView.findViewById<SemiBoldTextview>(R.id.tvMessage).text = message
                            mView.findViewById<TextView>(R.id.tvSOSMessage).visibility = View.GONE
                            mView.findViewById<TextView>(R.id.tvSOSImage).visibility = View.GONE
                            mView.findViewById<SemiBoldTextview>(R.id.tvresponsibilittext).text = getString(R.string.lbl_resendSOS_message)
                            mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).text = getString(R.string.lbl_resendSOS)
                        }
                        "sos_take_ownership_by_member" -> {
                            mView.findViewById<SemiBoldTextview>(R.id.tvMessage).text = message
                            mView.findViewById<TextView>(R.id.tvSOSMessage).text = getString(R.string.lbl_notification_message_sos_take_ownership_by_member)
                            mView.findViewById<TextView>(R.id.tvSOSMessage).visibility = View.VISIBLE
                            mView.findViewById<TextView>(R.id.tvSOSImage).visibility = View.GONE
                            // INVISIBLE keeps the space of the text and button while hiding them.
                            mView.findViewById<SemiBoldTextview>(R.id.tvresponsibilittext).visibility = View.INVISIBLE
                            mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).visibility = View.INVISIBLE
                        }
                    }
                    // The static map image loads only when a point was parsed; tapping it opens
                    // the same point in Google Maps through onClick.
                    if (this@NotificationDetailFragment.location != null) {
                        mView.findViewById<ImageView>(R.id.imgLocation).visibility = View.VISIBLE
                        Glide.with(mainActivity).setDefaultRequestOptions(Utils.getMapRequestOption()).load(loadMap()).into(mView.findViewById<ImageView>(R.id.imgLocation))
                    } else {
                        mView.findViewById<ImageView>(R.id.imgLocation).visibility = View.GONE
                    }
                    //Put Click Listener
                    mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).setOnClickListener(this@NotificationDetailFragment)
                    mView.findViewById<ImageView>(R.id.imgLocation).setOnClickListener(this@NotificationDetailFragment)
                } else {
                    // The player layout has no map; loadMediaPlayer() starts buffering straight
                    // away.
                    mView.findViewById<CardView>(R.id.llPlayerView).visibility = View.VISIBLE
                    mView.findViewById<LinearLayout>(R.id.llMapView).visibility = View.GONE
                    mView.findViewById<BoldTextview>(R.id.tvName).text = "${getString(R.string.lbl_notification_detail_hi)} ${SharedPreferenceHelper.getPrefString("PREF_USERNAME", "")}"
                    mView.findViewById<TextView>(R.id.tvSOSTime).text = getSOSTimeSpannable(" ${Utils.getNotificationDateTime(sosTime!! * 1000)}")
                    mView.findViewById<SemiBoldTextview>(R.id.tvMessage).text = getString(R.string.lbl_notification_detail_1, "$firstname ($phoneNo)")
                    loadMediaPlayer()
                    mView.findViewById<ImageView>(R.id.imgPlay).setOnClickListener(this@NotificationDetailFragment)
                    mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).setOnClickListener(this@NotificationDetailFragment)
                }
            }
        }
    }

    /**
     * A new span is built on every read: the first label becomes a blue, bold, underlined link
     * that opens imageurl, and the second label after a space is black.
     */
    private val imageSpannable: Spannable
        get() {
            val str = getString(R.string.lbl_notification_detail_3_1)
            val str1 = " " + getString(R.string.lbl_notification_detail_3_2)
            val sb: Spannable = SpannableString(str + str1)
            val clickSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // An image URL that no installed app can open ends in a toast instead of an
                    // exception.
                    try {
                        val uri = Uri.parse(imageurl)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        // Handle exceptions including ActivityNotFoundException
                        e.printStackTrace()
                        Toast.makeText(mainActivity, getString(R.string.error_view_image), Toast.LENGTH_LONG).show()
                    }
                }
            }
            // The ranges split at str.length: for a 4-character label followed by " open" (5
            // characters), the link spans 0 to 4 and the black text spans 4 to 9.
            sb.setSpan(ForegroundColorSpan(Color.BLUE), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(clickSpan, 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(StyleSpan(Typeface.BOLD), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(UnderlineSpan(), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(ForegroundColorSpan(Color.BLACK), str.length, str.length + str1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return sb
        }

    /**
     * Puts the bold resource label before str1 and colours str1 black; callers pass str1 with a
     * leading space so the two do not run together.
     */
    private fun getMessageSpannable(str1: String): Spannable {
        val str = getString(R.string.lbl_notification_detail_2)
        val sb: Spannable = SpannableString(str + str1)
        sb.setSpan(StyleSpan(Typeface.BOLD), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(ForegroundColorSpan(Color.BLACK), str.length, str.length + str1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

    /**
     * Same layout as getMessageSpannable, using the SOS-time label.
     */
    private fun getSOSTimeSpannable(str1: String): Spannable {
        val str = getString(R.string.lbl_notification_sos_time)
        val sb: Spannable = SpannableString(str + str1)
        sb.setSpan(StyleSpan(Typeface.BOLD), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(ForegroundColorSpan(Color.BLACK), str.length, str.length + str1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

    /**
     * Matches the clicked view by comparing ids with views looked up again in mView.
     */
    override fun onClick(v: View) {
        when {
            v.id == mView.findViewById<MaterialBoldButton>(R.id.btnResponsibility).id -> {
                if (alertNotificationModel != null) {
                    val bundle = Bundle()
                    // The take-responsibility URL is logged to both analytics services and then
                    // opened in a Chrome custom tab.
                    bundle.putString("URL",alertNotificationModel!!.takeResponsibility)
                    AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_take_responsibility), bundle)
                    AnalyticsHelper.trackFacebookEvent(getString(R.string.event_take_responsibility), bundle)
                    Utils.openChromeCustomTab(alertNotificationModel!!.takeResponsibility!!, requireActivity())
                }
            }
            v.id == mView.findViewById<ImageView>(R.id.imgLocation).id -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps?q=${location!!.latitude},${location!!.longitude}"))
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(mainActivity, getString(R.string.error_view_map), Toast.LENGTH_LONG).show()
                }
            }
            // The isPrepared guard makes taps before preparation finishes fall through with no
            // effect.
            v.id == mView.findViewById<ImageView>(R.id.imgPlay).id && isPrepared -> {
                // start() and pause() are called only when the playing state differs, and the icon
                // and playPause follow each tap.
                if (!playPause) {
                    mView.findViewById<ImageView>(R.id.imgPlay).setImageResource(R.drawable.ic_pause)
                    if (!mediaPlayer!!.isPlaying) {
                        mediaPlayer!!.start()
                    }
                    playPause = true
                } else {
                    mView.findViewById<ImageView>(R.id.imgPlay).setImageResource(R.drawable.ic_play)
                    if (mediaPlayer!!.isPlaying) {
                        mediaPlayer!!.pause()
                    }
                    playPause = false
                }
            }
        }
    }

    /**
     * Builds a Google Static Maps URL centred on location at zoom 15 and 600x300 pixels, with a
     * red marker; %7C is the URL-encoded separator between marker style and position.
     */
    fun loadMap(): String {
        val loc = "${location!!.latitude},${location!!.longitude}"
        return "https://maps.googleapis.com/maps/api/staticmap?center=$loc&zoom=15&size=600x300&markers=color:red%7C$loc&markers=size:mid&maptype=roadmap&key=${getString(R.string.google_maps_key)}"
    }

    /**
     * When the fragment is shown again, restores the toolbar state that init() set, because
     * another screen may have changed it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            try {
                mainActivity.showBackEnable(true)
                val background = ContextCompat.getDrawable(mainActivity, R.drawable.bg_alert_header_gradient)!!
                mainActivity.changeToolbarColor(background)
                mainActivity.imgQuickSOS.visibility = View.GONE
                mainActivity.imgQuickTimer.visibility = View.GONE
                if (alertNotificationModel != null) {
                    when(alertNotificationModel!!.type){
                        "sos_help","sos_take_ownership",
                            "sos_take_ownership_by_member","checkin",
                            "sos_take_ownership_info" ->
                            mainActivity.setToolbarText(getString(R.string.page_notification_sos_alert))
                        else ->  mainActivity.setToolbarText(getString(R.string.page_notification_detail))
                    }
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows the buffering dialog unless one is already open, then prepares asynchronously;
     * onPrepared closes the dialog.
     */
    private fun playAudio() {
        if (mProgressDlg == null || !mProgressDlg!!.isShowing) {
            mProgressDlg = Utils.displayProgressDialog(mainActivity, getString(R.string.lbl_buffuring))
        }
        try {
            mediaPlayer!!.setDataSource(alertNotificationModel!!.recording_url)
            mediaPlayer!!.setOnPreparedListener(this)
            mediaPlayer!!.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            Utils.dismissProgressDialog(mProgressDlg)
        }
    }

    /**
     * Pauses and shows the play icon whenever the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (mediaPlayer != null) {
            mediaPlayer!!.pause()
            playPause = false
            mView.findViewById<ImageView>(R.id.imgPlay).setImageResource(R.drawable.ic_play)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        //empty
        }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        //empty
        }

    /**
     * Only drags by the user seek; the progress loop's own updates have fromUser false. Progress
     * is in seconds, so 7 seeks to 7000 ms.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            mediaPlayer!!.seekTo(progress * 1000)
        }
    }

    /**
     * Sizes the seek bar to the whole-second duration, shows the total, starts the progress loop,
     * and only then attaches the completion listener.
     */
    override fun onPrepared(mp: MediaPlayer) {
        Utils.dismissProgressDialog(mProgressDlg)
        isPrepared = true
        mView.findViewById<SeekBar>(R.id.seekBar).apply {
            max = mediaPlayer!!.seconds
            mView.findViewById<SemiBoldTextview>(R.id.tvDue).text = getString(R.string.media_sec, mediaPlayer!!.seconds.toString())
            updateSeekBarProgress()
            mediaPlayer!!.setOnCompletionListener(this@NotificationDetailFragment)
        }
    }

    /**
     * The runnable posts itself again each second, so the loop runs until onDestroyView removes
     * it.
     */
    private fun updateSeekBarProgress() {
        runnable = Runnable {
            mView.findViewById<SeekBar>(R.id.seekBar).apply {
                progress = mediaPlayer!!.currentSeconds
                mView.findViewById<SemiBoldTextview>(R.id.tvPass).text = getString(R.string.media_sec, mediaPlayer!!.currentSeconds.toString())
                this@NotificationDetailFragment.handler.postDelayed(runnable!!, 1000)
            }
        }
        handler.postDelayed(runnable!!, 1000)
    }

    /**
     * The player is created fresh for each view and released in onDestroyView.
     */
    private fun loadMediaPlayer() {
        mediaPlayer = MediaPlayer()
        // Marks the stream as music content for the system's audio handling.
        mediaPlayer!!.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
        mView.findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(this)
        playAudio()
    }

    /**
     * Resets the icon and flag, so the next tap calls start() again, which plays the finished
     * track from the beginning.
     */
    override fun onCompletion(mp: MediaPlayer) {
        playPause = false
        mView.findViewById<ImageView>(R.id.imgPlay).setImageResource(R.drawable.ic_play)
    }

    /**
     * Stops the progress loop before releasing the player, so a pending tick does not read a
     * released player; isPrepared is cleared so old state does not carry into a new view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (runnable!=null)
        handler.removeCallbacks(runnable!!)
        mediaPlayer?.release()
        mediaPlayer = null
        isPrepared = false
    }
}
