/*
 * Hosts the login and registration flow: it inflates the home layout, sizes a spacer view to the
 * status bar, and places a LoginFragment in the container on creation. Fragments in the container
 * call the public helpers to set the header text, recolor the toolbar, and show or hide the back
 * and delete icons with their click handlers. onBackPressed either pops the fragment stack or asks
 * the user to confirm leaving.
 */
package com.evtavan.views

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtavan.R
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.LogManager
import com.evtavan.fragments.AccountDetailFragment
import com.evtavan.fragments.AddContactFragment
import com.evtavan.fragments.LoginFragment

class VerifyActivity : BaseActivity(), View.OnClickListener {
    private var tvHeader: TextView? = null
    /**
     * Stays false unless the launching intent carries the extra set to true.
     */
    private var isBlackListUser = false
    /**
     * Assigned in onCreate; reading it before then throws.
     */
    lateinit var toolbarNext: TextView
    private val TAG = VerifyActivity::class.java.simpleName
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        toolbarNext = findViewById(R.id.tvNext)
        toolbarNext.setOnClickListener(this)
        if (intent != null) {
            isBlackListUser = intent.getBooleanExtra("ISBLACKLISTUSER", false)
        }
        // Setup continues after this dialog, so the login fragment still loads behind it for a
        // blacklisted user.
        if (intent != null && isBlackListUser) {
            LogManager.genericMessage("$TAG : User is blacklist")
            AlertDialogHelper.displaySingleButtonDialog(
                getString(R.string.app_name),
                getString(R.string.alert_account_locked),
                this, null
            )
        }
        initToolbar()
        setStatusBarHeight()
        init()

        // Navigation clicks are ignored
        toolbar.setNavigationOnClickListener(View.OnClickListener {
        })
    }

    fun showBackEnable(isShowBackButton: Boolean, onClickListener: View.OnClickListener?) {
        if (isShowBackButton) {
            findViewById<ImageView>(R.id.imgBack)?.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.imgBack)?.visibility = View.GONE
        }
        // The listener is set whether the icon is shown or hidden; passing null removes any
        // earlier handler.
        findViewById<ImageView?>(R.id.imgBack)?.setOnClickListener(onClickListener)
    }

    fun showDelete(isShowDelete: Boolean, onClickListener: View.OnClickListener?) {
        if (isShowDelete) {
            findViewById<ImageView>(R.id.imgDelete)?.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.imgDelete)?.visibility = View.GONE
        }
        findViewById<ImageView>(R.id.imgDelete)?.setOnClickListener(onClickListener)
    }

    fun hideShowToolbar(isshow: Boolean) {
        if (isshow) {
            // The lookup result is used without a null check, so the layout must contain lltoolbar
            // or this throws.
            findViewById<LinearLayout>(R.id.lltoolbar).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.lltoolbar).visibility = View.GONE
        }
    }

    /**
     * Clicks on toolbarNext arrive here and do nothing.
     */
    override fun onClick(v: View?) {
    }

    private fun setStatusBarHeight() {
        var statusBarHeight = 0
        // Looks up the platform status bar height by name; if it is not found the id is 0 and the
        // height stays 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        val linearLayoutParams =
            findViewById<View>(R.id.toolbarView).layoutParams
        // Mutates the view's existing params object in place; it is not reassigned to the view.
        linearLayoutParams.height = statusBarHeight
    }

    private fun init() {
        tvHeader = findViewById(R.id.activity_main_tvHeader)
        callLoginFragment()
    }

    fun setToolbarText(title: String) {
        tvHeader?.text = title
    }

    fun changeToolbarColor(drawable: Drawable) {
        findViewById<LinearLayout>(R.id.lltoolbar).background = drawable
    }

    private fun callLoginFragment() {
        val loginFragment = LoginFragment()
        replaceFragment(R.id.flContainer, supportFragmentManager, loginFragment, true)
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            val fragment = supportFragmentManager.findFragmentById(R.id.flContainer)
            // On these two fragments back shows the same confirmation as an empty stack, and
            // confirming finishes the whole activity instead of popping one fragment.
            if (fragment != null && (fragment is AccountDetailFragment || fragment is AddContactFragment)) {
                AlertDialogHelper.displayTwoButtonDialog(
                    getString(R.string.lbl_dialog_warning),
                    getString(R.string.warning_cancel_registration),
                    this, DialogInterface.OnClickListener { dialogInterface, i ->
                        finish()
                    }, null
                )
            }
            else {
                supportFragmentManager.popBackStack()
            }
        } else {
            // With nothing on the back stack, back never closes the activity directly; only the
            // dialog's confirm action calls finish().
            AlertDialogHelper.displayTwoButtonDialog(
                getString(R.string.lbl_dialog_warning),
                getString(R.string.warning_cancel_registration),
                this, DialogInterface.OnClickListener { dialogInterface, i -> finish() }, null
            )
        }
    }

}
