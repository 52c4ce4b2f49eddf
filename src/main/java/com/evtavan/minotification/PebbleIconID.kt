/*
 * Icon number constants, read by NotificationType when it builds its entries.
 */
package com.evtavan.minotification

object PebbleIconID {
    val GENERIC_SMS = 45
}
