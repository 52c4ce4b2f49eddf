/*
 * Holds one message's id, address, body, read state, time and folder as nullable strings. Each of
 * these can be read publicly but changed only through its matching set method, which accepts only
 * non-null values. _threadId has a public setter and is assigned directly instead.
 */
package com.evtavan.model

class SMSObject {
  var _id: String? = null
    private set
  var _address: String? = null
    private set
  var _msg: String? = null
    private set
  var _readState: String? = null
    private set
  var _time: String? = null
    private set
  var _folderName: String? = null
    private set

  var _threadId: String? = null

  fun setId(id: String) {
    _id = id
  }

  fun setAddress(address: String) {
    _address = address
  }

  fun setMsg(msg: String) {
    _msg = msg
  }

  fun setReadState(readState: String) {
    _readState = readState
  }

  fun setTime(time: String) {
    _time = time
  }

  fun setFolderName(folderName: String) {
    _folderName = folderName
  }

  override fun toString(): String {
    return ""
  }
}
