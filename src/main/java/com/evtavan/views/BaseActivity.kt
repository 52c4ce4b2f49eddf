/*
 * Shared activity base: it sets up a toolbar as the support action bar with blank titles, and sets
 * decor-view flags so content lays out under the status bar. It also swaps fragments in a
 * container through FragmentManager transactions and checks runtime permissions. initToolbar calls
 * hideStatusBar and needs the layout holding the toolbar view to be set first. The fragment
 * helpers return true only when they committed a transaction.
 */
package com.evtavan.views

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evtavan.R

open class BaseActivity : AppCompatActivity() {
    /**
     * Assigned only by initToolbar; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar

    fun initToolbar() {
        hideStatusBar()
        toolbar = findViewById(R.id.activity_main_toolbar)
        setSupportActionBar(toolbar)
        // Titles are blanked after setSupportActionBar, so the action bar shows no label.
        toolbar.title = ""
        toolbar.subtitle = ""
    }





    fun hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            // The assignment replaces any earlier visibility flags; with these two, content is
            // laid out behind the status bar with stable insets.
            val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = uiOptions
        }
    }

    @Throws(IllegalStateException::class)
    fun addFragment(fragmentContainerResourceId: Int, currentFragment: Fragment?,
                    nextFragment: Fragment?, commitAllowingStateLoss: Boolean): Boolean {
        // Both fragments are required; if either is null no transaction runs and false is
        // returned.
        if (currentFragment != null && nextFragment != null) {
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            // The tag and the back-stack name are both the class simple name, so two fragments of
            // one class share a tag.
            ft.add(fragmentContainerResourceId, nextFragment, nextFragment.javaClass.simpleName)
            ft.addToBackStack(nextFragment.javaClass.simpleName)
            // When the current fragment is nested, its parent is hidden instead, so the whole
            // visible screen goes away; popping this back-stack entry shows it again.
            ft.hide(currentFragment.parentFragment ?: currentFragment)
            // commit throws IllegalStateException once the activity has saved its state;
            // commitAllowingStateLoss does not throw, and the change can be lost on restore.
            if (!commitAllowingStateLoss)
                ft.commit()
            else
                ft.commitAllowingStateLoss()
            return true
        }
        return false
    }


    /**
     * Replaces the fragment in the given fragment container of the given fragment manager
     * @param fragmentContainerResourceId
     * @param fragmentManager
     * @param nextFragment
     * @param commitAllowingStateLoss
     */
    @Throws(IllegalStateException::class)
    fun replaceFragment(fragmentContainerResourceId: Int, fragmentManager: FragmentManager?,
                        nextFragment: Fragment?, commitAllowingStateLoss: Boolean): Boolean {
        if (nextFragment != null && fragmentManager != null) {
            val fm = fragmentManager
            val ft = fm.beginTransaction()
            // Unlike addFragment, nothing is added to the back stack, so back does not restore the
            // replaced fragment.
            ft.replace(fragmentContainerResourceId, nextFragment, nextFragment.javaClass.simpleName)
            if (!commitAllowingStateLoss)
                ft.commit()
            else
                ft.commitAllowingStateLoss()
            return true
        }
        return false
    }

    /**
     * Validation helper method, takes dynamic string array as input
     * @param context
     * @param permissions
     * @return boolean
     */
    protected fun hasPermissions(context: Context?, vararg permissions: String): Boolean {

        // Below Android M, or with a null context, the check is skipped and true is returned; an
        // empty permissions list also yields true. Otherwise it returns false at the first
        // permission not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }
}
