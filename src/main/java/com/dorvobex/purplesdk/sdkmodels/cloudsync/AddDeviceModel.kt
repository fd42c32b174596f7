package com.dorvobex.purplesdk.sdkmodels.cloudsync

import com.google.gson.annotations.SerializedName

/**
 * The body of a PS-cloud add-device call, sent as JSON: the device's title (the API's
 * error replies name `device_title`) and its MAC address.
 */
data class AddDeviceModel(
    @SerializedName("device_title")
    var deviceTitle: String? = null,

    @SerializedName("mac_address")
    var macAddress: String? = null
)
