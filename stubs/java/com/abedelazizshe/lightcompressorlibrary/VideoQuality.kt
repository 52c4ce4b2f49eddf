// Stand-in for LightCompressor, which no registry serves here: the quality the app asks for.
package com.abedelazizshe.lightcompressorlibrary

enum class VideoQuality {
    MEDIUM
}
