package com.evtavan.model

/**
 * Body of WebServicesInterface.addDeviceInfo. Nothing in the app builds one yet,
 * so no fields are mapped.
 */
class DeviceInfoRequestModel
