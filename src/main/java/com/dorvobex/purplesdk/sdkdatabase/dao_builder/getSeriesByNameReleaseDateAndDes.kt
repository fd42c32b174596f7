package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

        /**
         * Calls onDbOperation exactly once with temp unchanged, null included, before returning.
         */
        suspend fun getSeriesByNameReleaseDateAndDes(temp: SeriesModel?, onDbOperation: (SeriesModel?)->Unit) {
            onDbOperation(temp)
        }
