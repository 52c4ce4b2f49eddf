/*
 * Immutable alert holding a category, an alert count and a message, plus a constant customIcon
 * byte of -1.
 */
package com.evtavan.minotification

class NewAlert(
    val category: AlertCategory,
    val numAlerts: Int,
    val message: String
) {
    val customIcon: Byte = -0x01
}
