/*
 * Shows the video conference setting screen inside MainActivity, either as a maintenance image or
 * as an on/off switch with the user's conference count. init picks one of two layouts from a saved
 * flag, then either loadUnderMaintenance or loadConferenceCount fills it from shared preferences.
 * Changes to the switch go through onCheckedChanged, which logs analytics, checks audio permission
 * through checkConferencePermission, saves the choice and reports it to the server through
 * sendDataToSendInBlue. The saved switch value is written whatever the network call does, and it
 * is not rolled back when that call fails or is skipped.
 */
package com.evtavan.fragments

import android.Manifest
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evtavan.R
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.BoldTextview
import com.evtavan.common.MaterialBoldButton
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.model.ConferenceSIBUpdate
import com.evtavan.permission.PermissionStatus
import com.evtavan.permission.PermissionUtils
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.MainActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import unnamed.WebServicesInterface

class ConferenceDetailFragment : Fragment(), CompoundButton.OnCheckedChangeListener {
    private var mainActivity: MainActivity? = null
    /**
     * Requested together when the audio permission is neither allowed nor permanently denied,
     * although only the audio permission decides whether the switch may turn on.
     */
    private val permission = arrayListOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    /**
     * Holds the latest dialog shown by sendDataToSendInBlue so both subscribe callbacks can
     * dismiss it.
     */
    private var progressDialog: Dialog? = null
    private val REQUEST_PERMISSION_CODE = 401

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_conference_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The host must be a MainActivity: the nullable cast still throws for any other activity
        // type, and the toolbar colour call below asserts it is non-null.
        mainActivity = this.activity as MainActivity?
        mainActivity?.toolbarText = getString(R.string.page_setting)
        mainActivity?.showBackEnable(true)
        mainActivity?.imgQuickSOS?.visibility = View.GONE
        mainActivity?.imgUserLocation?.visibility = View.GONE
        mainActivity?.imgQuickTimer?.visibility = View.GONE
        mainActivity?.changeToolbarColor(ContextCompat.getDrawable(mainActivity!!,R.drawable.bg_alert_header_gradient)!!)
        mainActivity?.imgQuickSOS?.visibility = View.GONE

