/*
 * Holds one contact pair along with its selection, SMS alert and call alert flags.
 */
package com.evtavan.model

class ContactSetupModel  {
    var contact: Pair<String,String>? = null
    var isSelected:Boolean= false
    var isAlertbySMS:Boolean= false
    var isAlertByCall:Boolean= false
}
