/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation. Each method
 * returns an RxJava Observable that runs the request when subscribed and runs it again on every
 * new subscription. Most calls yield Response<ResponseBody>, leaving the caller to check the
 * status code and parse the raw body. Only getSubscribePlans, getDeviceIVRLanguage and
 * getSOSContacts ask the configured converter for a typed model. @Body objects are serialized by
 * that converter, and @HeaderMap entries are added as request headers.
 */
package unnamed

import com.evtavan.model.ASKQuestionModel
import com.evtavan.model.AWSRequestModel
import com.evtavan.model.AbandonedCartModel
import com.evtavan.model.AlexaDetailModel
import com.evtavan.model.AlexaSkillModel
import com.evtavan.model.CancelRequestModel
import com.evtavan.model.CheckInRequestModel
import com.evtavan.model.ConferenceRequestModel
import com.evtavan.model.ConferenceSIBUpdate
import com.evtavan.model.ContactRequestModel
import com.evtavan.model.ContactResponseModel
import com.evtavan.model.DeleteAccountRequestModel
import com.evtavan.model.DeleteContactRequestModel
import com.evtavan.model.DeviceInfoRequestModel
import com.evtavan.model.DeviceLanguageRequestModel
import com.evtavan.model.DiscountRequestModel
import com.evtavan.model.FutureSubscriptionRequest
import com.evtavan.model.GetContactRequestModel
import com.evtavan.model.HelpRequestModel
import com.evtavan.model.LanguageRequestModel
import com.evtavan.model.LanguageResponseModel
import com.evtavan.model.LogoutRequestModel
import com.evtavan.model.NonceRequestModel
import com.evtavan.model.ResendImageRequestModel
import com.evtavan.model.ResendPinRequestModel
import com.evtavan.model.SaveUserLocationRequestModel
import com.evtavan.model.SendGridRequestModel
import com.evtavan.model.ShareWithFriendModel
import com.evtavan.model.SubscriptionRequestModel
import com.evtavan.model.TimerBackgroundLocationModel
import com.evtavan.model.TimerRequestModel
import com.evtavan.model.UnlockPinRequestModel
import com.evtavan.model.UpdateAppVerisonModel
import com.evtavan.model.UpdateContactRequestModel
import com.evtavan.model.UpdateLanguageModel
import com.evtavan.model.UpdateProfileRequest
import com.evtavan.model.UrlShortenModel
import com.evtavan.model.UserLocationRequestModel
import com.evtavan.model.UserModel
import com.evtavan.model.VerifyRequestModel
import com.evtavan.model.VoucherRequestModel
import com.evtavan.model.WearablePinModel
import com.evtavan.model.inappbilling.InAppRequestModel
import com.evtavan.model.subscription.SubscribeModel
import com.evtavan.model.subscription.SubscriptionResponseModel
import com.evtavan.model.worldpay.PaymentDetailRequestModel
import com.evtavan.model.worldpay.WorldPayRecuringRequestModel
import com.evtavan.model.worldpay.WorldPayStandardRequestModel

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Paths that start with a slash resolve from the host root and replace any path in the base URL.
 * The two without one, makeshorturl and 2017/getCountries, are appended to the base URL's own
 * path. Example: with a base path of /api/, /2017/help resolves to /2017/help, while makeshorturl
 * resolves to /api/makeshorturl.
 */
interface WebServicesInterface {

    /**
     * Wrapping in Response means a reply with any HTTP status, 4xx and 5xx included, still arrives
     * through onNext with its code. Only network or I/O failures reach onError.
     */
    @POST("/2017/applyCoupons")
    fun applyDiscount(@Body discountRequestModel: DiscountRequestModel): Observable<Response<ResponseBody>>

    @POST("/v3/resend-pin")
    fun resendPin(@Body resendImageRequestModel: ResendPinRequestModel): Observable<Response<ResponseBody>>

    @POST("/v3/unlock-pin")
    fun unlockPin(@Body unlockPinRequestModel: UnlockPinRequestModel): Observable<Response<ResponseBody>>

    @POST("/2017/resendimage")
    fun resendimage(@Body resendImageRequestModel: ResendImageRequestModel): Observable<Response<ResponseBody>>

    @POST("/2017/help")
    fun sendSos(@Body helpRequestModel: HelpRequestModel): Observable<Response<ResponseBody>>


    /**
     * /2017/help and /v3/test-help take the same HelpRequestModel, so one built request fits
     * either endpoint. /2017/cancel and /v3/test-cancel pair the same way with CancelRequestModel.
     */
    @POST("/v3/test-help")
    fun testHelp(@Body helpRequestModel: HelpRequestModel): Observable<Response<ResponseBody>>


    @POST("/2017/getAwsCredential")
    fun getAWSCredential(@Body awsRequestModel: AWSRequestModel): Observable<Response<ResponseBody>>

    @POST("/2017/timer")
    fun sendhelpFromTimer(@Body timerRequestModel: TimerRequestModel): Observable<Response<ResponseBody>>

