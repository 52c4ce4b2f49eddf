/*
 * Holds a status for each permission name plus one overall status, which starts as NOT_GIVEN.
 */
package com.evtavan.permission

class PermissionResult {
    var permissionStatus: HashMap<String, PermissionStatus> = HashMap()
    @get:JvmName("finalStatusRef")
    var finalStatus: PermissionStatus = PermissionStatus.NOT_GIVEN
    fun getFinalStatus(): PermissionStatus = finalStatus
}
