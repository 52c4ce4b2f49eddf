package com.evtavan.model

import androidx.annotation.DrawableRes

/**
 * One side-menu row: its label and its drawable icon.
 */
data class LeftMenuModel(val name: String, @DrawableRes val icon: Int)