        // The maintenance flag decides which root layout is visible, and each branch hides the
        // other so only one is ever shown.
        if (SharedPreferenceHelper.getPrefBoolean("IS_CONFERENCE_UNDER_MAINTENANCE", false))
        {
            requireView().findViewById<ConstraintLayout>(R.id.clUnderMaintenance).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llMainConference).visibility = View.GONE
            loadUnderMaintenance()

        }else{
            requireView().findViewById<ConstraintLayout>(R.id.clUnderMaintenance).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llMainConference).visibility = View.VISIBLE
            loadConferenceCount()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Compared by reference with the status switch, so any other compound button using this
        // listener is ignored.
        if (buttonView == requireView().findViewById<SwitchCompat>(R.id.scStatus))
        {
            val params = Bundle()
            params.putString("enable_video_conference",isChecked.toString())
            // Analytics run on every change and before the permission check, so an enable that is
            // then refused is still logged as "true".
            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_video_confernce),params)
            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_video_confernce),params)

            // checkConferencePermission may open a prompt and still return false. The switch is
            // then set back off, and the user must toggle it again once permission is granted.
            if (isChecked && checkConferencePermission())
            {
                requireView().findViewById<SwitchCompat>(R.id.scStatus)!!.isChecked = true
                SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_VIDEO_CONFERENCE",true)
                sendDataToSendInBlue(true)
            }else{
                // Unchecking a switch that was just turned on calls this listener again with
                // isChecked false. That nested call runs this branch too before the outer call
                // continues.
                requireView().findViewById<SwitchCompat>(R.id.scStatus)!!.isChecked = false
                // The server hears about disabling only when the saved value was true. For
                // example, a refused enable from an already-off state sends nothing.
                if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_VIDEO_CONFERENCE", false))
                    sendDataToSendInBlue(false)
                SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_VIDEO_CONFERENCE",false)
            }

        }
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. A permanent denial shows a dialog,
     * and any other status requests both camera and audio permissions with the same request code.
     * Both of those cases fall through to false.
     */
    private fun checkConferencePermission():Boolean {

        when (PermissionUtils.checkAndRequestPermissions(
            requireActivity(),
            this@ConferenceDetailFragment,
            Manifest.permission.RECORD_AUDIO, REQUEST_PERMISSION_CODE, true
        ).finalStatus) {
            PermissionStatus.ALLOWED ->
                return true
            // A permanently denied permission cannot be prompted again. The dialog's allow button
            // hands the user to PermissionUtils' explicit request path, and the other button does
            // nothing.
            PermissionStatus.DENIED_PERMANENTLY -> {
                AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                    getString(R.string.app_name),
                    getString(R.string.ask_audio_permission),
                    getString(R.string.lbl_allow),
                    getString(R.string.lbl_not_allow),
                    requireContext(),
                    { dialog, which ->
                        PermissionUtils.askUserToRequestPermissionExplicitly(
                            this@ConferenceDetailFragment.requireActivity()
                        )
                    },
                    { dialog, which ->

                    }
                )
            }
            else -> PermissionUtils.checkAndRequestPermissions(
                requireActivity(),
                this@ConferenceDetailFragment,
                permission, REQUEST_PERMISSION_CODE
            )
        }
        return false
    }

    /**
     * Sends one update with the stored account id as hash and the new state as key. The response
     * is ignored apart from closing the progress dialog, and nothing is retried.
     */
    private fun sendDataToSendInBlue(enable: Boolean) {
        if (Utils.isInternetAvail(requireContext())) {

            progressDialog =
                Utils.displayProgressDialog(mainActivity!!, getString(R.string.str_loading))
            val request = ConferenceSIBUpdate()
            // Falls back to an empty id when no account id is stored.
            request.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID","")
            request.key = enable

            // The request runs on the IO scheduler and its callbacks on the main thread, where the
            // dialog can be dismissed.
            ApiBuider.getClient()
                .create(WebServicesInterface::class.java)
                .updateConferenceInSIB(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Utils.dismissProgressDialog(progressDialog)
                    },
                    {
                        Utils.dismissProgressDialog(progressDialog)
                    }
                )
        } else {
            // Without a connection no request is made and only an earlier dialog, if any, is
            // dismissed. The preference written by onCheckedChanged keeps the new value anyway.
            Utils.dismissProgressDialog(progressDialog)
        }
    }

    /**
     * Loads the maintenance image at its original size from the URL saved in preferences. The
     * progress bar is shown first and hidden by the listener.
     */
    private fun loadUnderMaintenance() {
        val url: String? =
            SharedPreferenceHelper.getPrefString("PREF_CONFERENCE_MAINTENANCE_URL", "")
        requireView().findViewById<ProgressBar>(R.id.pbMaintence).visibility = View.VISIBLE
        Glide.with(this)
            .setDefaultRequestOptions(Utils.getRequestOption())
            .load(url)
            .override(Target.SIZE_ORIGINAL)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The loader is hidden only for https image URLs
                    if (url?.startsWith("https://", true) == true)
                        requireView().findViewById<ProgressBar>(R.id.pbMaintence)?.visibility =
                            View.GONE
                    // Returning false lets Glide carry on with its own failure handling for the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    if (url?.startsWith("https://", true) == true)
                        requireView().findViewById<ProgressBar>(R.id.pbMaintence)?.visibility =
                            View.GONE
                    // Returning false lets Glide place the drawable into the ImageView itself.
                    return false
                }
            })
            .into(requireView().findViewById<ImageView>(R.id.imgMaintence))
        }

    private fun loadConferenceCount()
    {
        // The switch is restored before the listener is attached, so restoring it neither logs
        // analytics nor calls the server.
        requireView().findViewById<SwitchCompat>(R.id.scStatus)!!.isChecked = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_VIDEO_CONFERENCE", false)
        requireView().findViewById<SwitchCompat>(R.id.scStatus)!!.setOnCheckedChangeListener(this)

        val isSubscribeUser = SharedPreferenceHelper.getPrefBoolean("PREF_SUBSCRIPTION", false)
        val conferenceCount = SharedPreferenceHelper.getPrefInt("PREF_CONFERENCE_COUNT", 0)

        // Subscribers see the unlimited label and no subscribe button. Everyone else sees the
        // stored count and the button; for example, 3 shows as "3", and a missing value shows as
        // "0".
        if (isSubscribeUser) {
            requireView().findViewById<BoldTextview>(R.id.tvConferenceCountUnlimited).text = getString(R.string.lbl_conference_count_unlimited)
            requireView().findViewById<MaterialBoldButton>(R.id.btnSubscribe).visibility = View.GONE
            requireView().findViewById<BoldTextview>(R.id.tvConferenceCountUnlimited).visibility = View.VISIBLE
            requireView().findViewById<BoldTextview>(R.id.tvConferenceCount).visibility = View.GONE
        } else {
            requireView().findViewById<BoldTextview>(R.id.tvConferenceCount).text = "" + conferenceCount
            requireView().findViewById<MaterialBoldButton>(R.id.btnSubscribe).visibility = View.VISIBLE
            requireView().findViewById<BoldTextview>(R.id.tvConferenceCountUnlimited).visibility = View.GONE
            requireView().findViewById<BoldTextview>(R.id.tvConferenceCount).visibility = View.VISIBLE
        }

        requireView().findViewById<MaterialBoldButton>(R.id.btnSubscribe).setOnClickListener {
            // Pops every back-stack entry, the bottom one included, before the subscription screen
            // replaces the main container's content.
            mainActivity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            mainActivity?.replaceFragment(
                R.id.activity_main_container,
                mainActivity!!.supportFragmentManager,
                NewSubscribeFragment(),
                true
            )
        }

    }
  }
