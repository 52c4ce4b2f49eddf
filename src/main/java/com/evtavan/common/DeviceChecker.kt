/*
 * Decides whether the app runs on an emulator with two independent tests: build properties from
 * android.os.Build matched against fixed substrings and prefixes, and the presence of known files
 * checked through java.io.File. isEmulator ORs the two, build properties first. It has a getter
 * and no backing field, so both tests run again on every read and nothing is cached between calls.
 */
package com.evtavan.common

import android.os.Build
import java.io.File

object DeviceChecker {
    private val GENY_FILES =
        arrayOf("/dev/socket/genyd", "/dev/socket/baseband_genyd")
    private val PIPES =
        arrayOf("/dev/socket/qemud", "/dev/qemu_pipe")
    /**
     * These are bare file names with no leading slash, so File resolves them against the process
     * working directory rather than a fixed root.
     */
    private val X86_FILES = arrayOf(
        "ueventd.android_x86.rc",
        "x86.prop",
        "ueventd.ttVM_x86.rc",
        "init.ttVM_x86.rc",
        "fstab.ttVM_x86",
        "fstab.vbox86",
        "init.vbox86.rc",
        "ueventd.vbox86.rc"
    )
    private val ANDY_FILES =
        arrayOf("fstab.andy", "ueventd.andy.rc")
    private val NOX_FILES =
        arrayOf("fstab.nox", "init.nox.rc", "ueventd.nox.rc")

    @SuppressWarnings("all")
    fun checkFiles(targets: Array<String>): Boolean {
        for (pipe in targets) {
            val qemu = File(pipe)
            if (qemu.exists()) {
                return true
            }
        }
        return false
    }

    fun checkEmulatorFiles(): Boolean {
        return (checkFiles(GENY_FILES) || checkFiles(ANDY_FILES)
                || checkFiles(NOX_FILES) || checkFiles(X86_FILES)
                || checkFiles(PIPES))
    }
 
    private fun checkBuildConfig(): Boolean {
        // Some tests lower-case the value first and others match exact case, so "genymotion" in
        // MANUFACTURER would not match. Because && binds tighter than ||, the last condition needs
        // both BRAND and DEVICE to start with "generic".
        if (Build.MANUFACTURER.contains("Genymotion")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.toLowerCase().contains("droid4x")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.HARDWARE == "goldfish" || Build.HARDWARE == "vbox86"
            || Build.HARDWARE.toLowerCase().contains("nox")
            || Build.FINGERPRINT.startsWith("generic")
            || (Build.PRODUCT == "sdk" || Build.PRODUCT == "google_sdk"
                    || Build.PRODUCT == "sdk_x86" || Build.PRODUCT == "vbox86p")
            || Build.PRODUCT.toLowerCase().contains("nox")
            || Build.BOARD.toLowerCase().contains("nox")
            || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
        ) {
            return true
        }
        return false
    }

    val isEmulator: Boolean
        get() = checkBuildConfig() || checkEmulatorFiles()
}
