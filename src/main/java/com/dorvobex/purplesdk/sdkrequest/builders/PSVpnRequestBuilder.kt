package com.dorvobex.purplesdk.sdkrequest.builders

import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.VPN

/**
 * Vpn Data Request Builder
 */
interface PSVpnRequestBuilder {
    /**
     * This method return the error if any available used this method as callback
     * @param error callback with [PSError] and return [Unit]
     */
    fun onError(error: (PSError) -> Unit): PSVpnRequestBuilder
    /**
     * The list is nullable, so callers must handle null as well as an empty list.
     */
    fun onResponse(callback: (ArrayList<VPN>?) -> Unit): PSVpnRequestBuilder
}
