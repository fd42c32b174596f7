package com.dorvobex.purplesdk.sdkmodels

/**
 * One announcement of the app config; createdAt is its creation time as "yyyy-MM-dd HH:mm:ss".
 */
data class AppAnnounceModel(
    var createdAt: String = ""
)
