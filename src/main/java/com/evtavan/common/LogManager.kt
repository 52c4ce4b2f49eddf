/*
 * Writes app log lines through an SLF4J logger named "sizeAndTimeBased", masking long hex runs
 * first, and packages the log files in the app's files directory into a zip sent with an email
 * intent. The send path starts at populateEmail, which gathers the matching file paths.
 * zipLogsAndSend then builds the body, creates the zip directory, zips the files, logs directory
 * listings, attaches the zip through a FileProvider URI and starts the activity. The only shared
 * state is the logger and fixed names; directories are derived from the Context on each call.
 */
package com.evtavan.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.content.FileProvider
import com.evtavan.R
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object LogManager {
    val LOGGER: Logger = LoggerFactory.getLogger("sizeAndTimeBased")
    private const val LOG_ZIP_FILE_NAME = "applogs.zip"
    /**
     * Drops null messages silently; otherwise prefixes the formatted local time and a fixed tag,
     * then masks and logs at info level.
     */
    public fun genericMessage(message: String?) {
        if (message == null) {
            return
        }
        val curTime = Date()
        val dateFormat: DateFormat =
            SimpleDateFormat("EEE MMM dd hh:mm:ss.SSS zzz yyy", Locale.getDefault())
        val date = dateFormat.format(curTime)
        LOGGER.info("[$date] SafeCircle-LOG: " + safeString(message))
    }

    fun debugMessage(message: String) {
        LOGGER.debug(safeString(message))
    }

    /**
     * Unlike the other methods, this passes the message unmasked, and a null message goes to the
     * logger as is.
     */
    public fun errorMessage(message: String?, exception: Exception) {
        LOGGER.error(message, exception)
    }

    // Masks 30-character hex runs so tokens do not end up in the log
    private fun safeString(logMessage: String): String {
        // Messages starting with "Certificate Arn:" are logged unchanged. Otherwise each
        // non-overlapping run of 30 hex digits becomes 30 dots: a 32-digit string keeps its last 2
        // digits, and a 60-digit one becomes 60 dots.
        return if (logMessage.startsWith("Certificate Arn:")) {
            logMessage
        } else logMessage.replace("[0-9a-fA-F]{30}".toRegex(), "..............................")
    }

    /**
     * Both error helpers log at info level through genericMessage and only prefix the text.
     */
    public fun generalError(msg: String) {
        genericMessage("ERROR: $msg")
    }

    public fun criticalError(msg: String) {
        genericMessage("CRITICAL ERROR: $msg")
    }

    private fun getZipDir(context: Context?): String {
        return getLogDir(context) + "/logfiles"
    }

    /**
     * Returns "" for a null Context, so getZipDir gives "/logfiles" and getZipFileName gives
     * "/logfiles/applogs.zip".
     */
    public fun getLogDir(context: Context?): String {
        var s = ""
        if (context != null) {
            s = context.getFilesDir().toString()
        }
        return s
    }

    private fun getZipFileName(context: Context?): String {
        return getZipDir(context) + File.separator + LOG_ZIP_FILE_NAME
    }

    private val oSVersion: String
        private get() {
            // Yields text such as "Android SDK: 33 (13)" from the API level and the release
            // string.
            val release = Build.VERSION.RELEASE
            return "Android SDK: " + Build.VERSION.SDK_INT + " (" + release + ")"
        }

    public fun populateEmail(context: Context, strEmailText: String) {
        val fileName = context.filesDir.toString()
        val file = File(fileName)
        val files = file.listFiles()
        // Stays empty when listFiles returns null, so zipLogsAndSend still runs with zero files.
        var listName: Array<String?> = arrayOf()
        if (files == null) {
            generalError("null array of file names.")
        } else {
            Log.d("LOGFILES", "Size: " + files.size)
            genericMessage("Found " + files.size + " files in local directory.")
            var count = 0
            // The first pass only counts names containing "sizeandtimebasedlogfile" in any case,
            // to size listName exactly. The second pass fills it by testing the lower-cased full
            // path. Both passes must keep the same match rule, or the index overruns or null slots
            // are left.
            for (i in files.indices) {
                Log.d("LOGFILES", "FileName:" + files[i].name)
                if (files[i].name.lowercase(Locale.ROOT).contains("sizeandtimebasedlogfile")) {
                    genericMessage("Found log file: " + files[i].name.lowercase(Locale.ROOT))
                    count++
                }
            }
            genericMessage("Found " + files.size + " files of which " + count + " are log files.")
            listName = arrayOfNulls(count)
            count = 0
            for (i in files.indices) {
                val filePath = fileName + File.separator + files[i].name
                if (filePath.lowercase(Locale.ROOT).contains("sizeandtimebasedlogfile")) {
                    listName[count] = filePath
                    genericMessage("log file " + count + ": " + filePath)
                    Log.d("LOGFILES", "log file " + count + ": " + filePath)
                    count++
                }
            }
        }
        zipLogsAndSend(listName, context, strEmailText)
    }

    fun listDirectory(path: String) {
        Log.d("Files", "Path: $path")
        val f = File(path)
        val files = f.listFiles()
        if (files == null) {
            Log.d("LOGFILE", "null array of file names")
            return
        }
        for (i in files.indices) {
            if (files[i].isDirectory) {
                Log.d("Files", "Dir Name: " + files[i].name)
            } else {
                Log.d("Files", "FileName: " + files[i].name + ", length = " + files[i].length())
            }
        }
    }

    private fun zipLogsAndSend(filesNames: Array<String?>, context: Context, strEmailText: String?) {
        genericMessage("Zipping and sending " + filesNames.size + " log file(s)...")

        // Create the body of the email...
        var body: String? = strEmailText
        // TextUtils.isEmpty treats null and "" alike, so either one gets a generated body of date,
        // app version and OS version joined by newlines.
        if (TextUtils.isEmpty(strEmailText)) {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val currentDate = sdf.format(Date())

            var strVersion: String = "Version 11.2 (build 175)"

            val values = LinkedList<String>()
            values.add("Date: $currentDate")
            values.add("App Version: $strVersion")
            values.add("OS Version: " + this.oSVersion)
            body = TextUtils.join("\n", values)
        }

        genericMessage("Body of email :\n$body")

        // Create target directory if it doesn't exist
        val filesDir = getZipDir(context)
        val folder = File(filesDir)
        // The zip target sits in a logfiles subdirectory that may not exist on first use; mkdirs
        // also creates any missing parents.
        if (!folder.exists()) {
            folder.mkdirs()
        }

        // Zip the files up
        val zipFileName = getZipFileName(context)
        Zipper.zip(filesNames, zipFileName)
        listDirectory(getLogDir(context))
        listDirectory(getZipDir(context))

        // Create the email
        genericMessage("Attaching zip file $zipFileName")
        val attachments = ArrayList<Uri>()
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths. That is caught here, and the email is still sent
            // without an attachment.
            val fileName: Uri? = FileProvider.getUriForFile(
                context,
                "com.evtavan.easyphotopicker.fileprovider", File(zipFileName)
            )
            attachments.add(fileName!!)
        } catch (e: IllegalArgumentException) {
            errorMessage("Exception while fetching URI of log zip file ", e)
        }

        // The country code and number saved in preferences, empty if unset, are formatted into the
        // subject string resource.
        val strCountry = SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODE", "")
        val strNumber = SharedPreferenceHelper.getPrefString("PREF_CONTACT", "")

        val emailIntent: Intent = Utils.getSendSupportEmailIntent(
            "support@helpdesk.example",
           context.getString(R.string.lbl_error_log_number, strCountry,strNumber),
            body,
            attachments
        )
        // startActivity throws when no app can handle the intent; the catch logs it so the caller
        // is not interrupted.
        try {
            context.startActivity(emailIntent)
        } catch (ex: Exception) {
            generalError("Exception while sending email. " + ex.localizedMessage)
            ex.printStackTrace()
        }
    }
}
