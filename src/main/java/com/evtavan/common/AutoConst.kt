/*
 * Shared string constants for SOS states, SOS actions and registration status, kept in one object
 * so every user compares the same text.
 */
package com.evtavan.common

object AutoConst {


    const val ACTION_VALUE = "ACTION_VALUE"
    const val AUTO_SOS_STATE = "AUTO_SOS_STATE"
    /*SOS State*/
    const val SOS_STATE_NORMAL = "STATE_NORMAL"
    const val SOS_STATE_ACTIVE = "STATE_ACTIVE"
    const val SOS_STATE_DISABLE = "STATE_DISABLE"
    const val SOS_ACTION = "SOS_ACTION"
    const val ACTION_SEND_SOS = "ACTION_SEND_SOS"
    const val ACTION_CANCEL_SOS = "ACTION_CANCEL_SOS"


    /**
     * The stored text is "ISREGISTER", not the constant's name, so any code matching raw strings
     * must use that value.
     */
    const val REGISTER_STATUS = "ISREGISTER"

    const val ACTION_SOS_STATUS_FROM_AUTO = "SOS_STATUS_FROM_AUTO"

    const val ACTION_SOS_STATUS_FROM_PHONE = "SOS_STATUS_FROM_PHONE"

}
