/*
 * Uploads an image named in a start intent to S3, then turns the uploaded object's URL into a
 * short link and hands the result to receivers. onStartCommand reads the path and calls
 * uploadImage, which may compress the file, builds an object name from phone number, kind and
 * coordinates, and registers a transfer listener. On success the URL is shortened through Firebase
 * Dynamic Links or a REST call in makeUrlShorten, with the long URL as fallback. Every outcome
 * ends in urlShortenListner, which balances the pendingUploads counter that uploadImage raised and
 * stops the service once it reaches zero.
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
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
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
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import unnamed.WebServicesInterface

open class HelpImageUploadService : Service() {

    /** Names the extra, file key, pref and broadcast: HELP here, TIMER in the subclass. */
    protected open val kind = "HELP"
    /**
     * String resource shown in the failure toast; a subclass overrides it along with kind.
     */
    protected open val uploadError = R.string.error_help_failed_s3_upload

    /**
     * Holds the REST shortening subscriptions so onDestroy can dispose them.
     */
    private val disposable = CompositeDisposable()
    /**
     * Shared across uploads and overwritten by each one; the listener reads its own copy through
     * the local uploadFile taken just before the upload starts, so a later upload does not change
     * which file an earlier listener deletes.
     */
    var compressFile: File? = null
    /**
     * Raised once per uploadImage call and lowered once per outcome in urlShortenListner.
     */
    private var pendingUploads = 0

    override fun onBind(intent: Intent): IBinder?{
        return null
    }

    /**
     * The extra name is built from kind, so the base class reads HELP_SOURCEFILE; each start with
     * extras begins one more upload.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.extras != null) {
            if (intent.extras!!.getString("${kind}_SOURCEFILE", "") != null) {
                val sourcePath = intent.extras!!.getString("${kind}_SOURCEFILE", "")
                val sourceFile = File(sourcePath!!);
                uploadImage(sourceFile)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The counter is raised before any work so that the single success or failure callback that
     * follows can lower it again.
     */
    private fun uploadImage(sourceFile: File) {
        pendingUploads++

        if (sourceFile.exists()) {
            val kb = sourceFile.length() / 1024
            // Integer division means the check applies to whole kilobytes. Files above 500 KB are
            // compressed, and smaller ones are uploaded unchanged.
            if(kb>500) {

                // Compressed copies are written to an EVTAVAN/Image folder in the external cache,
                // created on first use.
                val compressImagePath = (externalCacheDir).toString() + "/EVTAVAN/Image"
                val file = File(compressImagePath)
                if (!file.exists()) {
                    file.mkdirs()
                }
                val compressFile = Utils.getCompressImage(this, sourceFile, compressImagePath)
                // If compression yields nothing, the original file is uploaded instead.
                if (compressFile != null)
                    this.compressFile = compressFile;
                else
                    this.compressFile = sourceFile;
            }
            else{
                compressFile = sourceFile
            }
        }

        // Bucket and access keys are read from preferences on every upload, not cached.
        val s3Bucket: String? = SharedPreferenceHelper.getPrefString(
            "PREF_AWSBUCKET",
            ""
        )
        val key: String = SharedPreferenceHelper.getPrefString(
            "PREF_AWSKEY",
            ""
        )!!
        val secrets: String = SharedPreferenceHelper.getPrefString(
            "PREF_AWSSECERET",
            ""
        )!!

        // A new S3 client and TransferUtility are built per upload, using the AWSMobileClient
        // configuration.
        val credentials = BasicAWSCredentials(key, secrets)
        val s3Client = AmazonS3Client(credentials)
        val transferUtility = TransferUtility.builder()
            .context(this)
            .awsConfiguration(AWSMobileClient.getInstance().configuration)
            .s3Client(s3Client)
            .build()

        val countryCode:String = SharedPreferenceHelper.getPrefString(
            "PREF_COUNTRYCODENUMBER",
            ""
        )!!
        val mobileNumber:String = SharedPreferenceHelper.getPrefString(
            "PREF_CONTACT",
            ""
        )!!
        // The caller's identity is the country code followed by the number; the plus sign is
        // stripped below.
        val user:String= countryCode+mobileNumber
        val currentLocation = SosApplication.instance.currentLocation
        var coordinate: String
        // Uses the live location when the application has one, otherwise the last stored location
        // preference.
        if(currentLocation!=null){
            coordinate=currentLocation.latitude.toString()+","+currentLocation.longitude;
        }
        else{
            coordinate=
                SharedPreferenceHelper.getPrefString(
                    "PREF_LOCATION",
                    "00.00000,00.00000"
                )!!;
        }
        val needReplaceString = "+"
        val replaceWithTHis = ""
        val key1 = user.replace(needReplaceString, replaceWithTHis)
        // For example, code "+91", number "98765" and coordinate "12.5,77.1" give
        // "9198765_HELP_12.5_77.1_<millis>.jpg"; the timestamp keeps repeated uploads from the
        // same place distinct.
        val fileName = key1+"_${kind}_"+coordinate.replace(",","_")+'_'+System.currentTimeMillis()+".jpg"
        val uploadFile = compressFile
        val uploadObserver: TransferObserver
        uploadObserver = transferUtility.upload(
            s3Bucket,
            fileName,
               uploadFile
        )
        uploadObserver.setTransferListener(object : TransferListener {
            // Guards the failure path so that a FAILED state and an onError call for the same
            // transfer lower pendingUploads only once.
            private var failed = false

            override fun onStateChanged(id: Int, state: TransferState) {
                when {
                    // Tests the observer's current state rather than the state argument.
                    TransferState.COMPLETED == uploadObserver.state -> {
                        val s3Bucket: String = SharedPreferenceHelper.getPrefString(
                            "PREF_AWSBUCKET",
                            ""
                        )!!
                        // The public object URL is rebuilt from the bucket preference and the
                        // object name.
                        val imageUrl:String = Utils.getS3Url(s3Bucket, fileName).toString()
                        // Both the uploaded copy and the source are removed once the upload
                        // completes.
                        uploadFile!!.delete()
                        sourceFile.delete()
                        // A boolean preference chooses between Firebase Dynamic Links and the REST
                        // shortener.
                        if(SharedPreferenceHelper.getPrefBoolean("PREF_IS_URL_SHORTEN_FIREBASE",false)){
                         Firebase.dynamicLinks.shortLinkAsync {
                                link = Uri.parse(imageUrl)
                                domainUriPrefix = SharedPreferenceHelper.getPrefString(
                                    "PREF_SHORTEN_URL",
                                    "https://link.app.example/"
                                )!!
                            }.addOnSuccessListener { (shortLink, flowchartLink) ->
                                val shortUrl: String = shortLink.toString()
                                // On success the short link is passed on in place of the long URL.
                                urlShortenListner(shortUrl)
                                WriteLog.E(
                                    HelpImageUploadService::class.java.simpleName,
                                    "Upload Video Success $shortUrl"
                                )
                            }.addOnFailureListener {
                                WriteLog.E(
                                    HelpImageUploadService::class.java.simpleName,
                                    "Image Upload Failed"
                                )
                                // If Firebase cannot shorten the link, receivers still get the
                                // full S3 URL.
                                urlShortenListner(imageUrl)
                            }
                        }
                        else{
                            makeUrlShorten(imageUrl)
                        }




                    }
                    TransferState.FAILED == uploadObserver.state && !failed -> {
                        failed = true
                        uploadFile!!.delete()
                        sourceFile.delete()
                        // An empty string stored under the kind's preference tells receivers that
                        // the upload failed.
                        urlShortenListner("")
                        WriteLog.E(
                            HelpImageUploadService::class.java.simpleName,
                            "Image Upload Failed"
                        )
                        Toast.makeText(
                            this@HelpImageUploadService,
                            this@HelpImageUploadService.getString(uploadError),Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Progress is not reported.
            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
            }

            // Shares the failed flag with the FAILED branch, so whichever arrives first handles
            // cleanup, the toast and the single urlShortenListner call.
            override fun onError(id: Int, ex: Exception) {
                if (failed) return
                failed = true
                uploadFile!!.delete()
                sourceFile.delete()
                urlShortenListner("")
                Toast.makeText(
                    this@HelpImageUploadService,
                    this@HelpImageUploadService.getString(uploadError),Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Posts the long URL and delivers the reply on the main thread. Only a reply whose
     * settings.status is true and which carries settings.data.short_url yields a short link; a
     * false status, a parse error or a failed request all pass the original URL on, so each call
     * reaches urlShortenListner exactly once.
     */
    internal fun makeUrlShorten(url: String) {
        val model = UrlShortenModel()
        model.longUrl = url
        val wsi =
            ApiBuider.getClient().create(
                WebServicesInterface::class.java
            )
        val observable = wsi.makeShortUrl(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        disposable.add(
            observable
                .subscribe({ response: Response<ResponseBody> -> // next operation
                    try {
                        // The body is read as a string before it is closed, since the string can
                        // be read from the stream only once.
                        val responseBody = response.body()!!.string()
                        val result = JSONObject(responseBody)
                        response.body()!!.close()
                        val settingsObj = result.getJSONObject("settings")
                        val status: Boolean = settingsObj.getBoolean("status")
                        if (status) {
                            val dataObj = settingsObj.getJSONObject("data")
                            val shortUrl = dataObj.getString("short_url")
                            WriteLog.E(
                                HelpImageUploadService::class.java.simpleName,
                                "Upload Video Success $shortUrl"
                            )
                            urlShortenListner(shortUrl)
                        } else {
                            urlShortenListner(url)
                        }
                    } catch (e: Exception) {
                        urlShortenListner(url)
                    }
                }, { e: Throwable? -> // error operation
                    urlShortenListner(url)
                })
        )
    }

    /**
     * Every outcome ends here. The preference is written before the broadcast so that receivers
     * reading PREF_HELP_SCREEN_IMAGE see the new value. Once no upload is pending, the service stops.
     */
    internal fun urlShortenListner(url: String) {
        // With kind HELP the result is stored as PREF_HELP_SCREEN_IMAGE and announced with action
        // BROADCAST_HELP.
        SharedPreferenceHelper.setPrefString("PREF_${kind}_SCREEN_IMAGE",url)
        val intent = Intent()
        intent.action = "BROADCAST_$kind"
        sendBroadcast(intent)
        // With two uploads started, the first outcome leaves one pending and the service keeps
        // running; the second brings the count to zero and stops it.
        if (--pendingUploads <= 0) stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing cancels any shortening request still in flight, so that request never reaches
        // urlShortenListner.
        disposable.dispose()
    }
}
