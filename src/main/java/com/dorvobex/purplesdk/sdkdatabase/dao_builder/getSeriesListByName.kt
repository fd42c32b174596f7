package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

        /**
         * Forwards temp to onDbOperation once; the list is neither filtered nor reordered here.
         */
        suspend fun getSeriesListByName(temp: List<SeriesModel>, onDbOperation: (List<SeriesModel>)->Unit) {
            onDbOperation(temp)
        }
