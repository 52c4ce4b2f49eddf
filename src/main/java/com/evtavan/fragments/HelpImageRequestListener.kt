package com.evtavan.fragments

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class HelpImageRequestListener(
    private val helpImage: String,
    private val fragment: AlertFragment
) :
    RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        if (helpImage.startsWith("https://", true)) {
            fragment.llUploadProgress?.visibility = View.GONE
        }
        // Returning false lets Glide continue its default handling of the result.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        if (helpImage.startsWith("https://", true)) {
            fragment.llUploadProgress?.visibility = View.GONE
        }
        return false
    }

}
