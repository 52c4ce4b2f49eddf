/*
 * Color constants stored as Byte; because Byte is signed, 0xE3.toByte() becomes -29.
 */
package com.evtavan.minotification

object PebbleColor {
    val VividViolet: Byte = 0xE3.toByte()
}
