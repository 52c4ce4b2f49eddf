package com.evtavan.model
class SaveUserLocationRequestModel {
    var hash: String? = null
    var latitude: String? = null
    var longitude: String? = null
}