    @POST("/2017/updateTimerLocation")
    fun updateTimerLocation(@Body timerBackgroundLocationModel: TimerBackgroundLocationModel): Observable<Response<ResponseBody>>


    @POST("/2017/cancel")
    fun cancelSos(@Body cancelRequestModel: CancelRequestModel): Observable<Response<ResponseBody>>


    @POST("makeshorturl")
    fun makeShortUrl(@Body urlShortenModel: UrlShortenModel): Observable<Response<ResponseBody>>

    @POST("/v1/orders")
    fun makeStandardPurchase(
        @HeaderMap headers: Map<String, String>,
        @Body worldPayRequestModel: WorldPayStandardRequestModel
    ): Observable<Response<ResponseBody>>

    /**
     * Both purchase methods post to /v1/orders and differ only in body type. Each map entry is
     * added as a header exactly as given, so every header the call needs must be in the map.
     */
    @POST("/v1/orders")
    fun makeRecurringPurchase(
        @HeaderMap headers: Map<String, String>, @Body worldPayRecuringRequestModel: WorldPayRecuringRequestModel
    ): Observable<Response<ResponseBody>>

    @POST("/2017/redeemvoucher")
    fun reedemVoucher(
        @Body voucherRequestModel: VoucherRequestModel
    ): Observable<Response<ResponseBody>>


    @POST("/2017/inapp-payment")
    fun sendInApppaymentdetail(@Body inAppRequestModel: InAppRequestModel): Observable<Response<ResponseBody>>

    @POST("/2017/sendpaymentdetail")
    fun sendpaymentdetail(@Body paymentDetailRequestModel: PaymentDetailRequestModel): Observable<Response<ResponseBody>>

    @POST("/2017/checkin")
    fun sendCheckIn(@Body checkInRequestModel: CheckInRequestModel): Observable<Response<ResponseBody>>


    /**
     * With a typed return, a non-2xx status makes the Observable fail with an HttpException
     * instead of emitting. The body must also convert to SubscriptionResponseModel. The same holds
     * for getDeviceIVRLanguage and getSOSContacts.
     */
    @POST("/2017/getsubscriptiondetail")
    fun getSubscribePlans(@Body subscriptionRequestModel: SubscriptionRequestModel): Observable<SubscriptionResponseModel>

    @POST("/v3/getLanguages")
    fun getDeviceIVRLanguage(@Body languageRequestModel: LanguageRequestModel): Observable<LanguageResponseModel>

    @POST("/v3/saveDeviceLanguage")
    fun saveDeviceIVRLanguage(@Body deviceLanguageRequestModel: DeviceLanguageRequestModel): Observable<Response<ResponseBody>>

    @POST("/v3/getAlexaDetail")
    fun getAlexaDetail(@Body alexaDetailModel: AlexaDetailModel): Observable<Response<ResponseBody>>

    @POST("/v3/applyGracePeriod")
    fun applyGracePeriod(@Body userModel: UserModel): Observable<Response<ResponseBody>>

    @POST("/v3/sendAskQuestion")
    fun sendAskQuestion(@Body askQuestionModel: ASKQuestionModel): Observable<Response<ResponseBody>>

    @POST("/v3/updateConference")
    fun updateConference(@Body request: ConferenceRequestModel): Observable<Response<ResponseBody>>

    /**
     * Three methods share /2017/updateSIBContacts, so the only difference on the wire is the
     * serialized body type.
     */
    @POST("/2017/updateSIBContacts")
    fun addLogForSharewithFriend(@Body shareWithFriendModel: ShareWithFriendModel): Observable<Response<ResponseBody>>

    @POST("/2017/updateSIBContacts")
    fun updateConferenceInSIB(@Body request: ConferenceSIBUpdate): Observable<Response<ResponseBody>>

    @POST("/2017/updateSIBContacts")
    fun addLogForAbandonmentCart(@Body abandonedCartModel: AbandonedCartModel): Observable<Response<ResponseBody>>

    /**
     * DELETE, GET and POST hit the same enablement path. {skillId} is filled from skillId and
     * URL-encoded, while ~current is sent as written.
     */
    @DELETE("/v1/users/~current/skills/{skillId}/enablement")
    fun disableAlexaSkill(
        @HeaderMap urlParams: Map<String, String>,
        @Path("skillId") skillId: String
    ): Observable<Response<ResponseBody>>

    @GET("/v1/users/~current/skills/{skillId}/enablement")
    fun getSkillStatus(
        @HeaderMap urlParams: Map<String, String>,
        @Path("skillId") skillId: String
    ): Observable<Response<ResponseBody>>

    /**
     * Retrofit matches parameters by annotation, not position, so skillId still fills {skillId}
     * after the body.
     */
    @POST("/v1/users/~current/skills/{skillId}/enablement")
    fun enabledAlexaSkill(
        @HeaderMap urlParams: Map<String, String>,
        @Body requestModel: AlexaSkillModel,
        @Path("skillId") skillId: String
    ): Observable<Response<ResponseBody>>

    @GET("/v1/alexaApiEndpoint")
    fun getAlexaApiEndpoint(@HeaderMap urlParams: Map<String, String>): Observable<Response<ResponseBody>>

