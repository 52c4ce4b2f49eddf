/*
 * Pairs an Android BluetoothDevice with a device type label.
 */
package com.evtavan.model

import android.bluetooth.BluetoothDevice

class BluetoothModel(
    var deviceType: String,
    var bluetoothDevice: BluetoothDevice
)
