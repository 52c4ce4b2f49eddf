/*
 * Single alert level, MildAlert, carrying the integer id 0x01.
 */
package com.evtavan.minotification

enum class AlertLevel(val id: Int ){
    MildAlert(0x01);

}
