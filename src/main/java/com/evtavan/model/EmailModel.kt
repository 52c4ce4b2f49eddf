/*
 * Holds one email address, empty by default, with a selection flag.
 */
package com.evtavan.model

class EmailModel(){
    var isSelected:Boolean = false
    var email = ""
}
