/*
 * Compresses a recorded video given by path, uploads it to an S3 bucket, shortens the resulting
 * object URL, reports the URL through a shared preference and a broadcast, and then stops itself.
 * Each step starts from the previous step's callback: onStartCommand, uploadVideo, the compression
 * listener, uploadOnAWS, the transfer listener, then Firebase or makeUrlShorten, and finally
 * urlShortenListner. The compression callback sets compressFile before it calls uploadOnAWS, which
 * reads that field. Subclasses reuse the same flow for other video types by overriding kind and
 * uploadError.
 */
package com.evtavan.services

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3Client
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.ktx.Firebase
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.model.UrlShortenModel
import com.evtavan.retrofit.ApiBuider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import unnamed.WebServicesInterface
import java.io.File

open class HelpVideoUploadService : Service() {

    /** Names the extra, file key, pref and broadcast: HELP here, CHECKIN or TEST in the subclasses. */
    protected open val kind = "HELP"
    /**
     * String resource shown in a toast when the transfer fails or reports an error; subclasses
     * override it with their own message.
     */
    protected open val uploadError = R.string.error_help_failed_s3_upload
    /**
     * The file that is actually uploaded: the compressed copy after a successful compression,
     * otherwise the original. uploadOnAWS reads it, so it must be set before that call.
     */
    var compressFile: File? = null
    /**
     * Holds the shortening request so that onDestroy can dispose of it if the service stops before
     * the reply arrives.
     */
    private val disposable = CompositeDisposable()

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs only for a start intent that has extras; the path is read from the kind-specific
        // extra, e.g. HELP_SOURCEFILE for this class.
        if (intent != null && intent.extras != null && intent.extras!!.getString(
                "${kind}_SOURCEFILE",
                ""
            ) != null
        ) {
            val sourcePath = intent.extras!!.getString("${kind}_SOURCEFILE", "")
            uploadVideo(File(sourcePath))
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun uploadVideo(sourceFile: File) {

        // A missing source file ends the flow here with no broadcast and no stopSelf, so nothing
        // shown here stops the service.
        if (sourceFile.exists()) {
            val folderLoc: String = externalCacheDir.toString() + "/APPDATA/Video"
            val rootDirectory = File(folderLoc)
            if (!rootDirectory.exists()) rootDirectory.mkdirs()
            // The timestamped name keeps each compressed output distinct inside the cache folder.
            val newFile = File("$folderLoc/${System.currentTimeMillis()}.mp4")
            val inputPath: String = sourceFile.absolutePath
            val outputPath: String = newFile.absolutePath
            VideoCompressor.start(
                context = this,
                srcUri = null,
                srcPath = inputPath,
                destPath = outputPath,
                streamableFile = null,
                listener = object : CompressionListener {
                    override fun onStart() {
                        // Compression start
                    }

                    // The compressed copy becomes the upload; sourceFile is passed on only so it
                    // can be deleted after the transfer ends.
                    override fun onSuccess() {
                        Log.e("Progess", "Success")
                        compressFile = newFile
                        uploadOnAWS(sourceFile)
                    }

                    override fun onFailure(failureMessage: String) {
                        // Upload the original file when compression fails
                        Log.e("failure", failureMessage)
                        // Here the upload file and sourceFile are the same file, so both later
                        // deletes target one file.
                        compressFile = sourceFile
                        uploadOnAWS(sourceFile)
                    }

                    override fun onProgress(percent: Float) {
                        ThreadUtils.runOnUiThread {
                            Log.e("Progess", percent.toLong().toString())
                        }
                    }

                    // Cancellation is handled like a failure: the uncompressed original is
                    // uploaded.
                    override fun onCancelled() {
                        compressFile = sourceFile
                        uploadOnAWS(sourceFile)
                    }
                }, configureWith = Configuration(
                    quality = VideoQuality.MEDIUM,
                    isMinBitrateCheckEnabled = false
                )
            )
        }

    }

    /**
     * Takes credentials and the bucket from preferences, names the object after the contact
     * number, kind, location and time, then reacts to the transfer's completed and failed states.
     */
    private fun uploadOnAWS(sourceFile: File) {
        val awskey = SharedPreferenceHelper.getPrefString("PREF_AWSKEY", "")!!
        val awssecret =
            SharedPreferenceHelper.getPrefString("PREF_AWSSECERET", "")!!
        val awsCreds = BasicAWSCredentials(awskey, awssecret)

        val s3Client = AmazonS3Client(awsCreds)
        val transferUtility = TransferUtility.builder()
            .context(this)
            .awsConfiguration(AWSMobileClient.getInstance().configuration)
            .s3Client(s3Client)
            .build()

        val con = SharedPreferenceHelper.getPrefString(
            "PREF_COUNTRYCODENUMBER",
            ""
        )!!
        val number = SharedPreferenceHelper.getPrefString(
            "PREF_CONTACT",
            ""
        )!!
        val contact = con + number
        val location: String
        // Prefers the application's live location, then the stored location pref, then the zero
        // default when neither exists.
        if (SosApplication.instance?.getCurrentLocation() != null) {
            location =
                "${SosApplication.instance?.getCurrentLocation()!!.latitude},${SosApplication.instance?.getCurrentLocation()!!.longitude}"
        } else {
            location = SharedPreferenceHelper.getPrefString(
                "PREF_LOCATION",
                "00.00000,00.00000"
            )!!
        }
        val finalCon = contact.replace("+", "")
        val loc = location.replace(",", "_")
        // Example: country code "+1" and contact "5550100" with location "12.5,77.25" give the key
        // "15550100_HELP_12.5_77.25_1700000000000.mp4", because the "+" is dropped and the comma
        // becomes an underscore.
        val uploadImageName =
            finalCon + "_${kind}_" + loc + "_" + System.currentTimeMillis() + ".mp4"
        val uploadFile = compressFile
        val observer = transferUtility.upload(
            SharedPreferenceHelper.getPrefString("PREF_AWSBUCKET", ""),
            uploadImageName, uploadFile
        )

        observer.setTransferListener(object : TransferListener {
            // Prevents handling one failure twice, since a FAILED state change and onError can
            // both report the same transfer.
            private var failed = false

            override fun onStateChanged(id: Int, state: TransferState) {
                // Tests the observer's current state rather than the state argument passed in.
                if (TransferState.COMPLETED == observer.state) {
                    val bucket =
                        SharedPreferenceHelper.getPrefString(
                            "PREF_AWSBUCKET",
                            ""
                        )!!
                    val url = Utils.getS3Url(bucket, uploadImageName)
                    // Both local files are deleted once the object is in the bucket; the URL
                    // passed on points to the bucket object.
                    uploadFile!!.delete()
                    sourceFile.delete()

                    // With the Firebase flag set, the link is shortened by Dynamic Links and falls
                    // back to the long URL on failure; otherwise the shortening web service is
                    // used.
                    if (SharedPreferenceHelper.getPrefBoolean(
                            "PREF_IS_URL_SHORTEN_FIREBASE",
                            false
                        )
                    ) {

                        Firebase.dynamicLinks.shortLinkAsync {
                            link = Uri.parse(url)
                            domainUriPrefix =
                                SharedPreferenceHelper.getPrefString(
                                    "PREF_SHORTEN_URL",
                                    "https://link.app.example/"
                                )!!
                        }.addOnSuccessListener { shortenURL ->
                            WriteLog.E(
                                HelpVideoUploadService::class.java.simpleName,
                                "Upload Video Success " + shortenURL.shortLink
                            )
                            urlShortenListner(shortenURL.shortLink.toString())
                        }.addOnFailureListener {
                            WriteLog.E(
                                HelpVideoUploadService::class.java.simpleName,
                                "Video Upload Failed"
                            )
                            urlShortenListner(url)
                        }
                    } else {
                        makeUrlShorten(url)
                    }

                } else if (TransferState.FAILED == observer.state && !failed) {
                    failed = true
                    uploadFile!!.delete()
                    sourceFile.delete()
                    WriteLog.E(HelpVideoUploadService::class.java.simpleName, "Video Upload Failed")
                    // Storing and broadcasting an empty URL tells receivers that the upload
                    // failed; this call also stops the service.
                    urlShortenListner("")
                    Toast.makeText(
                        this@HelpVideoUploadService,
                        getString(uploadError),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {

            }

            // Runs the same cleanup and report as the FAILED state, and is skipped when that path
            // has already run.
            override fun onError(id: Int, ex: Exception) {
                if (failed) return
                failed = true
                uploadFile!!.delete()
                sourceFile.delete()
                urlShortenListner("")
                Toast.makeText(
                    this@HelpVideoUploadService,
                    getString(uploadError),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Posts the long URL to the shortening endpoint on an IO thread and handles the reply on the
     * main thread. A false status, a missing field, a parse error or a network error all fall back
     * to reporting the long URL, so urlShortenListner is called exactly once either way.
     */
    fun makeUrlShorten(longUrl: String?) {
        val urlShortenModel = UrlShortenModel()
        urlShortenModel.longUrl = longUrl

        val wsi = ApiBuider.client.create(WebServicesInterface::class.java)
        disposable.add(
            wsi.makeShortUrl(urlShortenModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<ResponseBody> ->
                    try {
                        // A response body can be read only once, so it is parsed into JSON before
                        // it is closed; the expected shape is settings.status and
                        // settings.data.short_url.
                        val responseString = response.body()!!.string()
                        val jsonObject = JSONObject(responseString)
                        response.body()!!.close()
                        val responseObject = jsonObject.getJSONObject("settings")

                        if (responseObject.getBoolean("status")) {
                            val dataObject =
                                responseObject.getJSONObject("data")
                            val url = dataObject.getString("short_url")
                            WriteLog.E(HelpVideoUploadService::class.java.simpleName, "Upload Video Success $url")
                            urlShortenListner(url)
                        } else {
                            urlShortenListner(longUrl)
                        }
                    } catch (e: Exception) {
                        urlShortenListner(longUrl)
                    }
                }
                ) { throwable: Throwable? -> urlShortenListner(longUrl) })
    }

    /**
     * Final step of every reporting path: it saves the URL under PREF_<kind>_SCREEN_IMAGE, sends
     * the BROADCAST_<kind> action so listeners can read it, and stops the service, which leads to
     * onDestroy.
     */
    fun urlShortenListner(url: String?) {
        SharedPreferenceHelper.setPrefString(
            "PREF_${kind}_SCREEN_IMAGE",
            url
        )
        val intent = Intent()
        intent.action = "BROADCAST_$kind"
        sendBroadcast(intent)
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending shortening request so its callback cannot run against a destroyed
        // service.
        disposable.dispose()
    }
}
