package com.evtavan.model

/**
 * Model for our wearable item
 */
data class WearImageModel(val title: String, val wearImage: Int)
