package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

        /**
         * Hands temp to onDbOperation once, unchanged; a null temp arrives as null.
         */
        suspend fun getSeriesBySeriesId(temp: SeriesModel?, onDbOperation: (SeriesModel?)->Unit) {
            onDbOperation(temp)
        }
