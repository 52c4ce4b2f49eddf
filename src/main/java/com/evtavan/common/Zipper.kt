package com.evtavan.common

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Packs files into one zip archive, each under its own file name; null or missing paths are skipped.
 */
object Zipper {

    fun zip(files: Array<String?>, zipFileName: String) {
        ZipOutputStream(File(zipFileName).outputStream().buffered()).use { out ->
            for (path in files) {
                val file = File(path ?: continue)
                if (!file.isFile) continue
                out.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
    }
}
