package com.dorvobex.purplesdk.sdkmodels

/**
 * The VPN reply handed to SdkCallback.onSdkVpnResponse; no code reads its content yet.
 */
class VpnModel
