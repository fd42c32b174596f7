package com.dorvobex.purplesdk.sdkrequest.builders

import com.dorvobex.purplesdk.sdkmodels.PSError

/**
 * Fetch Data Request Builder
 */
interface PSFetchDataRequestBuilder {
    /**
     * This method return the error if any available used this method as callback
     * @param error callback with [PSError] and return [Unit]
     */
    fun onError(error: (PSError) -> Unit): PSFetchDataRequestBuilder

    /**
     * Returns the builder itself, so both callbacks can be set in one chain.
     */
    fun onResponse(callback: (Int) -> Unit): PSFetchDataRequestBuilder

}
