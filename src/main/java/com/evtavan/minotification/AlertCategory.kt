/*
 * Two alert categories, each paired with a fixed integer id supplied at construction.
 */
package com.evtavan.minotification

enum class AlertCategory (val id: Int) {
    SMS(0x05),

    CustomHuami(-0x06);
}
