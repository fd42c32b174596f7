/*
 * Declares the chainable listener setters that every device request builder offers; each one
 * returns the builder.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.purplesync.builders

import com.dorvobex.purplesdk.sdkmodels.PSCloudError

interface PCloudDeviceRequestBuilder {
   fun onSuccessResponse(listener: (Int, Any?) -> Unit): PCloudDeviceRequestBuilder
   fun onErrorResponse(listener: (PSCloudError) -> Unit): PCloudDeviceRequestBuilder
}
