package com.dorvobex.purplesdk.sdkrequest.builders

import com.dorvobex.purplesdk.sdkmodels.PSError

/**
 * Auth Data Request Builder
 */
interface PSAuthRequestBuilder {
    /**
     * This method return the error if any available used this method as callback
     * @param error callback with [PSError] and return [Unit]
     */
    fun onError(error: (PSError) -> Unit): PSAuthRequestBuilder

    /**
     * Returns the builder itself, so onError and onResponse can be chained.
     */
    fun onResponse(callback: (Int) -> Unit): PSAuthRequestBuilder
}
