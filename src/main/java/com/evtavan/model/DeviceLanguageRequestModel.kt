package com.evtavan.model

/**
 * Body of WebServicesInterface.saveDeviceIVRLanguage. Nothing in the app builds one yet,
 * so no fields are mapped.
 */
class DeviceLanguageRequestModel
