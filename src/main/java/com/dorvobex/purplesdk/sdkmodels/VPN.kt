package com.dorvobex.purplesdk.sdkmodels

/**
 * One VPN server of the list a VPN request delivers (PSVpnRequest, back office `GET vpn`): its name
 * and country as the app lists them, the URL of its OpenVPN configuration, and the credentials that
 * configuration asks for (null when it needs none).
 */
data class VPN(
    val name: String? = null,
    val country: String? = null,
    val config_url: String? = null,
    val username: String? = null,
    val password: String? = null,
)
