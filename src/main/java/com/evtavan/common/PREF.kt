/*
 * Holds the string constants the app uses as key names, gathered in one object so every reader and
 * writer of an entry refers to the same text. Each is a const val, so Kotlin inlines the literal
 * at every use site at compile time. Changing a value therefore affects only code recompiled
 * against it, and anything already saved or compared under the old text will no longer match
 * through the constant. Most values repeat their constant's name, but several do not, and those
 * must be kept exactly as written.
 */
package com.evtavan.common

/**
 * When adding a key, choose a string no other constant here already uses. Two constants with equal
 * text would read and overwrite the same entry even though their names differ.
 */
object PREF {
        /**
         * Callers should use these names rather than retyping the literals, because only the
         * constant ties every use of an entry to one spelling.
         */
        const val PREF_FIRSTNAME = "PREF_FIRSTNAME"
        const val PREF_LASTNAME = "PREF_LASTNAME"
        const val PREF_REFERRAL_CODE = "PREF_REFERRAL_CODE"
        const val PREF_USERNAME = "PREF_USERNAME"
        const val PREF_PARAM = "PREF_PARAM"
        const val PREF_UID = "PREF_UID"
        const val PREF_ACCOUNT_ID = "PREF_ACCOUNT_ID"
        const val PREF_PREDEFINE_VOICE_TEXT = "PREF_PREDEFINE_VOICE_TEXT"
        const val PREF_ALEXA_ACCESSTOKEN = "PREF_ALEXA_ACCESSTOKEN"
        const val PREF_ALEXA_REFRESHTOKEN = "PREF_ALEXA_REFRESHTOKEN"
        const val PREF_ALEXA_ENDPOINT = "PREF_ALEXA_ENDPOINT"
        const val PREF_ISO_NUMBER = "PREF_ISO_NUMBER"
        const val PREF_COUNTRYCODE = "PREF_COUNTRYCODE"
        const val PREF_ACTIVE_STATE = "PREF_ACTIVE_STATE"
        const val PREF_DISABLE_STATE = "PREF_DISABLE_STATE"
        /**
         * From here the value drops the PREF_ prefix, and for the next two constants it also
         * differs from the rest of the name. The constant's name and its stored text therefore
         * cannot be assumed to match.
         */
        const val PREF_CURRENT_STATE = "CURRENT_STATE"
        const val PREF_GIVEN_TIME = "GIVENTIME"
        const val PREF_TIME = "TIME"
        const val PREF_EXPIREDATE = "PREF_EXPIREDATE"
        const val PREF_DEVICEID = "PREF_DEVICEID"
        /**
         * The letters of this value differ from the constant's name. Code should refer to it only
         * through PREF_PAUSE_BUTTON_TAG and leave the string as it is, since editing it would
         * detach whatever is already kept under the current text.
         */
        const val PREF_PAUSE_BUTTON_TAG = "PUASEBUTTONTAG"
        /**
         * Here too the string is not the constant's name: it is shorter and has no PREF_ prefix.
         */
        const val PREF_STARTBUTTON = "STARTBUTTONTAG"
        const val PREF_COUNTRYCODENUMBER = "PREF_COUNTRYCODENUMBER"
        const val PREF_PAYM_NUMBER = "PREF_PAYM_NUMBER"
        const val PREF_EMAIL = "PREF_EMAIL"
        const val PREF_VERSIONCODE = "PREF_VERSIONCODE"
        const val PREF_ISREGISTER = "PREF_ISREGISTER"
        const val PREF_DIALOGTYPE = "PREF_DIALOGTYPE"
        const val PREF_ISFIRSTTIME = "PREF_ISFIRSTTIME"
        const val PREF_APP_FEATURE = "PREF_APP_FEATURE"
        const val PREF_HAS_NEW_FEATURE = "PREF_HAS_NEW_FEATURE"
        const val PREF_IS_SHOW_NEW_FEATURE_POPUP = "PREF_IS_SHOW_NEW_FEATURE_POPUP"
        const val PREF_CONFERENCE_ROOM = "PREF_CONFERENCE_ROOM"
        const val PREF_LANGUAGE = "PREF_LANGUAGE"
        const val PREF_AWSKEY = "PREF_AWSKEY"
        const val PREF_AWSSECERET = "PREF_AWSSECERET"
        const val PREF_AWSBUCKET = "PREF_AWSBUCKET"
        const val PREF_TIMER_NEWTIME = "PREF_TIMER_NEWTIME"
        /**
         * The explicit String type used from here on changes nothing. A const val initialised with
         * a string literal already has type String, so both styles compile to the same constant.
         */
        const val PREF_ISSETTELEMENTENABLE: String = "PREF_ISSETTELEMENTENABLE"
        const val PREF_SETTELEMENT_CURRENCY: String = "PREF_SETTELEMENT_CURRENCY"
        const val PREF_ALERT_MESSAGE: String = "PREF_ALERT_MESSAGE"
        const val PREF_TEST_MESSAGE: String = "PREF_TEST_MESSAGE"
        const val PREF_HELP_SAVE_MESSAGE: String = "PREF_HELP_SAVE_MESSAGE"
        const val PREF_CHECKIN_SAVE_MESSAGE: String = "PREF_CHECKIN_SAVE_MESSAGE"
        const val PREF_TIMER_SAVE_MESSAGE: String = "PREF_TIMER_SAVE_MESSAGE"
        const val PREF_BSL_999: String = "PREF_BSL_999"
        const val PREF_ISSHOWWEARMESSAGE: String = "PREF_ISSHOWWEARMESSAGE"
        /**
         * PREF_OLD_APP_VERSION, PREF_OLD_VERSIO_NCODE and PREF_VERSIONCODE are three distinct
         * strings, so each names its own entry and none is an alias of another.
         */
        const val PREF_OLD_APP_VERSION: String = "PREF_OLD_APP_VERSION"
        const val PREF_GCM_REG_ID: String = "PREF_GCM_REG_ID"
        const val PREF_FAQ: String = "PREF_FAQ"
        const val PREF_HOW_IT_WORKS: String = "PREF_HOW_IT_WORKS"
        const val PREF_OLD_VERSIO_NCODE: String = "PREF_OLD_VERSIO_NCODE"
        const val PREF_TERM_CONDITION: String = "PREF_TERM_CONDITION"
        const val PREF_PRIVACY_POLICY: String = "PREF_PRIVACY_POLICY"
        const val PREF_TELL_FRIEND_SHARE_MESSAGE: String = "PREF_TELL_FRIEND_SHARE_MESSAGE"
        const val PREF_TOTAL_ALERT: String = "PREF_TOTAL_ALERT"
        const val PREF_TOTAL_ALERT_MSG: String = "PREF_TOTAL_ALERT_MSG"
        const val PREF_DEVICETYPE: String = "PREF_DEVICETYPE"
        /**
         * This is the only lower-case value in the object. String comparison in Kotlin is
         * case-sensitive, so an upper-case spelling would name a different entry.
         */
        const val PREF_DEVICE_NAME: String = "device_name"
        /**
         * The value has no PREF_ prefix, unlike most neighbouring keys.
         */
        const val PREF_ISSERVICESTART = "ISSERVICESTART"
        const val PREF_IS_URL_SHORTEN_FIREBASE = "PREF_IS_URL_SHORTEN_FIREBASE"
        const val PREF_TELL_MSG: String = "PREF_TELL_MSG"
        const val PREF_ISCHECKIN_VISITED: String = "PREF_ISCHECKIN_VISITED"
        const val PREF_SHOWUPDATE_IGNORECOUNT: String = "PREF_SHOWUPDATE_IGNORECOUNT"
        /**
         * The value carries a suffix the constant's name lacks, while PREF_ALARMHELPID and
         * PREF_ALARMDISABLEID below keep the usual pattern. Changing either spelling alters which
         * entry the constant names.
         */
        const val PREF_ALARMID: String = "ALARMID_MOBILE"
        const val PREF_ALARMHELPID: String = "PREF_ALARMHELPID"
        const val PREF_SHOWTUTORIAL: String = "PREF_SHOWTUTORIAL"
        const val PREF_SHOWADDCONTACTHINT: String = "PREF_SHOWADDCONTACTHINT"
        const val PREF_COUNT_INSTANCE: String = "PREF_COUNT_INSTANCE"
        const val PREF_CONTACT: String = "PREF_CONTACT"
        const val PREF_ALARMDISABLEID: String = "PREF_ALARMDISABLEID"
        const val PREF_ALARMDISABLETIME: String = "PREF_ALARMDISABLETIME"
        const val PREF_ACTION: String = "PREF_ACTION"
        const val PREF_CONTACTWITHCOUNTRYCODE: String = "PREF_CONTACTWITHCOUNTRYCODE"
        const val PREF_EMERGANCY_CONTACT: String = "PREF_EMERGANCY_CONTACT"
        const val PREF_DEFAULT_EMERGENCY_CONTACT: String = "PREF_DEFAULT_EMERGENCY_CONTACT"
        const val PREF_DONT_SHOW_RESTORE_PURCHASE: String = "PREF_DONT_SHOW_RESTORE_PURCHASE"
        const val PREF_CHECKAUTOVERIFY: String = "PREF_CHECKAUTOVERIFY"
        const val PREF_TELL_FRIEND_MESSAGE: String = "PREF_TELL_FRIEND_MESSAGE"
        const val PREF_CUSTOMER_REFRENCE = "PREF_CUSTOMER_REFRENCE"
        const val PREF_SOS_CALLNUMBER = "PREF_SOS_CALLNUMBER"
        const val PREF_INVITE_MESSAGE = "PREF_INVITE_MESSAGE"
        const val PREF_TIMER_SCREEN_IMAGE = "PREF_TIMER_SCREEN_IMAGE"
        const val PREF_HELP_SCREEN_IMAGE = "PREF_HELP_SCREEN_IMAGE"
        const val PREF_CHECKIN_SCREEN_IMAGE = "PREF_CHECKIN_SCREEN_IMAGE"
        const val PREF_TELL_SHOW = "PREF_TELL_SHOW"
        const val PREF_TELL_CODE = "PREF_TELL_CODE"
        const val PREF_SHOW_REVIEWDIALOG = "PREF_SHOW_REVIEWDIALOG"
        const val PREF_SHOW_REVIEWDIALOGCOUNT = "PREF_SHOW_REVIEWDIALOGCOUNT"
        const val PREF_REVIEW_GIVEN = "PREF_REVIEW_GIVEN"
        const val PREF_IS_HELP_SEND = "PREF_IS_HELP_SEND"
        const val PREF_IS_PAID_USER = "PREF_IS_PAID_USER"
        /**
         * These three timer keys use prefix-less values, unlike PREF_TIMER_NEWTIME and
         * PREF_TIMER_SAVE_MESSAGE, which keep PREF_. Code must not build these keys by joining
         * "PREF_" with a suffix.
         */
        const val PREF_TIMER_HOUR = "TIMER_HOUR"
        const val PREF_TIMER_MIN = "TIMER_MIN"
        const val PREF_TIMER_SEC = "TIMER_SEC"
        const val PREF_CONFERENCE_COUNT = "PREF_CONFERENCE_COUNT"
        const val PREF_IS_SOS_TESTED = "PREF_IS_SOS_TESTED"
        const val PREF_PURCHASE_SUCCESS = "PREF_PURCHASE_SUCCESS"
        const val PREF_CONFERENCE_DOMAIN = "PREF_CONFERENCE_DOMAIN"
        const val PREF_CONFERENCE_URL = "PREF_CONFERENCE_URL"
        const val PREF_CONFERENCE_MAINTENANCE_URL = "PREF_CONFERENCE_MAINTENANCE_URL"
        const val PREF_SETTING_AUTOCALL_SYNC = "PREF_SETTING_AUTOCALL_SYNC"
        const val PREF_SETTING_AUTOCALL_BSL999_SYNC = "PREF_SETTING_AUTOCALL_BSL999_SYNC"
        const val PREF_SETTING_DISABLE_LOCK_SYNC = "PREF_SETTING_DISABLE_LOCK_SYNC"
        const val PREF_SETTING_POWER_BUTTON = "PREF_SETTING_POWER_BUTTON"
        const val PREF_SETTING_QUICK_ACCESS = "PREF_SETTING_QUICK_ACCESS"
        const val PREF_SETTING_SAY_MYNAME = "PREF_SETTING_SAY_MYNAME"
        const val PREF_SETTING_VOICE_ASSIST = "PREF_SETTING_VOICE_ASSIST"
        const val PREF_SETTING_VOICE_INTERACTION_SEND_WITHOUT_ASK = "PREF_SETTING_VOICE_INTERACTION_SEND_WITHOUT_ASK"
        const val PREF_SETTING_SHOW_CALL_BUTTON = "PREF_SETTING_SHOW_CALL_BUTTON"
        const val PREF_PAYMENT_TYPE = "PREF_PAYMENT_TYPE"
        const val PREF_BUSINESS_USER = "PREF_BUSINESS_USER"
        const val PREF_PRODUCT_ID = "PREF_PRODUCT_ID"
        const val PREF_AUTH_USER_ID = "PREF_AUTH_USER_ID"
        const val PREF_SHOW_COUNTDOWN = "PREF_SHOW_COUNTDOWN"
        const val PREF_SAVE_AMOUNT = "PREF_SAVE_AMOUNT"
        const val PREF_MEMBER_COUNT = "PREF_MEMBER_COUNT"
        const val PREF_SHOW_FEEDBACK: String = "PREF_SHOW_FEEDBACK"
        const val PREF_IS_UPDATE_FCM: String = "PREF_IS_UPDATE_FCM"
        const val PREF_SHOW_LOCATION_SHARING_POPUP = "PREF_SHOW_LOCATION_SHARING_POPUP"
        const val PREF_PAIRED_MI_DEVICE_ADDRESS = "PREF_PAIRED_MI_DEVICE_ADDRESS"
        const val PREF_PAIRED_MI_DEVICE_NAME = "PREF_PAIRED_MI_DEVICE_NAME"
        const val PREF_MI_TAP_COUNT = "PREF_MI_TAP_COUNT"

