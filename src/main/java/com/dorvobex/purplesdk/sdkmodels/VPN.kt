package com.dorvobex.purplesdk.sdkmodels

/**
 * One VPN entry of the list a VPN request delivers; no code reads its content yet.
 */
class VPN
