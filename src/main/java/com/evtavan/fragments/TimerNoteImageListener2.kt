package com.evtavan.fragments

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class TimerNoteImageListener2(
    private val timerImage: String,
    private val fragment: TimerFragment
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        // The progress row is hidden only when the image URL starts with https, ignoring case;
        // other sources leave it unchanged.
        if (timerImage.startsWith("https://", true)) {
            fragment.llUploadProgress?.visibility = View.GONE
        }
        // Returning false keeps Glide's default failure handling for the target.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // Success follows the same https-only rule as failure.
        if (timerImage.startsWith("https://", true)) {
            fragment.llUploadProgress?.visibility = View.GONE
        }
        // Returning false lets Glide display the drawable as usual.
        return false
    }
}
