package com.dorvobex.purplesdk.sdkmodels

/**
 * One announcement of the app config: createdAt is its creation time as "yyyy-MM-dd HH:mm:ss"; title and
 * message are its text.
 */
data class AppAnnounceModel(
    var createdAt: String = "",
    var title: String = "",
    var message: String = ""
)