    /**
     * The profile, location and contact calls below all return raw bodies, so each subscriber
     * parses its own reply and checks its own status.
     */
    @POST("/v3/update-profile")
    fun updateProfile(@Body updateProfileRequest: UpdateProfileRequest): Observable<Response<ResponseBody>>


    @POST("/2017/me")
    fun getUserInfo(@Body user: UserModel): Observable<Response<ResponseBody>>


    @POST("/2017/getUserLocationsWithFilter")
    fun getUserLocation(@Body user: UserLocationRequestModel): Observable<Response<ResponseBody>>


    @POST("/2017/saveUserLocation")
    fun saveUserLocation(@Body userLocationRequestModel: SaveUserLocationRequestModel): Observable<Response<ResponseBody>>

    @GET("/utility/version")
    fun getAppVersion(): Observable<Response<ResponseBody>>

    @POST("/v3/updateAppVersion")
    fun updateAppVersion(@Body updateAppVerisonModel: UpdateAppVerisonModel): Observable<Response<ResponseBody>>


    @GET("2017/getCountries")
    fun getAvailableCountries(): Observable<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("/auth/o2/token")
    fun getAccessToken(
        @Field("grant_type") grantType: String, @Field("code") code: String,
        @Field("client_id") clientId: String, @Field("client_secret") clientSecret: String,
        @Field("redirect_uri") redirectURi: String
    ): Observable<Response<ResponseBody>>


    /**
     * Same token path as getAccessToken, but refresh_token takes the place of code and
     * redirect_uri, so grantType must name the refresh grant that matches these fields.
     */
    @FormUrlEncoded
    @POST("/auth/o2/token")
    fun getUpdatedAccessToken(
        @Field("grant_type") grantType: String, @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String, @Field("client_secret") clientSecret: String
    ): Observable<Response<ResponseBody>>

    @POST("/v3/update-contacts")
    fun updateSOSContacts(@Body updateContactRequestModel: UpdateContactRequestModel): Observable<Response<ResponseBody>>

    @POST("/v3/update-language")
    fun updateUserLanguage(@Body updateLanguageModel: UpdateLanguageModel): Observable<Response<ResponseBody>>

    @POST("/v3/delete-contacts")
    fun deleteSOSContact(@Body deleteContactRequestModel: DeleteContactRequestModel): Observable<Response<ResponseBody>>

    @POST("/v3/add-device-info")
    fun addDeviceInfo(@Body model: DeviceInfoRequestModel): Observable<Response<ResponseBody>>

    @POST("/v3/delete-device")
    fun deleteAccount(@Body deleteAccountRequestModel: DeleteAccountRequestModel): Observable<Response<ResponseBody>>

    /**
     * Typed like getSubscribePlans: an error status fails the stream rather than emitting a
     * ContactResponseModel.
     */
    @POST("/v3/get-device-contacts")
    fun getSOSContacts(@Body getContactRequestModel: GetContactRequestModel): Observable<ContactResponseModel>

    @POST("/v3/test-cancel")
    fun testCancel(@Body cancelRequestModel: CancelRequestModel): Observable<Response<ResponseBody>>


    @POST("/account/members/contacts2")
    fun syncContact(@Body user: ContactRequestModel): Observable<Response<ResponseBody>>

    /**
     * verify and verifyNew send the same VerifyRequestModel, one to the /2017 path and one to the
     * /v3 path.
     */
    @POST("/2017/verify")
    fun verify(@Body verifyRequestModel: VerifyRequestModel): Observable<Response<ResponseBody>>

    @POST("/v3/verify")
    fun verifyNew(@Body verifyRequestModel: VerifyRequestModel): Observable<Response<ResponseBody>>

    @POST("/v3/logout")
    fun logout(@Body logoutRequestModel: LogoutRequestModel): Observable<Response<ResponseBody>>

    @POST("/2017/receipts/google")
    fun setSubsribe(@Body subscribeModel: SubscribeModel): Observable<Response<ResponseBody>>

    @POST("/v3/createFuturesubscription")
    fun futureSubscription(@Body futureSubscriptionRequest: FutureSubscriptionRequest): Observable<Response<ResponseBody>>

    /**
     * The supplied headers travel alongside the body and are not taken from any shared default
     * here.
     */
    @POST("/v3/validations/email")
    fun checkEmail(
        @HeaderMap headers: Map<String, String>,
        @Body sendGridRequestModel: SendGridRequestModel
    ): Observable<Response<ResponseBody>>

    /**
     * Like most calls here, the reply body comes back unparsed, so reading the nonce out of it is
     * left to the subscriber.
     */
    @POST("/v3/getNonce")
    fun getNonce(@Body nonceRequestModel: NonceRequestModel): Observable<Response<ResponseBody>>

    /**
     * Ends the interface: every method is declared only through annotations, and Retrofit builds
     * each call from them at runtime.
     */
    @POST("/v3/wearable/pin")
    fun wearablePin(@Body wearablePinModel: WearablePinModel): Observable<Response<ResponseBody>>

}
