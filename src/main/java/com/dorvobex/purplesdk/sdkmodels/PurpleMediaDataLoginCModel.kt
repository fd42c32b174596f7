package com.dorvobex.purplesdk.sdkmodels

/**
 * The username and password of the last media-management cloud login.
 */
data class PurpleMediaDataLoginCModel(
    var username: String,
    var password: String
)
