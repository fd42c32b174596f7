/*
 * Passes a finished list of VOD models to the caller's callback synchronously and unchanged.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

internal fun searchAndSortCategoryDispatch(
    onDbOperation: (List<VodModel>) -> Unit,
    result: List<VodModel>
) {
    onDbOperation(result)
}
