/*
 * Hands a count result straight to the callback, synchronously and unchanged.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

internal fun searchAndSortCountDispatch(
    onDbOperation: (Long) -> Unit,
    result: Long
) {
    onDbOperation(result)
}
