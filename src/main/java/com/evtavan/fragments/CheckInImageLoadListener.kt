/*
 * Glide listener that hides the fragment's llUploadProgress once a load from an https source ends,
 * whether it failed or succeeded, while leaving Glide's own handling untouched.
 */
package com.evtavan.fragments

import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import kotlin.text.startsWith

class CheckInImageLoadListener(
    private var checkInImage: String,
    private var fragment: CheckInFragment
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        if (checkInImage.startsWith("https://", true)) {
            fragment.llUploadProgress?.visibility = View.GONE
        }
        // False lets Glide go on to show its error drawable.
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
        return false
    }
}
