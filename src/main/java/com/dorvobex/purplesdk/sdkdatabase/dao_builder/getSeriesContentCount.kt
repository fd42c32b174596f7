package com.dorvobex.purplesdk.sdkdatabase.dao_builder

        /**
         * The callback receives temp once, unchanged.
         */
        suspend fun getSeriesContentCount(temp: Long, onDbOperation: (Long)->Unit) {
            onDbOperation(temp)
        }
