/*
 * Immutable title, id and minute count, compared and hashed across all three fields.
 */
package com.evtavan.model

data class LiveLocationTimeModel(val title: String, val id:Int, val timeInMinutes:Int)
