package com.dorvobex.purplesdk.sdkmodels

/**
 * The VPN reply handed to SdkCallback.onSdkVpnResponse: the back office's `{"vpn": [...]}`. vpn is
 * null when the reply carries no list.
 */
data class VpnModel(
    val vpn: ArrayList<VPN>? = null,
)
