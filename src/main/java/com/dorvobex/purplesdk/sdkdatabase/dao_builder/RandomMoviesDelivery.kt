package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

internal fun deliverRandomMovies(
    onDbOperation: (List<VodModel>) -> Unit,
    temp: List<VodModel>?,
) {
    // A null result becomes an empty list, so the callback never receives null.
    onDbOperation(temp ?: emptyList())
}
