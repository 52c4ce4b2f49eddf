package com.evtavan.fragments

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.LogManager
import com.evtavan.common.PulseView
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.dialog.FeedbackDialog
import com.evtavan.services.HelpImageUploadService
import com.evtavan.services.HelpVideoUploadService
import com.evtavan.views.MainActivity
import java.io.File
import java.io.IOException
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

class AlertFragment : Fragment(), View.OnClickListener, View.OnTouchListener,
EasyImage.Callbacks, CompoundButton.OnCheckedChangeListener {

    private var mView: View? = null
    private var mainActivity: MainActivity? = null
    internal var llUploadProgress: LinearLayout? = null
    private var imgSosTemp: ImageView? = null
    private var clAlertView: ConstraintLayout? = null
    private var imgSos: PulseView? = null
    private var llMessageView: LinearLayout? = null
    private val TAG = AlertFragment::class.java.simpleName

    /**
     * Shows the pulse, hides the static image and clears any countdown.
     */
    private fun startPulseAnimationLambda() {
        imgSos!!.visibility = View.VISIBLE
        imgSosTemp!!.visibility = View.INVISIBLE
        stopCircularProgressbarAnimation()
    }

    /**
     * After 200 ms, swaps the pulsing view back to the static image. A timer of zero or less
     * leaves the progress bars idle; a positive timer is a duration in milliseconds.
     */
    private fun endPulseAnimation(timer: Int, isForDisableSOS: Boolean) {
        Handler(Looper.getMainLooper()).postDelayed({
            imgSos!!.visibility = View.INVISIBLE
            imgSosTemp!!.visibility = View.VISIBLE
            if (timer > 0)
                startCircularProgressbarAnimation(timer, isForDisableSOS)
        }, 200L)
    }

    /**
     * Stays null until the first countdown starts, which lets the stop step tell whether one ever
     * ran.
     */
    private var circularProgressBar: CircularProgressBar? = null

    /**
     * Fills the circular bar and the activity's help bar from 0 to 100 over the same timer. For
     * example, a timer of 3000 fills both linearly in 3 seconds. Grey colours mark the disable-SOS
     * countdown and blue marks the others.
     */
    private fun startCircularProgressbarAnimation(timer: Int, isForDisableSOS: Boolean) {
        try {
            circularProgressBar = mView!!.findViewById(R.id.fragment_alert_pb_progress)
            circularProgressBar!!.visibility = View.VISIBLE
            circularProgressBar!!.setProgressWithAnimation(100f, timer)
            if (isForDisableSOS) {
                circularProgressBar!!.setColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_leftmenu_bg
                    )
                )
                mainActivity?.getPbHelpProgress()?.progressDrawable =
                    ContextCompat.getDrawable(requireContext(), R.drawable.grey_progress)
            } else {
                circularProgressBar!!.setColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.pb_blue_color
                    )
                )
                mainActivity?.getPbHelpProgress()?.progressDrawable =
                    ContextCompat.getDrawable(requireContext(), R.drawable.blue_progress)
            }

            mainActivity?.getPbHelpProgress()?.visibility = View.VISIBLE
            val animation = ObjectAnimator.ofInt(
                mainActivity?.getPbHelpProgress(), "progress", 0, 100 // see this max value coming back here, we animate towards that value
            )
            // Matches the circular bar's duration so both bars reach 100 together.
            animation.duration = timer.toLong() //in milliseconds
            animation.interpolator = LinearInterpolator()
            animation.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing before any countdown has started. Progress is both set and animated to 0 so
     * neither bar keeps a partial fill.
     */
    private fun stopCircularProgressbarAnimation() {
        if (circularProgressBar != null) {
            circularProgressBar!!.progress = 0f
            circularProgressBar!!.setProgressWithAnimation(0f)
            circularProgressBar!!.visibility = View.INVISIBLE
            mainActivity?.getPbHelpProgress()?.progress = 0
            mainActivity?.getPbHelpProgress()?.visibility = View.GONE
        }
    }

    /**
     * The analytics event is logged before the gallery opens, so it counts requests, not completed
     * picks.
     */
    fun pickImageFromGallery() {
        LogManager.genericMessage("$TAG : Request for Pick image from gallery")
        val bundle = Bundle()
        SosApplication.getInstance()
                .mFirebaseAnalytics!!.logEvent(getString(R.string.event_pick_photo_help), bundle)
        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_pick_photo_help), bundle)
        SosApplication.getInstance().easyImage.openGallery(this)
    }

    /**
     * The result arrives through onActivityResult and EasyImage.
     */
    fun pickVideoFromGallery() {
        val bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_pick_video_help), bundle)
        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_pick_video_help), bundle)
        SosApplication.getInstance().easyImage.openVideoGallery(this)
    }

    fun openCameraIntent() {
        LogManager.genericMessage("$TAG : Request for Pick image from Camera")
        val bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_capture_photo_help), bundle)
        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_capture_photo_help), bundle)
        SosApplication.getInstance().easyImage.openCameraForImage(this)
    }

    fun openVideoIntent() {
        val bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_capture_video_help), bundle)
        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_capture_video_help), bundle)
        SosApplication.getInstance().easyImage.openCameraForVideo(this)
    }

    /**
     * Every picker error, whatever its source, shows the same generic dialog.
     */
    override fun onImagePickerError(error: Throwable, source: MediaSource) {
        Utils.displayDialogNormalMessage(
            getString(R.string.app_name),
            getString(R.string.lbl_alert_empty_gcm),
            requireContext()
        )
    }

    /**
     * Only the first picked file is used. Camera images and camera videos upload from their own
     * path, while gallery, document and chooser picks are copied first. Each accepted path is
     * saved under PREF_HELP_SCREEN_IMAGE before its upload service starts.
     */
    @Throws(IOException::class)
    override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
        // The alert view is shown and back is disabled even when a too-long video is then
        // rejected.
        llMessageView!!.visibility = View.GONE
        clAlertView!!.visibility = View.VISIBLE
        mainActivity?.showBackEnable(false)
        var path: String?
        var settingsPath: String?
        if (source == MediaSource.CAMERA_IMAGE) {
            path = imageFiles[0].file.path
            settingsPath = imageFiles[0].file.path
            SharedPreferenceHelper.setPrefString(
                "PREF_HELP_SCREEN_IMAGE",
                path
            )
            run {
                val intent_upload = Intent(activity, HelpImageUploadService::class.java)
                intent_upload.putExtra(
                    "HELP_SOURCEFILE",
                    settingsPath
                )
                mainActivity?.startService(intent_upload)
                llUploadProgress!!.visibility = View.VISIBLE
                showMessageLabel()
            }
        } else if (source == MediaSource.GALLERY || source == MediaSource.DOCUMENTS || source == MediaSource.CHOOSER) {
            // Only videos have a length check; the return runs only for a video that fails it.
            if (Utils.isVideoFile(imageFiles[0].file.absolutePath))
                if(!Utils.checkVideoFileLength(requireActivity(),imageFiles[0].file)) {
                    Utils.displayDialogNormalMessage(
                        getString(R.string.app_name),
                        getString(R.string.video_length_limit, "30 secs"),
                        requireActivity()
                    )
                    return
            }

            // The target file's type follows the source file, so the upload service chosen below
            // matches the copy.
            var settingsFile: File
            try {
                settingsFile = if (Utils.isVideoFile(imageFiles[0].file.absolutePath))
                    Utils.createVideoFile(requireContext())
                else
                    Utils.createImageFile(requireContext())
            } catch (e: IOException) {
                // Without a target file there is nothing to upload, so the pick is dropped.
                e.printStackTrace()
                return
            }
            try {
                Utils.copyFile(imageFiles[0].file, settingsFile)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            path = settingsFile.path
            settingsPath = settingsFile.path

            SharedPreferenceHelper.setPrefString(
                "PREF_HELP_SCREEN_IMAGE",
                path
            )
            if (Utils.isVideoFile(settingsFile.path)) {
                val intent_upload = Intent(activity, HelpVideoUploadService::class.java)
                intent_upload.putExtra(
                    "HELP_SOURCEFILE",
                    settingsFile.path
                )
                requireActivity().startService(intent_upload)
            } else {
                val intent_upload = Intent(activity, HelpImageUploadService::class.java)
                intent_upload.putExtra(
                    "HELP_SOURCEFILE",
                    settingsPath
                )
                requireActivity().startService(intent_upload)
            }
            llUploadProgress!!.visibility = View.VISIBLE
            showMessageLabel()
        } else if (source == MediaSource.CAMERA_VIDEO) {
            // A camera video that fails the length check is not saved or uploaded; only the dialog
            // is shown.
            if(Utils.checkVideoFileLength(requireActivity(),imageFiles[0].file)) {
                path = imageFiles[0].file.path
                settingsPath = imageFiles[0].file.path
                SharedPreferenceHelper.setPrefString(
                    "PREF_HELP_SCREEN_IMAGE",
                    path
                )
                val intent_upload = Intent(activity, HelpVideoUploadService::class.java)
                intent_upload.putExtra(
                    "HELP_SOURCEFILE", settingsPath
                )
                mainActivity?.startService(intent_upload)
                llUploadProgress!!.visibility = View.VISIBLE
                showMessageLabel()
            }else{
                Utils.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.video_length_limit, "30 secs"),
                    requireActivity()
                )
            }
        }
    }

    /**
     * Request 2202 is handled here as a video upload. The returned URI's path is used directly as
     * a file path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //Handle the image
        if (requestCode == 2202) {
            if (resultCode == Activity.RESULT_OK) {
                var path: String?
                var settingsPath: String?
                val imageReturnedIntent = data!!.data
                var settingsFile: File
                try {
                    settingsFile = File(imageReturnedIntent?.path!!)
                    path = settingsFile.path
                    settingsPath = settingsFile.path
                    SharedPreferenceHelper.setPrefString(
                        "PREF_HELP_SCREEN_IMAGE",
                        path
                    )
                    val intent_upload = Intent(activity, HelpVideoUploadService::class.java)
                    intent_upload.putExtra(
                        "HELP_SOURCEFILE",
                        settingsFile.path
                    )
                    requireActivity().startService(intent_upload)
                } catch (e: IOException) {
                    e.printStackTrace()
                    return
                }
                llUploadProgress!!.visibility = View.VISIBLE
                showMessageLabel()
            }
        } else {
            // All other request codes go to EasyImage, which reports back through
            // onMediaFilesPicked or onImagePickerError. mainActivity must be set by then.
            SosApplication.getInstance().easyImage.handleActivityResult(
                requestCode,
                resultCode,
                data,
                mainActivity!!,
                this
            )
        }
    }

    /**
     * The flag is cleared before the dialog is built, so it stays cleared even if showing the
     * dialog fails.
     */
    private fun runnableForFeedback() {
        try {
            SharedPreferenceHelper.setPrefBoolean(
                "PREF_SHOW_FEEDBACK",
                false
            )
            // Needs mainActivity to be set; a null is caught below and no dialog appears.
            FeedbackDialog(mainActivity!!).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
