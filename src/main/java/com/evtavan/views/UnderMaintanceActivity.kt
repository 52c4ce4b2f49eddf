/*
 * Shows a full-screen image loaded from a URL passed in the launching intent, with a spinner while
 * it loads. onCreate turns the spinner on, then hands the URL to Glide with shared default request
 * options. The anonymous listener hides the spinner on either outcome and returns false, so Glide
 * still delivers the image, or its failure handling, to the ImageView.
 */
package com.evtavan.views

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evtavan.R
import com.evtavan.common.Utils

class UnderMaintanceActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_under_maintance)
         // Null when the launching intent lacks this extra.
         val maintenceImageUrl = intent.getStringExtra("MAINTENCEIMAGEURL")
        findViewById<ProgressBar>(R.id.pbMaintence).visibility = ProgressBar.VISIBLE
        Glide.with(this)
            .setDefaultRequestOptions(Utils.getRequestOption())
            .load(maintenceImageUrl)
            .override(Target.SIZE_ORIGINAL)
        .addListener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // Hide spinner if the image fails to load
                findViewById<ProgressBar?>(R.id.pbMaintence)?.visibility = View.GONE
                if (maintenceImageUrl != null) {
                    if (maintenceImageUrl.startsWith("https://", ignoreCase = true)) {
                        findViewById<ProgressBar?>(R.id.pbMaintence)?.let { progressBar ->
                            progressBar.visibility = View.GONE
                        }
                    }
                }
                // Returning false leaves the request's normal failure handling in place rather
                // than marking the event as consumed.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // Hide spinner when image is successfully loaded
                findViewById<ProgressBar?>(R.id.pbMaintence)?.visibility = View.GONE
                if (maintenceImageUrl != null) {
                    if (maintenceImageUrl.startsWith("https://", ignoreCase = true)) {
                        findViewById<ProgressBar?>(R.id.pbMaintence)?.let { progressBar ->
                            progressBar.visibility = View.GONE
                        }
                    }
                }
                // False lets Glide go on to set the drawable into the ImageView; true would mark
                // the event handled and leave the view without the image.
                return false
            }
        })
        
            .into(findViewById<ImageView?>(R.id.imgMaintence))
    }
}
