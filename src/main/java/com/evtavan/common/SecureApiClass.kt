/*
 * Requests a Play Integrity token for a nonce and, separately, decrypts and reads such a token to
 * decide whether to return its nonce. callApi only starts the request through the Play Integrity
 * manager; the caller turns the finished token into a string for parseResponse. parseResponse
 * opens the outer JWE with an AES key and the inner JWS with an EC public key, then reads verdict
 * fields from the JSON payload. It returns the embedded nonce only when the package name matches
 * and the device verdict includes MEETS_DEVICE_INTEGRITY, otherwise an empty string.
 */
package com.evtavan.common

import android.content.Context
import android.util.Base64

import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse

import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.KeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.ArrayList

import javax.crypto.spec.SecretKeySpec

import org.jose4j.jwe.JsonWebEncryption
import org.jose4j.jws.JsonWebSignature
import org.jose4j.jwx.JsonWebStructure
import org.json.JSONObject

object SecureApiClass {

    /**
     * The token or the failure arrives later, so the caller must attach listeners to the returned
     * Task.
     */
    fun callApi(nonce: String, context: Context): Task<IntegrityTokenResponse> {
        // Create an instance of a manager.
        val integrityManager = IntegrityManagerFactory.create(context)
        // Request the integrity token by providing a nonce.
        val integrityTokenResponse = integrityManager.requestIntegrityToken(
            IntegrityTokenRequest.builder().setNonce(nonce).build()
        )
        return integrityTokenResponse
    }

    fun parseResponse(integrityToken: String, packagename: String): String {
        val CloudProjNumber = "YOUR_BASE64_DECRYPTION_KEY"
        // The decoded bytes form the whole AES key, so their length, which must be 16, 24 or 32
        // bytes, selects the AES variant.
        val key = Base64.decode(CloudProjNumber, Base64.DEFAULT)
        val secretKey = SecretKeySpec(key, 0, key.size, "AES")
        val googlePublicKey =
            "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEWv1ZojXK1rolZT47gH8TqwNsYifmlHr9Hr1Cts+ES0bZX9ggYVvVjxgy+kJdM/HcxoZYEiv8aabpHZe3V8LTCw=="
        // The decoded bytes are an X.509 SubjectPublicKeyInfo, which the EC KeyFactory turns into
        // the key for the inner signature.
        val base64Key = Base64.decode(googlePublicKey, Base64.DEFAULT)
        val keyFactory = KeyFactory.getInstance("EC")
        val x509publicKey = X509EncodedKeySpec(base64Key) as KeySpec
        val pubKey: PublicKey = keyFactory.generatePublic(x509publicKey)
        // The cast below throws ClassCastException if the token is a bare JWS rather than an
        // encrypted structure.
        val jweObject: JsonWebStructure = JsonWebStructure.fromCompactSerialization(integrityToken)
        (jweObject as JsonWebEncryption).key = secretKey
        // Reading payload runs the decryption with secretKey, so a wrong key or an altered token
        // throws here.
        val nestedJWT: String = jweObject.payload
        val jwsObject: JsonWebStructure = JsonWebStructure.fromCompactSerialization(nestedJWT)
        //verify signature on nested JWT object
        (jwsObject as JsonWebSignature).key = pubKey
        //For JWS, use JsonWebSignature class
        //getPayload() returns the Play Integrity verdict as JSON
        val responsePayload: String = jwsObject.payload
        WriteLog.E("Payload",responsePayload)
        // The variable nonce holds requestPackageName and nonc1e holds the nonce; each JSONObject
        // getter throws JSONException when its key is missing.
        val nonce = JSONObject(responsePayload)
            .getJSONObject("requestDetails").getString("requestPackageName")
        val nonc1e = JSONObject(responsePayload)
            .getJSONObject("requestDetails").getString("nonce")

        val appRecognitionVerdict = JSONObject(responsePayload)
            .getJSONObject("appIntegrity").getString("appRecognitionVerdict")

        //ArrayList Verdict for device Integrity
        val deviceRecognitionVerdict = JSONObject(responsePayload)
            .getJSONObject("deviceIntegrity")
        val verdictList: MutableList<String> = ArrayList()

        // If deviceRecognitionVerdict is absent or empty, verdictList stays empty, so the check
        // below fails.
        if (deviceRecognitionVerdict.has("deviceRecognitionVerdict")) {
            val jsonArray = deviceRecognitionVerdict.getJSONArray("deviceRecognitionVerdict")
            for (i in 0 until jsonArray.length()) {
                verdictList.add(jsonArray[i].toString())
            }
        }

        val appLicensingVerdict = JSONObject(responsePayload)
            .getJSONObject("accountDetails").getString("appLicensingVerdict")
        // Example: with verdicts [MEETS_BASIC_INTEGRITY, MEETS_DEVICE_INTEGRITY] and a matching
        // package, nonc1e is returned; with [MEETS_BASIC_INTEGRITY] alone, "" is returned.
        if (nonce == packagename && verdictList.contains("MEETS_DEVICE_INTEGRITY")) {
            return nonc1e
        }
        return ""
    }
}
