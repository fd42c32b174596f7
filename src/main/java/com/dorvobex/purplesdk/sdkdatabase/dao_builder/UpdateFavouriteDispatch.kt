/*
 * Invokes the given callback at once on the calling thread, with no arguments.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

internal fun updateFavouriteDispatch(onDbOperation: () -> Unit) {
    onDbOperation.invoke()
}
