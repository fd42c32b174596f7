/*
 * Hands random VodModel results to the callback, replacing a null result.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

internal fun deliverRandomMovies(
    onDbOperation: (List<VodModel>) -> Unit,
    result: List<VodModel>?,
) {
    // A null result becomes emptyList(), so the callback never receives null.
    onDbOperation(result ?: emptyList())
}
