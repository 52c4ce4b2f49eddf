package com.evtavan.fragments

import android.media.MediaPlayer

/**
 * Integer division truncates, so a 2,999 ms duration gives 2.
 */
val MediaPlayer.seconds: Int
    get() = this.duration / 1000

val MediaPlayer.currentSeconds: Int
    get() = this.currentPosition / 1000
