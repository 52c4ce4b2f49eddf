/*
 * Uploads the image file named in the start intent to an S3 bucket, compressing it first when it
 * is large, then shortens the resulting S3 URL and reports it to the rest of the app.
 * onStartCommand hands the file to uploadImage, which builds the object key from the saved phone
 * number, location and current time and starts the transfer. The transfer listener deletes the
 * local files on completion or failure, then chooses Firebase Dynamic Links or the web-service
 * shortener based on a preference. Failures and shortening results end in urlShortenListner, which
 * stores the URL and broadcasts. The disposable holds the web-service request and is disposed in
 * onDestroy.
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
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONObject
import unnamed.WebServicesInterface

class TestImageUploadService : Service() {
    var compressFile: File? = null
    private val disposable = CompositeDisposable()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent, missing extras or empty path skips the upload entirely, so no
        // broadcast is sent and stopSelf is not called.
        if (intent != null && intent.extras != null && !intent.extras!!.getString("TEST_SOURCEFILE", "").isNullOrEmpty()) {
            val sourcefile = intent.extras!!.getString("TEST_SOURCEFILE", "")
            uploadImage(File(sourcefile))
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }


    private fun uploadImage(sourceFile: File) {
        if (sourceFile.exists()) {
            // Integer division gives whole KiB, so a 512,000-byte file gives 500 and is uploaded
            // as is, while 600,000 bytes gives 585 and is compressed.
            val mediasize = sourceFile.length() / 1024
            if (mediasize > 500) {
                val mTempPath = externalCacheDir.toString() + "/EVTAVAN/Image"
                val mTempDir = File(mTempPath)
                if (!mTempDir.exists()) {
                    mTempDir.mkdirs()
                }
                // A null result from compression falls back to uploading the original file.
                compressFile = Utils.getCompressImage(this, sourceFile, mTempPath)
                if (compressFile == null) {
                    compressFile = sourceFile
                }
            } else {
                compressFile = sourceFile
            }
        } else {
            // A missing source file still completes the protocol by reporting an empty URL, which
            // broadcasts and stops the service.
            urlShortenListner("")
            return
        }
        val AwsKey = SharedPreferenceHelper.getPrefString("PREF_AWSKEY", "")
        val Aws_secret = SharedPreferenceHelper.getPrefString("PREF_AWSSECERET", "")
        val credentials = BasicAWSCredentials(AwsKey!!, Aws_secret!!)
        val s3Client = AmazonS3Client(credentials)
        val transferUtility = TransferUtility.builder().context(this).awsConfiguration(AWSMobileClient.getInstance().configuration).s3Client(s3Client).build()

        val CountryCodeNumber = SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODENUMBER", "")
        val contactNumber = SharedPreferenceHelper.getPrefString("PREF_CONTACT", "")
        // With country code "+91" and contact "9876543210", this gives "+919876543210", and the
        // replace below turns it into "919876543210".
        var number = CountryCodeNumber!! + contactNumber!!

        val location: String?
        if (SosApplication.instance.getCurrentLocation() != null) {
            location = SosApplication.instance.getCurrentLocation()!!.latitude.toString() + "," + SosApplication.instance.getCurrentLocation()!!.longitude
        } else {
            // The stored location is used only when the application has no current fix.
            location = SharedPreferenceHelper.getPrefString("PREF_LOCATION", "00.00000,00.00000")
        }
        number = number.replace("+", "")
        // With location "12.34,56.78", the key starts "919876543210_TEST_12.34_56.78_" followed by
        // the current milliseconds, which keep keys distinct between uploads.
        val mSOSID = number + "_TEST_" + location!!.replace(",", "_") + "_" + System.currentTimeMillis()
        val awsBucket = SharedPreferenceHelper.getPrefString("PREF_AWSBUCKET", "")
        val finalKey = "$mSOSID.jpg"
        val uploadFile = compressFile
        val uploadObserver = transferUtility.upload(awsBucket, finalKey, uploadFile)
        uploadObserver.setTransferListener(object : TransferListener {
            // Both a FAILED state and onError can report the same failure, and this flag makes the
            // cleanup, broadcast and toast happen only once.
            private var failed = false

            override fun onStateChanged(id: Int, state: TransferState) {

                if (TransferState.COMPLETED == uploadObserver.state) {
                    val awsBucket = SharedPreferenceHelper.getPrefString("PREF_AWSBUCKET", "")
                    val finalImageURL = Utils.getS3Url(awsBucket!!, finalKey)
                    // When no compressed copy was made, uploadFile is sourceFile, so the second
                    // delete finds nothing.
                    uploadFile!!.delete()
                    sourceFile.delete()
                    // The preference picks Firebase Dynamic Links when true and the web-service
                    // shortener otherwise.
                    if (SharedPreferenceHelper.getPrefBoolean("PREF_IS_URL_SHORTEN_FIREBASE", false)) {
                        val shortLinkTask = Firebase.dynamicLinks.shortLinkAsync {
                            link = Uri.parse(finalImageURL)
                            domainUriPrefix = SharedPreferenceHelper.getPrefString("PREF_SHORTEN_URL", "https://link.familyalert.example/")!!
                        }
                        shortLinkTask.addOnSuccessListener { result ->
                            val shortLink = result.shortLink
                            urlShortenListner("" + shortLink)
                            WriteLog.E(TestImageUploadService::class.java.simpleName, "Upload Image Success")
                        }.addOnFailureListener { exception ->
                            WriteLog.E(TestImageUploadService::class.java.simpleName, "Image Upload Failed")
                            // If Firebase cannot shorten the link, the long S3 URL is reported
                            // instead.
                            urlShortenListner(finalImageURL)
                        }
                    } else {
                        makeUrlShorten(finalImageURL)
                    }
                } else if (TransferState.FAILED == uploadObserver.state && !failed) {
                    failed = true
                    uploadFile!!.delete()
                    sourceFile.delete()
                    urlShortenListner("")
                    WriteLog.E(TestImageUploadService::class.java.simpleName, "Image Upload Failed")
                    Toast.makeText(this@TestImageUploadService, getString(R.string.error_help_failed_s3_upload), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
            }

            override fun onError(id: Int, ex: Exception) {
                if (failed) return
                failed = true
                uploadFile!!.delete()
                sourceFile.delete()
                urlShortenListner("")
                Toast.makeText(this@TestImageUploadService, getString(R.string.error_help_failed_s3_upload), Toast.LENGTH_SHORT).show()
            }
        })

    }

    /**
     * Posts the long URL and expects JSON with settings.status and settings.data.short_url. A
     * false status, unreadable JSON or a network error each report the original long URL instead.
     */
    internal fun makeUrlShorten(url: String) {

        val urlShortenModel = UrlShortenModel()
        urlShortenModel.longUrl = url
        val retrofit = ApiBuider.getClient()
        val webServicesInterface = retrofit.create(WebServicesInterface::class.java)
        // The request runs on the IO scheduler and delivers its result on the main thread; it is
        // added to disposable so onDestroy can cancel it.
        disposable.add(webServicesInterface.makeShortUrl(urlShortenModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { response ->
            try {
                val json = JSONObject(response.body()!!.string())
                // The body stream is read once into a string and then closed.
                response.body()!!.close()
                val settingObj = json.getJSONObject("settings")
                val success = settingObj.getBoolean("status")
                if (success) {
                    val dataobj = settingObj.getJSONObject("data")
                    val urlShort = dataobj.getString("short_url")
                    WriteLog.E(TestImageUploadService::class.java.simpleName, "Upload Video Success $urlShort")
                    urlShortenListner(urlShort)
                } else { //.... fail response
                    urlShortenListner(url)
                }
            } catch (e: Exception) {
                urlShortenListner(url)
            }
        }, Consumer<Throwable> {
            urlShortenListner(url)
        }))
    }

    /**
     * An empty url means the upload failed; a receiver of BROADCAST_TEST can read the result from
     * PREF_TEST_SCREEN_IMAGE.
     */
    internal fun urlShortenListner(url: String) {

        SharedPreferenceHelper.setPrefString("PREF_TEST_SCREEN_IMAGE", url)
 
        val respond = Intent()
        respond.action = "BROADCAST_TEST"
        sendBroadcast(respond)
        // Stopping the service here triggers onDestroy, which disposes any remaining
        // subscriptions.
        stopSelf()
    }


    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

}
