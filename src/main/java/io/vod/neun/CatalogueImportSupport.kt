package io.vod.neun

import com.dorvobex.purplesdk.dummy_models.SeriesModelDummy
import com.dorvobex.purplesdk.dummy_models.VodModelDummy
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import java.io.InputStream

/** String.valueOf: the text of a value, "null" for null. */
fun stringValue(value: Any?): String = value.toString()

/** String.valueOf: the text of a value, "null" for null. */
fun asText(value: Any?): String = value.toString()

/** The OneStream category id list joined with ','. */
fun ArrayList<*>.joinCategoryIds(): String = LiveChannelMapper.joinCategories(this)

/** The OneStream category id list joined with ','. */
fun categoryIdFrom(ids: ArrayList<*>): String = LiveChannelMapper.joinCategories(ids)

/** Reads the JSON object the parser is on as a VodModelDummy. */
fun JsonParser.readVodModelDummy(): VodModelDummy = ObjectMapper().readValue(this, VodModelDummy::class.java)

/** Builds a VodModel from the Xtream/OneStream movie JSON. */
fun VodModelDummy.toVodModelWithList(loginType: PSLoginType): VodModel =
    VodModel(stream_id = stream_id, name = name, num = num, added = added, rating = rating)

/** Builds a SeriesModel from the Xtream/OneStream series JSON. */
fun fromDummy(dummy: SeriesModelDummy, loginType: PSLoginType): SeriesModel =
    SeriesModel(
        series_id = dummy.series_id, name = dummy.name, num = dummy.num, plot = dummy.plot, genre = dummy.genre,
        releaseDate = dummy.releaseDate, last_modified = dummy.last_modified, rating = dummy.rating,
    )

fun ConnectionInfoModel.getUid(): Long = uid

/** The current playlist under the importers' name (dsAgent.selectedUser()). */
fun PsDataStore.selectedUser(): ConnectionInfoModel = connection

/** Told when SeriesRefreshTask ends. */
fun interface CompletionCallback {
    fun onComplete(error: Any?)
}

/** Runs on the main thread: tells onDone that the series refresh ended (error null on success). */
class SeriesRefreshedAction(private val onDone: CompletionCallback, private val error: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = onDone.onComplete(error)
}

/** The stored lookups SeriesRefreshTask reads before its clears (repository.streams). */
class StoredStreams(private val repository: ConnectionRepository) {
    fun getCategories(connectionId: Long, streamType: PSStreamType, onlyVisible: Boolean): ArrayList<CategoryModel> =
        ArrayList(EntityTable.of(CategoryModel::class.java).readAll(repository.database.query(
            "SELECT * FROM CategoryModel WHERE connectionId = ? AND streamType = ?", arrayOf<Any?>(connectionId, streamType.name))))

    fun getStreamIds(connectionId: Long, streamType: PSStreamType): List<String> = emptyList()

    fun getLiveCategories(connectionId: Long, streamType: PSStreamType): List<String> = emptyList()
}

/** Imports a series reply through SeriesRefreshWorker, the series importer; gives the number of series read. */
object StreamImporter {
    suspend fun importStreams(
        database: PSDatabase, input: InputStream, connectionId: Long, categories: ArrayList<CategoryModel>,
        streamIds: List<String>, liveCategories: List<String>, replaceExisting: Boolean,
    ): Int {
        val text = input.bufferedReader().readText()
        SeriesRefreshWorker(ConnectionRepository(null), replaceExisting, PSLoginType.XSTREAM, text, categories) {}.run()
        return JSONArray(text).length()
    }
}
