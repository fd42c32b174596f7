package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

        /**
         * No favorite filtering happens here; the callback gets temp once.
         */
        suspend fun getSeriesSearchAndSortByFavorite(temp: MutableList<SeriesModel>, onDbOperation: (MutableList<SeriesModel>)->Unit) {
            onDbOperation(temp)
        }
