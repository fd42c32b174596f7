package com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement

/**
 * The body of a cloud bulk favourite add; no code reads its content yet.
 */
class BulkFavouriteRequest
