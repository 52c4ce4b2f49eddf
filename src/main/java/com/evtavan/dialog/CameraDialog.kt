/*
 * Lets the user remove, capture or pick an image or video, or view the current image, for
 * whichever of four screens opened it. The runtime type of the host fragment picks both the
 * preference key holding that screen's image and the fragment methods to call back. onCreate loads
 * the stored image into the preview with Glide and hides the preview section when no image is
 * stored. onClick routes each tap by view identity: removal clears the stored key and tells the
 * fragment to update its view, while capture and pick requests go to the fragment only when
 * Utils.isInternetAvail reports a connection.
 */
package com.evtavan.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.evtavan.R
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.fragments.AlertFragment
import com.evtavan.fragments.CheckInFragment
import com.evtavan.fragments.TestYourSelfFragment
import com.evtavan.fragments.TimerFragment

/**
 * mContext supplies Glide, the string resources and the connectivity check, and fragment is only
 * ever type-tested. A fragment of none of the four handled types gets no preview loaded, and taps
 * call nothing on it.
 */
class CameraDialog(private val mContext: Context, private val fragment: Fragment) :
    Dialog(mContext),
    View.OnClickListener {

    private lateinit var tvRemoveImage: TextView
    private lateinit var llCaptureImage: LinearLayout
    private lateinit var tvPickImage: TextView
    private lateinit var tvCaptureImage: TextView
    private lateinit var imgClose: ImageView
    private lateinit var imgCurrentImage: ImageView
    private lateinit var llPickImage: LinearLayout
    private lateinit var tvCaptureVideo: TextView
    private lateinit var tvPickVideo: TextView
    private lateinit var tvMaxVideoLength: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_camera)

        // The window is stretched to full width and given a transparent background, so only the
        // layout's own drawn area shows.
        val playerWidth = ViewGroup.LayoutParams.MATCH_PARENT
        val attrs = window!!.attributes
        attrs.width = playerWidth
        window!!.attributes = attrs
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A touch outside the dialog does not close it, but the back key still can, since
        // cancelable is left at its default.
        setCanceledOnTouchOutside(false)

        tvRemoveImage = findViewById(R.id.dialog_camera_tvremoveimage)
        llCaptureImage = findViewById(R.id.dialog_camera_llCaptureImage)
        tvPickImage = findViewById(R.id.tvPickImage)
        tvCaptureImage = findViewById(R.id.tvCaptureImage)
        tvPickVideo = findViewById(R.id.tvPickVideo)
        tvCaptureVideo = findViewById(R.id.tvCaptureVideo)
        tvMaxVideoLength = findViewById(R.id.tvMaxVideoLength)

        imgClose = findViewById(R.id.imgClose)
        // Only visibility is ever changed on this container, so it is kept as a local rather than
        // a field.
        val llImage = findViewById<LinearLayout>(R.id.dialog_camera_llImage)
        imgCurrentImage = findViewById(R.id.dialog_camera_imgcurrentimage)
        llPickImage = findViewById(R.id.dialog_camera_llPickImage)

        tvRemoveImage.setOnClickListener(this)
        llCaptureImage.setOnClickListener(this)
        llPickImage.setOnClickListener(this)
        tvPickImage.setOnClickListener(this)
        tvCaptureImage.setOnClickListener(this)
        tvPickVideo.setOnClickListener(this)
        tvCaptureVideo.setOnClickListener(this)
        imgClose.setOnClickListener(this)
        imgCurrentImage.setOnClickListener(this)
        // The resource string is filled with a fixed length text as its format argument.
        tvMaxVideoLength.text = mContext.getString(R.string.video_length_limit, "30 secs")
        // Show the image currently saved for the calling screen, hiding the preview when none is set
        if (fragment is AlertFragment) {
            // The four branches use the same keys as onClick: AlertFragment reads
            // PREF_HELP_SCREEN_IMAGE, TimerFragment PREF_TIMER_SCREEN_IMAGE, CheckInFragment
            // PREF_CHECKIN_SCREEN_IMAGE and TestYourSelfFragment PREF_TEST_SCREEN_IMAGE.
            // SIZE_ORIGINAL makes Glide decode at the source's full size instead of sizing to the
            // ImageView.
            Glide.with(mContext)
                .setDefaultRequestOptions(Utils.requestOption)
                .load(
                    SharedPreferenceHelper.getPrefString(
                        "PREF_HELP_SCREEN_IMAGE",
                        ""
                    )
                )
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(imgCurrentImage)

            // The preference is read again for the visibility decision. TextUtils.isEmpty is true
            // for both null and a zero-length string, so a key cleared by the remove action hides
            // the whole preview section the next time the dialog opens.
            if (TextUtils.isEmpty(
                    SharedPreferenceHelper.getPrefString(
                        "PREF_HELP_SCREEN_IMAGE",
                        ""
                    )
                )
            ) {
                llImage.visibility = View.GONE
            } else {
                llImage.visibility = View.VISIBLE
            }

        } else if (fragment is TimerFragment) {
            // The same load-then-toggle pattern as the AlertFragment branch, using the timer
            // screen's key.
            Glide.with(mContext)
                .setDefaultRequestOptions(Utils.requestOption)
                .load(
                    SharedPreferenceHelper.getPrefString(
                        "PREF_TIMER_SCREEN_IMAGE",
                        ""
                    )
                )
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(imgCurrentImage)

            if (TextUtils.isEmpty(
                    SharedPreferenceHelper.getPrefString(
                        "PREF_TIMER_SCREEN_IMAGE",
                        ""
                    )
                )
            ) {
                llImage.visibility = View.GONE
            } else {
                llImage.visibility = View.VISIBLE
            }
        } else if (fragment is CheckInFragment) {
            // The same pattern again, using the check-in screen's key.
            Glide.with(mContext)
                .setDefaultRequestOptions(Utils.requestOption)
                .load(
                    SharedPreferenceHelper.getPrefString(
                        "PREF_CHECKIN_SCREEN_IMAGE",
                        ""
                    )
                )
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(imgCurrentImage)

            if (TextUtils.isEmpty(
                    SharedPreferenceHelper.getPrefString(
                        "PREF_CHECKIN_SCREEN_IMAGE",
                        ""
                    )
                )
            ) {
                llImage.visibility = View.GONE
            } else {
                llImage.visibility = View.VISIBLE
            }
        } else if (fragment is TestYourSelfFragment) {
            // The same pattern again, using the test screen's key.
            Glide.with(mContext)
                .setDefaultRequestOptions(Utils.requestOption)
                .load(
                    SharedPreferenceHelper.getPrefString(
                        "PREF_TEST_SCREEN_IMAGE",
                        ""
                    )
                )
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(imgCurrentImage)

            if (TextUtils.isEmpty(
                    SharedPreferenceHelper.getPrefString(
                        "PREF_TEST_SCREEN_IMAGE",
                        ""
                    )
                )
            ) {
                llImage.visibility = View.GONE
            } else {
                llImage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Views are matched with === against the fields bound in onCreate, so onCreate must have run
     * before any click arrives.
     */
    override fun onClick(v: View) {
        if (v === tvRemoveImage) {
            // The dialog is dismissed first, and the fragment then refreshes its own UI.
            // AlertFragment and TestYourSelfFragment do this through showMessageLabel, while
            // CheckInFragment and TimerFragment use closeMessageView.
            dismiss()
                if (fragment is AlertFragment) {
                    SharedPreferenceHelper.setPrefString("PREF_HELP_SCREEN_IMAGE", "")
                    fragment.showMessageLabel()
                } else if (fragment is CheckInFragment) {
                    SharedPreferenceHelper.setPrefString("PREF_CHECKIN_SCREEN_IMAGE", "")
                    fragment.closeMessageView()
                } else if (fragment is TimerFragment) {
                    SharedPreferenceHelper.setPrefString("PREF_TIMER_SCREEN_IMAGE", "")
                    fragment.closeMessageView()
                } else if (fragment is TestYourSelfFragment) {
                    SharedPreferenceHelper.setPrefString("PREF_TEST_SCREEN_IMAGE", "")
                    fragment.showMessageLabel()
            }

        } else if (v === tvCaptureImage) {
            // Each is-check smart-casts the fragment, so each call resolves to that class's own
            // openCameraIntent. The four classes are not reached through one shared type here,
            // which is why the branches repeat.
            dismiss()
            if (Utils.isInternetAvail(mContext)) {
                if (fragment is AlertFragment) {
                    fragment.openCameraIntent()
                } else if (fragment is CheckInFragment) {
                    fragment.openCameraIntent()
                } else if (fragment is TimerFragment) {
                    fragment.openCameraIntent()
                } else if (fragment is TestYourSelfFragment) {
                    fragment.openCameraIntent()
                }
            } else {
                // When offline, no fragment method runs. The user only sees a message dialog
                // titled with the app name, and by then this dialog is already dismissed.
                Utils.displayDialogNormalMessage(
                    mContext.getString(R.string.app_name),
                    mContext.getString(R.string.alert_noineternet_captureimage),
                    mContext
                )
            }
        } else if (v === tvPickImage) {
            dismiss()
            if (Utils.isInternetAvail(mContext)) {
                if (fragment is AlertFragment) {
                    fragment.pickImageFromGallery()
                } else if (fragment is CheckInFragment) {
                    fragment.pickImageFromGallery()
                } else if (fragment is TimerFragment) {
                    fragment.pickImageFromGallery()
                } else if (fragment is TestYourSelfFragment) {
                    fragment.pickImageFromGallery()
                }
            } else {
                Utils.displayDialogNormalMessage(
                    mContext.getString(R.string.app_name),
                    mContext.getString(R.string.alert_noineternet_pickimage),
                    mContext
                )
            }
        } else if (v === tvCaptureVideo) {
            // Video capture follows the same dismiss, connectivity check and per-type dispatch as
            // image capture, calling openVideoIntent.
            dismiss()
            if (Utils.isInternetAvail(mContext)) {
                if (fragment is AlertFragment) {
                    fragment.openVideoIntent()
                } else if (fragment is CheckInFragment) {
                    fragment.openVideoIntent()
                } else if (fragment is TimerFragment) {
                    fragment.openVideoIntent()
                } else if (fragment is TestYourSelfFragment) {
                    fragment.openVideoIntent()
                }
            } else {
                Utils.displayDialogNormalMessage(
                    mContext.getString(R.string.app_name),
                    mContext.getString(R.string.alert_noineternet_pickimage),
                    mContext
                )
            }
        } else if (v === tvPickVideo) {
            // Picking a video repeats that flow and calls pickVideoFromGallery.
            dismiss()
            if (Utils.isInternetAvail(mContext)) {
                if (fragment is AlertFragment) {
                    fragment.pickVideoFromGallery()
                } else if (fragment is CheckInFragment) {
                    fragment.pickVideoFromGallery()
                } else if (fragment is TimerFragment) {
                    fragment.pickVideoFromGallery()
                } else if (fragment is TestYourSelfFragment) {
                    fragment.pickVideoFromGallery()
                }
            } else {
                Utils.displayDialogNormalMessage(
                    mContext.getString(R.string.app_name),
                    mContext.getString(R.string.alert_noineternet_pickimage),
                    mContext
                )
            }
        }else if (v === imgClose) {
                // Closing does nothing beyond dismissing; no preference or fragment is touched.
                dismiss()
        }else if (v === imgCurrentImage) {
            // Unlike the other actions, tapping the preview leaves the dialog open. It asks the
            // system to view the stored path, parsed as a Uri, using the same per-screen key as
            // onCreate.
            val intent = Intent(Intent.ACTION_VIEW)
            if (fragment is AlertFragment) {
                intent.data = Uri.parse(SharedPreferenceHelper.getPrefString("PREF_HELP_SCREEN_IMAGE", ""))
            } else if (fragment is TimerFragment) {
                intent.data = Uri.parse(SharedPreferenceHelper.getPrefString("PREF_TIMER_SCREEN_IMAGE", ""))
            } else if (fragment is CheckInFragment) {
                intent.data = Uri.parse(SharedPreferenceHelper.getPrefString("PREF_CHECKIN_SCREEN_IMAGE", ""))
            } else if (fragment is TestYourSelfFragment) {
                intent.data = Uri.parse(SharedPreferenceHelper.getPrefString("PREF_TEST_SCREEN_IMAGE", ""))
            }
            // getContext() returns the context this Dialog was constructed with, which is
            // mContext.
            getContext().startActivity(intent)
        }
    }
}
