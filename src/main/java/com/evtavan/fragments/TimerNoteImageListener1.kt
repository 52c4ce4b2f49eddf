package com.evtavan.fragments

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class TimerNoteImageListener1(
    private val timerImage: String,
    private val fragment: TimerFragment
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        // Only an https source, with case ignored, hides the progress row; for any other source
        // its visibility is left as it is.
        if (timerImage.startsWith("https://", true)) {
            fragment.llUploadProgress?.visibility = View.GONE
        }
        // Returning false hands the failure back to Glide's normal error handling on the target.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // The same https-only rule applies on success, so a local image never hides the row here.
        if (timerImage.startsWith("https://", true)) {
            fragment.llUploadProgress?.visibility = View.GONE
        }
        // Returning false lets Glide put the drawable into the target itself.
        return false
    }
}
