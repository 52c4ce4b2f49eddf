package com.evtavan.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evtavan.common.SharedPreferenceHelper

/**
 * Checks runtime permissions and asks for the missing ones. With isShowRationle true the call only
 * checks and reports; otherwise it requests the missing permissions, from the fragment when one is
 * given, so the answer reaches that fragment's onRequestPermissionsResult.
 */
object PermissionUtils {

    fun checkAndRequestPermissions(activity: Activity, fragment: Fragment, permission: String, requestCode: Int, isShowRationle: Boolean = false): PermissionResult =
        check(activity, fragment, listOf(permission), requestCode, isShowRationle)

    fun checkAndRequestPermissions(activity: Activity, fragment: Fragment, permissions: List<String>, requestCode: Int, isShowRationle: Boolean = false): PermissionResult =
        check(activity, fragment, permissions, requestCode, isShowRationle)

    fun checkAndRequestPermissions(activity: Activity, permission: String, requestCode: Int, isShowRationle: Boolean = false): PermissionResult =
        check(activity, null, listOf(permission), requestCode, isShowRationle)

    fun checkAndRequestPermissions(activity: Activity, permissions: List<String>, requestCode: Int, isShowRationle: Boolean = false): PermissionResult =
        check(activity, null, permissions, requestCode, isShowRationle)

    /** Opens the app's system settings page, where a permanently denied permission can be granted. */
    fun askUserToRequestPermissionExplicitly(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * A permission counts as denied permanently when it was asked for before, is still missing and
     * the system no longer offers a rationale (the user chose "don't ask again").
     */
    private fun check(activity: Activity, fragment: Fragment?, permissions: List<String>, requestCode: Int, isShowRationle: Boolean): PermissionResult {
        val result = PermissionResult()
        for (permission in permissions) {
            result.permissionStatus[permission] = when {
                ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED -> PermissionStatus.ALLOWED
                SharedPreferenceHelper.getPrefBoolean("PERMISSION_ASKED_$permission", false) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> PermissionStatus.DENIED_PERMANENTLY
                else -> PermissionStatus.NOT_GIVEN
            }
        }
        val statuses = result.permissionStatus.values
        result.finalStatus = when {
            statuses.all { it == PermissionStatus.ALLOWED } -> PermissionStatus.ALLOWED
            statuses.any { it == PermissionStatus.DENIED_PERMANENTLY } -> PermissionStatus.DENIED_PERMANENTLY
            else -> PermissionStatus.NOT_GIVEN
        }
        if (!isShowRationle && result.finalStatus != PermissionStatus.ALLOWED) {
            val missing = result.permissionStatus.filterValues { it != PermissionStatus.ALLOWED }.keys.toTypedArray()
            missing.forEach { SharedPreferenceHelper.setPrefBoolean("PERMISSION_ASKED_$it", true) }
            if (fragment != null) fragment.requestPermissions(missing, requestCode)
            else ActivityCompat.requestPermissions(activity, missing, requestCode)
        }
        return result
    }
}