        const val PREF_ALLOW_API_SECURITY = "PREF_ALLOW_API_SECURITY"
        const val PREF_SETTING_LIVE_LOCATION = "PREF_SETTING_LIVE_LOCATION"
        const val PREF_SETTING_LIVE_LOCATION_TIME = "PREF_SETTING_LIVE_LOCATION_TIME"
        const val PREF_REQUIRED_UPDATE_LANGUAGE = "PREF_REQUIRED_UPDATE_LANGUAGE"
        const val PREF_TELL_TEXT = "PREF_TELL_TEXT"
        const val PREF_APP_OPEN_COUNT = "PREF_APP_OPEN_COUNT"
        const val PREF_IS_RESET_NOTIFICATION_CHANNEL = "PREF_IS_RESET_NOTIFICATION_CHANNEL"
        const val PREF_LOCATION = "PREF_LOCATION"
        const val PREF_SETTING_SHOW_VOICE_ASSIST = "PREF_SETTING_SHOW_VOICE_ASSIST"
        const val PREF_SETTING_DEFUALT_AUTOCALL_OPTION = "PREF_SETTING_DEFUALT_AUTOCALL_OPTION"
        const val PREF_IS_UNDER_MAINTENCE = "PREF_IS_UNDER_MAINTENCE"
        /**
         * The value omits the PREF_ prefix, while the related PREF_IS_UNDER_MAINTENCE above keeps
         * it. They are separate entries, not one flag under two names.
         */
        const val PREF_IS_CONFERENCE_UNDER_MAINTENANCE = "IS_CONFERENCE_UNDER_MAINTENANCE"
        const val PREF_CONFERENCE_ENDCALLBACK = "PREF_CONFERENCE_ENDCALLBACK"
        const val PREF_ENABLE_VIDEO_CONFERENCE = "PREF_ENABLE_VIDEO_CONFERENCE"
        const val PREF_SETTING_VIDEO_CONFERENCE = "PREF_SETTING_VIDEO_CONFERENCE"
        const val PREF_SHORTEN_URL = "PREF_SHORTEN_URL"
        const val PREF_SUBSCRIPTION = "PREF_SUBSCRIPTION"
        const val PREF_IS_SOSCONTACT_REMINDER_START = "PREF_IS_SOSCONTACT_REMINDER_START"
        const val PREF_SHOWWEARINFO = "PREF_SHOWWEARINFO"
        const val PREF_FLURRY_INIT_COMPLETE = "PREF_FLURRY_INIT_COMPLETE"
        const val PREF_SHOW_UPGRADE_SCREEN = "PREF_SHOW_UPGRADE_SCREEN"
        const val PREF_SHOW_INVITE_BANNER = "PREF_SHOW_INVITE_BANNER"
        const val PREF_PURCHASE_TOKEN = "PREF_PURCHASE_TOKEN"
        const val PREF_TELL_LINK = "PREF_TELL_LINK"
        const val PREF_TELL_H1 = "PREF_TELL_H1"
        const val PREF_TELL_H2 = "PREF_TELL_H2"
        const val PREF_TELL_P1 = "PREF_TELL_P1"
        const val PREF_TELL_P2 = "PREF_TELL_P2"
        const val PREF_AUTODIAL_CONTACT = "PREF_AUTODIAL_CONTACT"
        const val PREF_CHECKIN_MESSAGE = "PREF_CHECKIN_MESSAGE"
        const val PREF_SETTING_REMOTE_TRIGGER_SYNC = "PREF_SETTING_REMOTE_TRIGGER_SYNC"
        const val PREF_SHOW_CHECKIN_INSTRUCTION = "PREF_SHOW_CHECKIN_INSTRUCTION"
        const val PREF_SHOW_CONFERENCE_POPUP = "PREF_SHOW_CONFERENCE_POPUP"
        const val PREF_SHOW_MAX_VIDEO_WARNING = "PREF_SHOW_MAX_VIDEO_WARNING"
        const val PREF_TEST_SCREEN_IMAGE = "PREF_TEST_SCREEN_IMAGE"
        const val PREF_TIMER_MESSAGE = "PREF_TIMER_MESSAGE"
}
