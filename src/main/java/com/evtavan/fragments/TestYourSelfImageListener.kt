/*
 * Hides the fragment's upload progress row once a Glide image request ends, whether it loaded or
 * failed, but only when the image source is an https URL.
 */
package com.evtavan.fragments

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class TestYourSelfImageListener(
    private val testHelpImage: String,
    private val fragment: TestYourSelfFragment
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        if (testHelpImage.startsWith("https://", true)) {
            fragment.llUploadProgress?.visibility = View.GONE
        }
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        if (testHelpImage.startsWith("https://", true)) {
            fragment.llUploadProgress?.visibility = View.GONE
        }
        return false
    }
}
