package com.evtavan.permission

/**
 * PermissionResult uses these per permission and as its overall finalStatus.
 */
enum class PermissionStatus {
    ALLOWED, //permission is granted
    NOT_GIVEN, //permission is not granted
    DENIED_PERMANENTLY // permission is denied permanently
}
