package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

        /**
         * No favorite filtering happens here; the callback gets temp once, null included.
         */
        suspend fun getSeriesSearchAndSortByFavorite(temp: List<SeriesModel>?, onDbOperation: (List<SeriesModel>?)->Unit) {
            onDbOperation(temp)
        }
