package com.dorvobex.purplesdk.sdkdatabase.dao_builder

        /**
         * Temp is non-null here, so the callback never receives null, despite accepting Long?.
         */
        suspend fun getSeriesContentCount(temp: Long, onDbOperation: (Long?)->Unit) {
            onDbOperation(temp)
        }
