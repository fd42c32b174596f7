/*
 * Passes the VodModel list to the callback once, synchronously and unchanged, even when it is
 * empty.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

internal fun deliverMovieListByName(
    onDbOperation: (List<VodModel>) -> Unit,
    result: List<VodModel>,
) {
    onDbOperation(result)
}
