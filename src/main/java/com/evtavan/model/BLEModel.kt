/*
 * Mutable holder for a BLE device name and address, both nullable.
 */
package com.evtavan.model

class BLEModel {
    var bleName: String? = null
    var bleAddress: String? = null

}
