package com.evtavan.model

/**
 * Body of WebServicesInterface.futureSubscription. Nothing in the app builds one yet,
 * so no fields are mapped.
 */
class FutureSubscriptionRequest
