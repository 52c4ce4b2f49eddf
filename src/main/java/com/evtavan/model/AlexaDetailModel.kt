package com.evtavan.model

/**
 * Body of WebServicesInterface.getAlexaDetail. Nothing in the app builds one yet,
 * so no fields are mapped.
 */
class AlexaDetailModel
