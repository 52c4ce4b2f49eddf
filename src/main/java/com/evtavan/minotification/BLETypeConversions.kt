package com.evtavan.minotification

import java.nio.charset.StandardCharsets

object BLETypeConversions {
    /**
     * Convert a string to UTF-8 bytes
     * @param message The value you wish to convert
     * @return The string converted to UTF-8 bytes
     */
    fun toUtf8s(message: String): ByteArray {
        return message.toByteArray(StandardCharsets.UTF_8)
    }

    /**
     * Convert an int to uint8
     * @param value The value you wish to convert
     * @return The low 8 bits of the value as a byte
     */
    fun fromUint8(value: Int): Byte {
        return (value and 0xFF).toByte()
    }
}
