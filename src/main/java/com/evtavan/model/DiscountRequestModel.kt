package com.evtavan.model

/**
 * Body of WebServicesInterface.applyDiscount. Nothing in the app builds one yet,
 * so no fields are mapped.
 */
class DiscountRequestModel
