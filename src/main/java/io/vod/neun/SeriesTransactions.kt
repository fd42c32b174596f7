package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

// The inserts SeriesDaoImpl runs inside RoomDatabase.withTransaction (suspend only because it passes
// the transaction's Continuation; each runs at once).

private val seriesTable = EntityTable.of(SeriesModel::class.java)

suspend fun insertKeywordFts(dao: SeriesDaoImpl, keywordFts: SeriesKeywordFts) {
    EntityTable.of(SeriesKeywordFts::class.java).insertAll(dao.db, listOf(keywordFts))
}

suspend fun insertSeriesBatch(dao: SeriesDaoImpl, seriesList: List<SeriesModel>) {
    seriesTable.insertAll(dao.db, seriesList)
}

/**
 * Writes the series into the connection: a series whose series_id the connection already holds
 * replaces that row and keeps its uid, any other is added.
 */
suspend fun insertSeries(dao: SeriesDaoImpl, series: SeriesModel, connectionId: Long) {
    series.connectionId = connectionId
    dao.db.query(
        "SELECT uid FROM SeriesModel WHERE connectionId = ? AND series_id = ?",
        arrayOf<Any?>(connectionId, series.series_id),
    ).use { if (it.moveToFirst()) series.uid = it.getLong(0) }
    seriesTable.insertAll(dao.db, listOf(series))
}

suspend fun insertSeriesBatchForConnection(dao: SeriesDaoImpl, seriesList: List<SeriesModel>, connectionId: Long) {
    seriesList.forEach { insertSeries(dao, it, connectionId) }
}
