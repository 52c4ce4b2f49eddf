package com.evtavan.model

/**
 * Model for our user live location
 */
data class UserLiveLocationModel(val hash: String, val location: String, val status: Int, val lastUpdate: String)
