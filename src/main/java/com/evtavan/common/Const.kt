package com.evtavan.common

import com.evtavan.model.CoutryResponseModel

/**
 * Constants shared by the phone and the watch: the data-layer keys and flags (the phone's
 * DataLayerListenerService reads the same values as literals), preference keys of the watch,
 * timer lengths, server codes and the app's view and payment types.
 */
object Const {

    const val TAG = "MySOS"

    // Watch <-> phone data layer: broadcast actions, intent extras and DataMap keys.
    const val BUTTON_KEY = "com.mysos.buttonkey"
    const val BUTTON_STATE = "BUTTONSTATE"
    const val BUTTON_STATE_KEY = "com.mysos.buttonstate"
    const val BUTTON_STATEFLAG = "BUTTONSTATEFLAG"
    const val CALLHELPRECEIVER = "CALLHELPRECEIVER"
    const val COUNT_KEY = "com.mysos.count"
    const val REGISTER_STATE = "com.mysos.registerstate"
    const val REGISTER_CHECK_KEY = "com.mysos.registercheck"
    const val REGISTER_KEY = "com.mysos.register"
    const val IS_REGISTER_KEY = "com.mysos.isregister"

    // Flags sent with BUTTON_STATEFLAG: 1 active, 2 cancelled, 3 locked after a send.
    const val ACTIVESOS = 1
    const val DIACTIVESOS = 2
    const val STARTDISABLESOS = 3

    // Button states sent with BUTTON_STATE_KEY, as Utils.updateAppWidgetStatus reads them.
    const val BLUE_BUTTON = 1
    const val GREEN_BUTTON = 3
    const val PINK_BUTTON = 4

    // Watch preference keys.
    const val ISREGISTER = "ISREGISTER"
    const val ISSHOWWEARINFORMATION = "ISSHOWWEARINFORMATION"
    const val ISALARMDISABLE = "ISALARMDISABLE"
    const val CANCELSOS = "CANCELSOS"
    const val ALARMID = "ALARMID"
    const val ALARMDISABLEID = "ALARMDISABLEID"
    const val TIMER = "TIMER"

    // Timer lengths in milliseconds, as the phone's SOS button uses them.
    const val STARTSOS_TIMER = 2000L
    const val STOPSOS_TIMER = 2000L
    const val DISABLESOS_TIMER = 12000
    const val CANCELSOS_TIMER = 120000

    // When true, SMS and calls go to the test number instead of the user's contacts.
    const val ISDEVLOPERTEST = false
    const val TESTING_PHHONE_NUMBER_SMS = ""

    // Server httpcode values.
    const val FORCE_UPDATE = 426
    const val BLACKLIST_FORCE_LOGOUT = 423

    // Broadcast actions for the SOS screen.
    const val ACTION_BUTTON_ENABLE = "com.evtavan.ACTION_BUTTON_ENABLE"
    const val ACTION_REFRESH_LABEL = "com.evtavan.ACTION_REFRESH_LABEL"
    const val ACTION_GOOGLE_ASSIST_ACTIVE = "com.evtavan.ACTION_GOOGLE_ASSIST_ACTIVE"
    const val ACTION_GRANT_AUDIO_PERMISSION_FROM_SETTING = "com.evtavan.ACTION_GRANT_AUDIO_PERMISSION_FROM_SETTING"

    // Countries the service is available in, as the server last listed them.
    var availCountryList: ArrayList<CoutryResponseModel> = ArrayList()

    enum class BUTTON_STATE_ENUM(val state: Int) {
        NORMAL(1), ACTIVE(2), LOCKED(3)
    }

    enum class PAYMENT_TYPE(val type: String) {
        INAPP("inapp"), WORLDPAY("worldpay"), ALL("all")
    }

    enum class UPGRADE_VIEW_TYPE(val type: Int) {
        TYPE_MOST_POPULAR(1), TYPE_NORMAL(0)
    }

    enum class VIEW_TYPE(val type: Int) {
        TYPE_UPGRADE(1), TYPE_CONTACT(0)
    }

    enum class ISPAIDUSER(val type: Int) {
        UNPAID(0)
    }
}
