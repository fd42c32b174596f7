package io.vod.neun

/**
 * The SDK's outside-host settings, set once by PurpleSDK at init and read by the network layer at
 * request time (so a change takes effect on the next request).
 */
object SdkSettings {
    /** Base URL of the back office (config, reseller/DNS, code, MAC key, QR, VPN, ...); ends with '/'. */
    @Volatile
    @JvmField
    var backOfficeUrl: String = ""

    /**
     * Origin -> replacement origin, e.g. "https://checkip.justwatch.com" -> "http://127.0.0.1:8080".
     * HostRedirectInterceptor sends a request whose scheme, host and port match a key to the value's
     * scheme, host and port; path and query are kept.
     */
    @Volatile
    @JvmField
    var hostRedirects: Map<String, String> = emptyMap()

    /** Base URL of the PS-cloud account API (add-device, get-device, ...); ends with '/', "" for none. */
    @Volatile
    @JvmField
    var cloudUrl: String = ""

    /** The signed-in PS-cloud account's token (PurpleSDK.setCloudToken), null when none is signed in. */
    @Volatile
    @JvmField
    var cloudToken: String? = null
}
