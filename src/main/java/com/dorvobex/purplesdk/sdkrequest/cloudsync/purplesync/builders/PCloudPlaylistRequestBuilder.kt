package com.dorvobex.purplesdk.sdkrequest.cloudsync.purplesync.builders

import com.dorvobex.purplesdk.sdkmodels.PSCloudError

/**
 * Declares chainable listener setters for playlist requests; a success delivers an Int code and
 * optional data.
 */
interface PCloudPlaylistRequestBuilder {
   fun onSuccessResponse(listener: (Int, Any?) -> Unit): PCloudPlaylistRequestBuilder
   fun onErrorResponse(listener: (PSCloudError) -> Unit): PCloudPlaylistRequestBuilder
}
