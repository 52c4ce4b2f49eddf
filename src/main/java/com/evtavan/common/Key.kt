/*
 * Holds string constants used as keys, action names and type tags, with no behaviour of its own.
 * Each const val is inlined into its use sites at compile time, so changing a value changes every
 * place that stores or compares it.
 */
package com.evtavan.common

object Key {
    const val NAVIGATE_LOGIN: String = "NAVIGATE_LOGIN"
    const val BROADCAST_HELP: String = "BROADCAST_HELP"
    const val BROADCAST_TEST: String = "BROADCAST_TEST"
    const val BROADCAST_CONFERENCE: String = "BROADCAST_CONFERENCE"
    const val ACTION_YES: String = "ACTION_YES"
    const val ACTION_NO: String = "ACTION_NO"
    const val ACTION_RESPONSIBILITY: String = "ACTION_RESPONSIBILITY"
    const val ACTION_NOTIFICATIONID: String = "ACTION_NOTIFICATIONID"
    const val BROADCAST_CHECKIN: String = "BROADCAST_CHECKIN"
    const val LOGIN_URL: String = "LOGIN_URL"
    /**
     * The Type group mostly uses lowercase strings that differ from the constant names:
     * TypeHelpScreen is "alert" and Typealexa is "linkAlexaNotifications", while TypeLapsed
     * repeats its own name. Compare by the value, not by the name.
     */
    const val TypeTestyourself: String = "test-yourself"
    const val TypeTimer: String = "timer"
    const val TypeCheckIn: String = "checkin"
    const val TypeLapsed: String = "TypeLapsed"
    const val TypeSetting: String = "setting"
    const val TypeUpgrade: String = "upgrade"
    const val TypeRating: String = "rating"
    const val TypeVoiceInteraction: String = "voice_interaction"
    const val TypeHelpScreen: String = "alert"
    const val TypeAutoCallEmergency: String = "autocall_emergency"
    const val TypeAskQuestion: String = "ask_question"
    const val Typealexa: String = "linkAlexaNotifications"
    const val TypeZeroSOSContact: String = "zerososcontacts"
    const val TypeLocationSharing: String = "location_sharing"
    const val Typevideo_conference = "video_conference"
    const val TypeMyDetail = "my_details"
    const val Typebsl999 = "bsl999"
    /**
     * From here on, most values equal their constant names in upper case.
     */
    const val BROADCAST_TIMER: String = "BROADCAST_TIMER"
    const val BROADCAST_CANCEL_TIMER: String = "BROADCAST_CANCEL_TIMER"
    const val SOS_HELP_NOTIFICATION: String = "SOS_HELP_NOTIFICATION"
    const val SOS_CANCEL_NOTIFICATION: String = "SOS_CANCEL_NOTIFICATION"
    const val NOTIFICATION_MSG_TYPE: String = "NOTIFICATION_MSG_TYPE"
    const val NOTIFICATION_ALERT: String = "NOTIFICATION_ALERT"
    const val NOTIFICATION_ZERO_ALERT: String = "NOTIFICATION_ZERO_ALERT"
    const val NOTIFICATION_TIMER: String = "NOTIFICATION_TIMER"
    const val NOTIFICATION_MESSAGE: String = "NOTIFICATION_MESSAGE"
    const val NOTIFICATION_NOT_TESTED: String = "NOTIFICATION_NOT_TESTED"
    /**
     * This and several later constants omit the explicit String type; the type is inferred, so
     * they are still String.
     */
    const val NOTIFICATION_ID = "NOTIFICATION_ID"
    const val SOS_FROM_MI: String = "SOS_FROM_MI"
    const val SHOW_TELL_A_FRIEND: String = "SHOW_TELL_A_FRIEND"
    const val MAINTENCEIMAGEURL: String = "MAINTENCEIMAGEURL"
    /**
     * These values are camelCase or snake_case rather than upper case, unlike the constants around
     * them.
     */
    const val COUPONCODE: String = "couponCode"
    const val COUPONSTRACK_ID: String = "couponstrack_id"
    const val notificationMessage: String = "notificationMessage"
    const val subscription: String = "subscription"
    const val notificationTitle: String = "notificationTitle"
    const val TEST_SOURCEFILE: String = "TEST_SOURCEFILE"
    const val HELP_SOURCEFILE: String = "HELP_SOURCEFILE"
    const val CHECKIN_SOURCEFILE: String = "CHECKIN_SOURCEFILE"
    const val TIMER_SOURCEFILE: String = "TIMER_SOURCEFILE"
    const val TIME: String = "TIME"
    const val DISMISSTIMER: String = "DISMISSTIMER"
    const val CANCELTIMER: String = "CANCELTIMER"
    const val CONTACT_ID: String = "CONTACT_ID"
    const val POSITION: String = "POSITION"
    const val MESSAGE: String = "MESSAGE"
    const val IS_FROM_TESTYOURSELF: String = "IS_FROM_TESTYOURSELF"
    /**
     * The value here is "ISFROMNOTIFICATION", not the constant's name, and WORLDPAYSUCCESS below
     * is just "SUCCESS", so searching for these values will not turn up their names.
     */
    const val ShowNotification = "ISFROMNOTIFICATION"
    const val ISOPENFROMNOTIFICATIONCLICK = "ISOPENFROMNOTIFICATIONCLICK"
    const val ISFROMREGISTRATION = "ISFROMREGISTRATION"
    const val ISFROMSETTING = "ISFROMSETTING"
    const val ISHELPFROMTIMER = "ISHELPFROMTIMER"
    const val WORLDPAYSUCCESS = "SUCCESS"
    const val ISBLACKLISTUSER: String = "ISBLACKLISTUSER"
    const val ISFROMPAYMENT_SUCCESS: String = "ISFROMPAYMENT_SUCCESS"
    const val DISCOUNT_SUCCESS: String = "DISCOUNT_SUCCESS"
    const val DISCOUNT: String = "DISCOUNT"
    const val CONTACT: String = "CONTACT"
    const val SETTING_FEATURE: String = "SETTING_FEATURE"
    const val MOBILE: String = "MOBILE"
    const val COUNTRYCODE: String = "COUNTRYCODE"
    const val CONTACT_DETAIL: String = "CONTACT_DETAIL"
    const val COUNTRYLIST: String = "COUNTRYLIST"
    const val AESKEY = "YOUR_AES_KEY"
    const val CONTACT_POSITION = "CONTACT_POSITION"
    const val SELECTED_CONTACTLIST = "SELECTED_CONTACTLIST"



}
