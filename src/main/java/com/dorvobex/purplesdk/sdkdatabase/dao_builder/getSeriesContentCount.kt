package com.dorvobex.purplesdk.sdkdatabase.dao_builder

/**
 * The callback receives result once, unchanged.
 */
suspend fun getSeriesContentCount(result: Long, onDbOperation: (Long)->Unit) {
    onDbOperation(result)
}
