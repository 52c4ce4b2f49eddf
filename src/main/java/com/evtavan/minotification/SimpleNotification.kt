package com.evtavan.minotification

/**
 * Plain holder that bundles a message with its alert category and notification type.
 */
class SimpleNotification(
    val message: String,
    val alertCategory: AlertCategory,
    val notificationType: NotificationType
)
