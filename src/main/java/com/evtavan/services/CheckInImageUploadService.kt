/*
 * Uploads one check-in photo to Amazon S3 and publishes a link to it. onStartCommand takes the
 * file path from the "CHECKIN_SOURCEFILE" extra. uploadImage then compresses large images, builds
 * the object key and starts a TransferUtility upload. On completion, its listener shortens the S3
 * URL through Firebase Dynamic Links or through makeUrlShorten on the app's server. Each upload
 * outcome ends in urlShortenListner, which stores the link in preferences, broadcasts
 * BROADCAST_CHECKIN and stops the service; the stored link is the long URL when shortening fails
 * and an empty string when the upload fails.
 */
package com.evtavan.services

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.widget.Toast
import com.amazonaws.auth.BasicAWSCredentials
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
import org.json.JSONObject
import unnamed.WebServicesInterface
import java.io.File

class CheckInImageUploadService : Service() {

    /**
     * File actually uploaded, either the compressed copy or the original; overwritten on each
     * uploadImage call.
     */
    internal var compressFile: File? = null
    /**
     * Holds the shortener subscription so onDestroy can cancel it and its callback does not run on
     * a destroyed service.
     */
    private val disposable = CompositeDisposable()
    override fun onBind(intent: Intent): IBinder? {
        return null
    }



    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && intent.extras != null) {
            // With a missing extra the path is empty, the File does not exist and uploadImage
            // returns without uploading.
            if (intent.extras!!.getString("CHECKIN_SOURCEFILE", "") != null) {
                val sourceFile = File(intent.extras!!.getString("CHECKIN_SOURCEFILE", ""))
                uploadImage(sourceFile)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun uploadImage(sourceFile: File) {
        if (sourceFile.exists()) {
            // Integer division in KB: 512,000 bytes gives 500 and is uploaded as is, while 600,000
            // bytes gives 585 and is compressed into the app's external cache folder.
            if (sourceFile.length() / 1024 > 500) {
                val photoCahe = "${externalCacheDir}/EVTAVAN/Image"
                val file = File(photoCahe)

                if (!file.exists())
                    file.mkdirs()

                val file1 = Utils.getCompressImage(this, sourceFile, photoCahe)
                // Falls back to the original when compression returns null.
                compressFile = file1 ?: sourceFile
            } else {
                compressFile = sourceFile
            }
        } else {
            return
        }
        // Both branches above set compressFile, so it is non-null here.
        val uploadFile = compressFile!!

        // S3 client built from the AWS keys stored in preferences
        val accessKey = SharedPreferenceHelper.getPrefString("PREF_AWSKEY", "")!!
        val secretKey = SharedPreferenceHelper.getPrefString("PREF_AWSSECERET", "")!!

        val basicAWSCredentials = BasicAWSCredentials(accessKey, secretKey)
        val amazonS3Client = AmazonS3Client(basicAWSCredentials)
        val transferUtility = TransferUtility.builder()
            .context(this)
            .awsConfiguration(AWSMobileClient.getInstance().configuration)
            .s3Client(amazonS3Client)
            .build()

        val code = SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODENUMBER", "")!!
        val number = SharedPreferenceHelper.getPrefString("PREF_CONTACT", "")!!

        // Prefers the live location and otherwise the last stored one, defaulting to a zero
        // coordinate string.
        var latLong: String
        if (SosApplication.instance.currentLocation != null)
            latLong =
                "${SosApplication.instance.currentLocation!!.latitude},${SosApplication.instance.currentLocation!!.longitude}"
        else
            latLong = SharedPreferenceHelper.getPrefString("PREF_LOCATION", "00.00000,00.00000")!!

        // Key example: code "+1", number "5550100" and location "12.5,77.1" give
        // "15550100_CHECKIN_12.5_77.1_<millis>.jpg"; the timestamp keeps repeated check-ins from
        // overwriting each other.
        var name = (code + number).replace("+", "")
        name = "${name}_CHECKIN_${latLong.replace(
            ",",
            "_"
        )}_${System.currentTimeMillis()}.jpg"

        val transferObserver = transferUtility.upload(
            SharedPreferenceHelper.getPrefString("PREF_AWSBUCKET", ""),
            name,
            uploadFile
        )
        transferObserver.setTransferListener(object : TransferListener {
            // Set on the first failure so that a FAILED state and an onError for the same transfer
            // are reported only once.
            private var failed = false

            override fun onStateChanged(id: Int, state: TransferState) {
                // Reads the observer's current state rather than the state argument.
                if (TransferState.COMPLETED == transferObserver.state) {

                    val bucket = SharedPreferenceHelper.getPrefString("PREF_AWSBUCKET", "")!!
                    val s3Url = Utils.getS3Url(bucket, name)

                    // Local files are removed once the object is in the bucket; when no
                    // compression happened both names refer to the same file and the second delete
                    // does nothing.
                    uploadFile.delete()
                    sourceFile.delete()

                    // The preference flag chooses Firebase Dynamic Links over the server
                    // shortener; a Firebase failure falls back to the unshortened S3 URL.
                    if (SharedPreferenceHelper.getPrefBoolean("PREF_IS_URL_SHORTEN_FIREBASE", false)) {
                        Firebase.dynamicLinks.shortLinkAsync {
                            link = Uri.parse(s3Url)
                            domainUriPrefix = SharedPreferenceHelper.getPrefString(
                                "PREF_SHORTEN_URL",
                                "https://short.link.example/"
                            )!!
                        }.addOnSuccessListener { result ->
                            val shortLink = result.shortLink
                            WriteLog.E(
                                CheckInImageUploadService::class.java.simpleName,
                                "Upload Image Success-$shortLink"
                            )
                            urlShortenListner("$shortLink")
                        }.addOnFailureListener {
                            WriteLog.E(
                               CheckInImageUploadService::class.java.simpleName,
                               "Upload Image Success"
                            )
                            urlShortenListner(s3Url)
                        }
                    } else {
                        makeUrlShorten(s3Url)
                    }

                } else if (TransferState.FAILED == transferObserver.state && !failed) {
                    failed = true
                    uploadFile.delete()
                    sourceFile.delete()
                    // An empty link is stored and broadcast for a failed upload.
                    urlShortenListner("")
                    Toast.makeText(
                        this@CheckInImageUploadService,
                        getString(R.string.error_checkin_failed_s3_upload),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onProgressChanged(id: Int, current: Long, total: Long) {
            }

            override fun onError(id: Int, ex: Exception) {
                if (failed) return
                failed = true
                uploadFile.delete()
                sourceFile.delete()
                urlShortenListner("")
                Toast.makeText(
                    this@CheckInImageUploadService,
                    getString(R.string.error_checkin_failed_s3_upload),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Sends the long URL to the server shortener and expects settings.status true with
     * settings.data.short_url; a false status, a different body shape, a parse error or a network
     * error all publish the long URL instead.
     */
    internal fun makeUrlShorten(url: String) {
        val urlShortenModel = UrlShortenModel()
        urlShortenModel.longUrl = url
        val observable =
            ApiBuider.getClient().create(WebServicesInterface::class.java).makeShortUrl(urlShortenModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        disposable.add(
            observable.subscribe(
                { response ->
                    try {
                        val strResponse = response.body()!!.string()
                        val jsonObject = JSONObject(strResponse)
                        // The body is read once into a string before closing, as a ResponseBody
                        // can be consumed only once.
                        response.body()!!.close()

                        val jsonSettings = jsonObject.getJSONObject("settings")
                        if (jsonSettings.getBoolean("status")) {
                            val data = jsonSettings.getJSONObject("data")
                            val shortLink = data.getString("short_url")
                            WriteLog.E(CheckInImageUploadService::class.java.simpleName, "Upload Video Success $shortLink")
                            urlShortenListner(shortLink)
                        } else
                            urlShortenListner(url)
                    } catch (e: Exception) {
                        urlShortenListner(url)
                    }
                },

                {
                    urlShortenListner(url)
                }
            )
        )
    }

    /**
     * The link is written to preferences before the broadcast so that a receiver reading
     * PREF_CHECKIN_SCREEN_IMAGE sees the new value; the broadcast carries no extras.
     */
    internal fun urlShortenListner(url: String) {
        SharedPreferenceHelper.setPrefString("PREF_CHECKIN_SCREEN_IMAGE", url)
        val broadcastIntent = Intent()
        broadcastIntent.action = "BROADCAST_CHECKIN"
        sendBroadcast(broadcastIntent)
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }
}
