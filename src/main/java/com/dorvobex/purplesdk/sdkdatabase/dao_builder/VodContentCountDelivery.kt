/*
 * Forwards the Long count to the callback once, unchanged, including zero.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

internal fun deliverVodContentCount(
    onDbOperation: (Long) -> Unit,
    result: Long,
) {
    onDbOperation(result)
}
