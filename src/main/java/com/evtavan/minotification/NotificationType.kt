/*
 * Notification types, each pairing an icon number from PebbleIconID with a color byte from
 * PebbleColor.
 */
package com.evtavan.minotification

enum class NotificationType(val icon: Int, val color: Byte) {
    GENERIC_SMS(PebbleIconID.GENERIC_SMS, PebbleColor.VividViolet)
}
