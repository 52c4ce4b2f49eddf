/*
 * Callback that receives the new phone number text whenever it changes.
 */
package com.evtavan.phonewithcountrycode

interface OnPhoneChangedListener {

    fun onPhoneChanged(phone: String)

}
