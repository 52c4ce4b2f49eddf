package com.evtavan.model

/**
 * Body of WebServicesInterface.checkEmail. Nothing in the app builds one yet,
 * so no fields are mapped.
 */
class SendGridRequestModel
