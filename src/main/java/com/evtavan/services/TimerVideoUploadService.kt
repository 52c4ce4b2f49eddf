/*
 * Takes a video path from the start intent, compresses the video into the external cache, uploads
 * it to an S3 bucket and shortens the resulting object URL. It then stores the link in preferences
 * and broadcasts BROADCAST_TIMER. Each step finishes in a callback, so one upload runs
 * uploadVideo, then uploadOnAWS from a compression callback, then the Firebase link or
 * makeUrlShorten, and ends in urlShortenListner. compressFile carries the file to upload from the
 * compression step to uploadOnAWS. activeUploads counts the chains still running, and the service
 * stops when the last one reports.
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
import com.google.firebase.dynamiclinks.ktx.component1
import com.google.firebase.dynamiclinks.ktx.component2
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
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONObject
import unnamed.WebServicesInterface

class TimerVideoUploadService : Service() {
    /**
     * Holds the shortening request's subscription, which onDestroy disposes so that a pending
     * response is dropped.
     */
    private val disposable = CompositeDisposable()
    /**
     * Each compression callback sets this before calling uploadOnAWS, which reads it. It holds the
     * compressed output on success and the original source on failure or cancel. One field is
     * shared by every upload in this instance.
     */
    var compressFile: File? = null
    /**
     * uploadVideo increments this and urlShortenListner decrements it. Reaching zero stops the
     * service.
     */
    private var activeUploads = 0

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Each start request whose extras are present begins its own upload chain.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.extras != null) {
            if (intent.extras!!.getString("TIMER_SOURCEFILE", "") != null) {
                var sourceFile = intent.extras!!.getString("TIMER_SOURCEFILE", "")
                uploadVideo(File(sourceFile))
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun uploadVideo(sourceFile: File) {
        // A missing file starts no chain and leaves activeUploads unchanged, so it never reaches
        // urlShortenListner.
        if (sourceFile.exists()) {
            // The chain is counted before compression begins, so another chain that finishes
            // meanwhile does not call stopSelf while this one is pending.
            activeUploads++
            var destinationFolder: String =
                externalCacheDir.toString() + "/EVTAVAN/Video"
            var destinationPath = File(destinationFolder)
            if (!destinationPath.exists()) {
                destinationPath.mkdirs()
            }
            // The output goes under externalCacheDir/EVTAVAN/Video and is named by the current
            // millisecond count.
            val destinationFile =
                File(destinationFolder + "/" + System.currentTimeMillis() + ".mp4")

            // Compresses at MEDIUM quality with the minimum-bitrate check off. Success, failure
            // and cancel all go on to upload, and the last two fall back to the uncompressed
            // source.
            VideoCompressor.start(
                this,
                null,
                sourceFile.absolutePath,
                destinationFile.absolutePath,
                null,
                object : CompressionListener {
                    override fun onProgress(percent: Float) {
                        // Progress is only logged, truncated to a whole percent.
                        ThreadUtils.runOnUiThread {
                            Log.e("Progess", percent.toLong().toString())
                        }
                    }

                    override fun onStart() {}

                    override fun onSuccess() {
                        Log.e("Progess", "Success")
                        compressFile = destinationFile
                        // sourceFile is passed on so the upload callbacks can delete the original
                        // as well as the uploaded copy.
                        uploadOnAWS(sourceFile)
                    }

                    override fun onFailure(failureMessage: String) {
                        Log.e("failure", failureMessage)
                        compressFile = sourceFile
                        uploadOnAWS(sourceFile)
                    }

                    override fun onCancelled() {
                        compressFile = sourceFile
                        uploadOnAWS(sourceFile)
                    }
                },
                Configuration(
                    quality = VideoQuality.MEDIUM,
                    isMinBitrateCheckEnabled = false
                )
            )
        }

    }

    /**
     * Builds an S3 client from the key pair stored in preferences. It names the object from the
     * phone number, location and time, then uploads compressFile to the bucket named in
     * PREF_AWSBUCKET.
     */
    private fun uploadOnAWS(sourceFile: File) {
        val uploadFile = compressFile
        val accessKey = SharedPreferenceHelper.getPrefString("PREF_AWSKEY", "")!!
        val secretKey = SharedPreferenceHelper.getPrefString("PREF_AWSSECERET", "")!!

        val credentials = BasicAWSCredentials(accessKey, secretKey)
        val s3client = AmazonS3Client(credentials)
        val transferUtility =
            TransferUtility.builder().context(this).awsConfiguration(
                AWSMobileClient.getInstance().configuration
            )
                .s3Client(s3client)
                .build()
        // Country code followed by contact number; the plus sign is stripped when the object name
        // is built.
        val myNumber = SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODENUMBER", "")!! +
                SharedPreferenceHelper.getPrefString("PREF_CONTACT", "")!!

        // Uses the live location when SosApplication has one, otherwise the saved PREF_LOCATION
        // string; both are in "lat,lng" form.
        var myLat: String
        if (SosApplication.instance.currentLocation != null) {
            myLat = SosApplication.instance.currentLocation!!.latitude.toString() + "," +
                    SosApplication.instance.currentLocation!!.longitude.toString()
        } else {
            myLat = SharedPreferenceHelper.getPrefString(
                "PREF_LOCATION",
                "00.00000,00.00000"
            )!!
        }

        // For example, number +1555123 and location 12.5,77.6 give
        // 1555123_TIMER_12.5_77.6_<millis>.mp4.
        val destinationFile = myNumber.replace("+", "") + "_TIMER_" +
                myLat.replace(",", "_") + "_" +
                System.currentTimeMillis() +
                ".mp4"

        val objReportUpload = transferUtility.upload(
            SharedPreferenceHelper.getPrefString("PREF_AWSBUCKET", ""),
            destinationFile, uploadFile
        )
        objReportUpload.setTransferListener(object : TransferListener {
            // Both the FAILED state and onError can fire for one upload. This flag lets only the
            // first of them delete the files, report and decrement activeUploads.
            private var failureReported = false

            override fun onStateChanged(id: Int, state: TransferState) {
                // Reads the upload's own state rather than the state argument.
                if (TransferState.COMPLETED == objReportUpload.state) {
                    var s3url = Utils.getS3Url(
                        SharedPreferenceHelper.getPrefString("PREF_AWSBUCKET", "")!!,
                        destinationFile
                    )

                    // Both files are removed once the object is stored. After a failed or
                    // cancelled compression, uploadFile and sourceFile are the same file.
                    uploadFile!!.delete()
                    sourceFile.delete()

                    // Uses Firebase dynamic links when this flag is set, and the server shortener
                    // in makeUrlShorten otherwise.
                    if (SharedPreferenceHelper.getPrefBoolean(
                            "PREF_IS_URL_SHORTEN_FIREBASE",
                            false
                        )
                    ) {
                        Firebase.dynamicLinks.shortLinkAsync {
                            link = Uri.parse(s3url)
                            domainUriPrefix = SharedPreferenceHelper.getPrefString(
                                "PREF_SHORTEN_URL",
                                "https://link.shortener.example/"
                            )!!
                        }.addOnSuccessListener { (shortLink, flowchartLink) ->
                            WriteLog.E(
                                TimerVideoUploadService::class.java.simpleName,
                                "Upload Video Success $shortLink"
                            )
                            urlShortenListner(shortLink.toString())
                        }.addOnFailureListener {
                            WriteLog.E(
                                TimerVideoUploadService::class.java.simpleName,
                                "Video Upload Failed"
                            )
                            // If Firebase fails, the raw S3 URL is reported, so the chain still
                            // completes and decrements activeUploads.
                            urlShortenListner(s3url)
                        }
                    } else {
                        makeUrlShorten(s3url)
                    }
                } else if (TransferState.FAILED == objReportUpload.state && !failureReported) {
                    failureReported = true
                    uploadFile!!.delete()
                    sourceFile.delete()

                    WriteLog.E(
                        TimerVideoUploadService::class.java.simpleName,
                        "Video Upload Failed"
                    )
                    // Reports an empty link so that this failed chain still broadcasts and
                    // decrements activeUploads.
                    urlShortenListner("")
                    Toast.makeText(
                        this@TimerVideoUploadService,
                        this@TimerVideoUploadService.getString(R.string.error_timer_failed_s3_upload),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onProgressChanged(id: Int, current: Long, total: Long) {}


            // Runs the same cleanup and report as the FAILED branch, guarded by the shared flag so
            // it happens once.
            override fun onError(id: Int, ex: Exception) {
                if (failureReported) return
                failureReported = true
                uploadFile!!.delete()
                sourceFile.delete()

                urlShortenListner("")
                Toast.makeText(
                    this@TimerVideoUploadService,
                    this@TimerVideoUploadService.getString(R.string.error_timer_failed_s3_upload),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })


    }

    /**
     * Method for create short url
     */
    internal fun makeUrlShorten(urlShort: String) {
        // Posts the long URL to makeShortUrl on the io scheduler and handles the response on the
        // main thread.
        val model = UrlShortenModel()
        model.longUrl = urlShort

        val wsi = ApiBuider.client.create(WebServicesInterface::class.java)

        // Every path (status true, status false, parse error, network error) calls
        // urlShortenListner, so this upload is always reported once this request finishes.
        disposable.add(
            wsi.makeShortUrl(model).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    try {
                        // Expects settings.status and settings.data.short_url. A null body or a
                        // missing key throws into the catch, which reports the long URL.
                        val responseData = JSONObject(response.body()!!.string())
                        response.body()!!.close()
                        val jsonObjSetting = responseData.getJSONObject("settings")
                        if (jsonObjSetting.getBoolean("status")) {
                            val jsonData = jsonObjSetting.getJSONObject("data")
                            val shortenUrl = jsonData.getString("short_url")
                            WriteLog.E(
                                TimerVideoUploadService::class.java.simpleName,
                                "Upload Video Success $shortenUrl"
                            )
                            urlShortenListner(shortenUrl)
                        } else {
                            // A false status also falls back to the unshortened URL.
                            urlShortenListner(urlShort)
                        }
                    } catch (e: Exception) {
                        urlShortenListner(urlShort)
                    }
                }, Consumer {
                    // Network and other request errors report the long URL as well.
                    urlShortenListner(urlShort)
                })
        )
    }

    /**
     * Method for url short success
     */
    internal fun urlShortenListner(timerSosImage: String) {
        // Stores the final link for the timer screen; the link is empty after a failed upload. It
        // then broadcasts BROADCAST_TIMER.
        SharedPreferenceHelper.setPrefString("PREF_TIMER_SCREEN_IMAGE", timerSosImage)
        val intent = Intent()
        intent.action = "BROADCAST_TIMER"
        sendBroadcast(intent)
        // Only the last chain to finish stops the service; the guard keeps the count from going
        // below zero.
        if (activeUploads > 0) activeUploads--
        if (activeUploads == 0) stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any shortening request still pending, so it will not call urlShortenListner
        // after destruction.
        disposable.dispose()
    }

}
