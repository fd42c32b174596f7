/*
 * Rebuilds the series data for the current connection from an input stream. It first fetches the
 * existing categories, stream ids and live categories, then clears the stored series and series
 * categories. Next it imports the stream together with those three lookups and records the
 * imported count as a refresh entry. Finally it signals completion through launchOnMain.
 */
package io.vod.neun

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import java.io.InputStream

internal class SeriesRefreshTask(
    private val repository: ConnectionRepository,
    private val inputStream: InputStream,
    private val onDone: CompletionCallback,
) {
    /**
     * No step is wrapped in a try block, so an exception in any lookup, clear, import or insert
     * propagates to the caller and onDone is never signalled.
     */
    suspend fun run() {
        val categories = repository.streams.getCategories(
            repository.account.connection.getUid(),
            PSStreamType.SERIES,
            false,
        )
        val streamIds = repository.streams.getStreamIds(
            repository.account.connection.getUid(),
            PSStreamType.SERIES,
        )
        val liveCategories = repository.streams.getLiveCategories(
            repository.account.connection.getUid(),
            PSStreamType.SERIES,
        )
        repository.database.seriesDao().clearSeries(
            repository.account.connection.getUid(),
        )
        repository.database.seriesDao().clearSeriesCategories(
            repository.account.connection.getUid(),
        )
        val count = StreamImporter.importStreams(
            repository.database,
            inputStream,
            repository.account.connection.getUid(),
            categories,
            streamIds,
            liveCategories,
            false,
        )
        // The stored count is the value returned by importStreams above, tagged with this
        // connection's uid and the series stream type.
        repository.database.refreshDataDao().insert(
            RefreshDataModel().apply {
                this.connectionId = repository.account.connection.getUid()
                this.streamType = PSStreamType.SERIES
                this.count = count
            },
        )
        launchOnMain(SeriesRefreshedAction(onDone, null))
    }
}
