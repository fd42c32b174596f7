package com.dorvobex.purplesdk.sdkrequest.cloudsync.purplesync.builders

import com.dorvobex.purplesdk.sdkmodels.PSCloudError

/**
 * Declares chainable listener setters for login requests; a success delivers an Int code and a
 * String.
 */
interface PCloudLoginRequestBuilder {
   fun onSuccessResponse(listener: (Int, String) -> Unit): PCloudLoginRequestBuilder
   fun onErrorResponse(listener: (PSCloudError) -> Unit): PCloudLoginRequestBuilder
}
