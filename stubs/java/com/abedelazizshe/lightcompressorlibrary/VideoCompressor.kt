// Stand-in for LightCompressor, which no registry serves here: nothing compresses video, so every start reports onFailure.
package com.abedelazizshe.lightcompressorlibrary

import android.content.Context
import android.net.Uri
import com.abedelazizshe.lightcompressorlibrary.config.Configuration

object VideoCompressor {

    fun start(
        context: Context,
        srcUri: Uri?,
        srcPath: String?,
        destPath: String?,
        streamableFile: String?,
        listener: CompressionListener,
        configureWith: Configuration
    ) {
        listener.onFailure("Video compression is not available")
    }
}
