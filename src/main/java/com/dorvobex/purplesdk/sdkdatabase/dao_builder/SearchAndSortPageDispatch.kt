/*
 * Delivers one page of VOD models to the callback synchronously, without changes.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

internal fun searchAndSortPageDispatch(onDbOperation: (List<VodModel>) -> Unit, result: List<VodModel>) {
    onDbOperation(result)
}
