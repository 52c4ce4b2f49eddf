/*
 * Immutable pair of a title and an id, with equality and hashing covering both.
 */
package com.evtavan.model

data class PriorityModel(val title: String, val id:Int)
