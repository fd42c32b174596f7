package com.dorvobex.purplesdk.sdkrequest.builders

import com.dorvobex.purplesdk.sdkmodels.PSError

/**
 * This is the Builder Interface that All Login Builders return
 */
interface PSLoginRequestBuilder {
    /**
     * This method return the error if any available used this method as callback
     * @param error callback with [PSError] and return [Unit]
     */
    fun onError(error: (PSError) -> Unit): PSLoginRequestBuilder

    /**
     * This method returns [Int] Value based on type used this method as callback
     * @param callback callback with [Int] and return [Unit]
     */
    fun onResponse(callback: (Int) -> Unit): PSLoginRequestBuilder

    /**
     * This method marks the profile as the default profile
     */
    fun setAsDefaultProfile(): PSLoginRequestBuilder
}
