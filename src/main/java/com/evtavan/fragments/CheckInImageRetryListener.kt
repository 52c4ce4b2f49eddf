/*
 * Glide listener for a check-in image request that, for an https source, hides llUploadProgress
 * when the request fails or finishes, then leaves the rest to Glide's default behaviour.
 */
package com.evtavan.fragments

import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import kotlin.text.startsWith

class CheckInImageRetryListener(
    private var checkInImage: String,
    private var fragment: CheckInFragment
) :
    RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {

        if (checkInImage.startsWith("https://", true)) {
            // The safe call means a null llUploadProgress is skipped without raising an error.
            fragment.llUploadProgress?.visibility = View.GONE
        }
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        if (checkInImage.startsWith("https://", true)) {
            fragment.llUploadProgress?.visibility = View.GONE
        }

        // Returning false lets Glide still set the drawable on the target.
        return false
    }
}
