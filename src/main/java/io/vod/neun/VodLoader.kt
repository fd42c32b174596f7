/*
 * Loads a user's VOD catalogue from a raw JSON response into the local database, then reports
 * success or failure through the callback on the main thread. It first reads the favourites,
 * locked categories and hidden categories for the selected connection. Each parsed item is turned
 * into a VodModel and given its category, favourite, parental-control and hidden flags. Items are
 * written in batches of 5000 through saveModels and saveKeywords, which upsert or insert depending
 * on replaceExisting. The run ends by recording the item count through finishRefresh.
 */
package io.vod.neun

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.databind.ObjectMapper
import com.dorvobex.purplesdk.dummy_models.VodModelDummy
import com.dorvobex.purplesdk.dummy_models.VodResponseWrapper
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSLoadPreference
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSStreamType
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope

/**
 * The class is itself a suspend function type, so an instance can be passed straight to a
 * coroutine launcher; invoke ignores the scope it is given.
 */
internal class VodLoader(
    private val repository: ConnectionRepository,
    private val replaceExisting: Boolean,
    private val loginType: PSLoginType,
    private val rawInput: Any?,
    private val rawDummyInput: Any?,
    private val callback: (Boolean) -> Unit,
    private val categoryModels: ArrayList<CategoryModel>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The form StreamTypeLoginDispatcher starts on the repository's scope (continuation unused). A String body is
     * read as a stream, as the performance path reads rawInput.
     */
    constructor(
        repository: ConnectionRepository, replaceExisting: Boolean, loginType: PSLoginType, rawInput: Any?, rawDummyInput: Any?,
        callback: (Boolean) -> Unit, categoryModels: ArrayList<CategoryModel>, continuation: Any?,
    ) : this(repository, replaceExisting, loginType, (rawInput as? String)?.byteInputStream() ?: rawInput, rawDummyInput, callback, categoryModels)

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        try {
            // Every query and every stored row below is keyed by this uid, so one connection's
            // data never mixes with another's.
            val connectionId = repository.dsAgent.selectedUser().uid
            // A HashSet keeps the per-item favourite check constant time, even for large
            // catalogues.
            val favouritesSet = repository.databaseAgent.favouriteDao().getFavouriteStreamIds(connectionId).toHashSet()
            val lockedCategoryNames = repository.databaseAgent.parentalControlDao().getLockedCategories(connectionId, true)
            val vodModels = ArrayList<VodModel>()
            val keywordsFts = ArrayList<VodKeywordFts>()
            val vodModelDao = repository.databaseAgent.vodDao() as VodModelDao

            // A full reload clears the stored VOD entries and keywords first
            if (!replaceExisting) {
                vodModelDao.deleteAllVod(connectionId)
                vodModelDao.deleteAllVodKeywords(connectionId)
            }

            // Hidden and locked checks compare category names, not ids, so an item that falls back
            // to "Uncategorized" matches only if that exact name is stored.
            val hiddenCategories = repository.databaseAgent.hiddenCategoryDao().getHiddenCategories(connectionId, PSStreamType.VOD)

            // The streaming path is taken only for this pairing; every other case binds the whole
            // response in memory below.
            if (PurpleSDK.performanceType() == PSLoadPreference.PREFER_PERFORMANCE && loginType == PSLoginType.XSTREAM) {
                // Streams the JSON array object by object instead of binding it all at once
                // The parser, and with it the input, is closed on every way out of this path.
                JsonFactory().createParser(rawInput as? InputStream).use { parser ->
                    if (parser.nextToken() != JsonToken.START_ARRAY) {
                        // A body that does not open with an array is reported as a failure, with
                        // nothing saved.
                        launchOnMain { callback.invoke(false) }
                        return
                    }

                    // Counts only items that converted without error, so this total can be lower
                    // than the number of objects in the array.
                    var count = 0
                    // The loop ends at the first token that is not an object start, normally the
                    // array's closing bracket.
                    while (parser.nextToken() == JsonToken.START_OBJECT) {
                        // A failure here skips just this item and the loop moves on to the next
                        // object.
                        try {
                            val dummy = parser.readVodModelDummy()
                            val vodModel = dummy.toVodModelWithList(loginType)
                            val categoryId =
                                if (loginType == PSLoginType.ONESTREAM &&
                                    stringValue(dummy.categories).isNotEmpty() &&
                                    dummy.categories is ArrayList<*>
                                ) {
                                    (dummy.categories as ArrayList<*>).joinCategoryIds()
                                } else {
                                    dummy.category_id.toString()
                                }
                            val categoryModel =
                                categoryModels.firstOrNull { it.categoryId == categoryId }
                            // An empty category id is stored as "0"; any other value, even the
                            // text "null", is kept as it is.
                            vodModel.category_id =
                                categoryId.ifEmpty { "0" }
                            vodModel.connectionId = connectionId
                            // With no matching category, the index falls back to the list size,
                            // for example 10 when there are ten category models.
                            vodModel.default_category_index = categoryModel?.categoryIndex ?: categoryModels.size
                            vodModel.category_name = categoryModel?.categoryName ?: "Uncategorized"
                            // Removing the id means only the first item with a given stream_id is
                            // flagged as a favourite; later duplicates get false.
                            vodModel.favourite = favouritesSet.remove(vodModel.stream_id)
                            vodModel.parental_control = lockedCategoryNames.any { it == vodModel.category_name }
                            vodModel.hidden = hiddenCategories.any { it == vodModel.category_name }
                            count++
                            vodModels.add(vodModel)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Flushing at 5000 bounds memory: 12,000 items are saved as 5000, 5000 and
                        // then 2000 by the final save after the loop.
                        if (vodModels.size >= 5000) {
                            saveModels(vodModelDao, vodModels, connectionId)
                            vodModels.clear()
                        }
                    }

                    saveModels(vodModelDao, vodModels, connectionId)
                    vodModels.clear()

                    // This path collects no keywords, so only the item count is recorded here.
                    finishRefresh(connectionId, count)

                    launchOnMain { callback.invoke(true) }
                    return
                }
            }

            // OneStream responses come from rawInput wrapped in an object with a content list; all
            // other login types read a bare array from rawDummyInput.
            val rawItems = if (loginType == PSLoginType.ONESTREAM) {
                val stream = when (val input = rawInput) {
                    is String -> input.byteInputStream()
                    is InputStream -> input
                    else -> null
                }

                val response = ObjectMapper().readValue(stream, VodResponseWrapper::class.java)
                response.content.toList()
            } else {
                // Input that is neither a stream nor a string gives an empty list, so the run
                // still saves nothing and records a count of 0.
                val parsed = when (val input = rawDummyInput) {
                    is InputStream -> ObjectMapper().readValue(input, Array<VodModelDummy>::class.java)
                    is String -> ObjectMapper().readValue(input.toByteArray(), Array<VodModelDummy>::class.java)
                    else -> emptyArray<VodModelDummy>()
                }
                parsed.toList()
            }

            // Unlike the streaming loop, this loop has no per-item catch, so one bad item sends
            // control to the outer catch and the rest are not processed.
            for (item in rawItems) {
                val vodModel = item.toVodModelWithList(loginType)
                val categoryId =
                    if (loginType == PSLoginType.ONESTREAM &&
                        stringValue(item.categories).isNotEmpty() &&
                        item.categories is ArrayList<*>
                    ) {
                        (item.categories as ArrayList<*>).joinCategoryIds()
                    } else {
                        item.category_id.toString()
                    }
                val categoryModel = categoryModels.firstOrNull { it.categoryId == categoryId }
                vodModel.category_id = categoryId.ifEmpty { "0" }
                vodModel.connectionId = connectionId
                vodModel.default_category_index = categoryModel?.categoryIndex ?: categoryModels.size
                vodModel.category_name = categoryModel?.categoryName ?: "Uncategorized"
                vodModel.favourite = favouritesSet.remove(vodModel.stream_id)
                vodModel.parental_control = lockedCategoryNames.any { it == vodModel.category_name }
                vodModel.hidden = hiddenCategories.any { it == vodModel.category_name }

                if (item.keywords.isNotEmpty()) {
                    // Null names are left out of the joined text, so "Action", null and "Drama"
                    // become "Action, Drama", but each keyword still gets its own FTS row.
                    vodModel.content_keyword = item.keywords.mapNotNull { it.name }.joinToString(", ")
                    item.keywords.forEach { keyword ->
                        keywordsFts.add(
                            VodKeywordFts(
                                connectionId,
                                vodModel.stream_id,
                                keyword.id,
                                keyword.name,
                            )
                        )
                    }
                }
                vodModels.add(vodModel)

                if (vodModels.size >= 5000) {
                    saveModels(vodModelDao, vodModels, connectionId)
                    vodModels.clear()
                }

                // Keywords are flushed on their own threshold because one item can add many
                // keyword rows.
                if (keywordsFts.size >= 5000) {
                    saveKeywords(vodModelDao, keywordsFts)
                    keywordsFts.clear()
                }
            }

            saveModels(vodModelDao, vodModels, connectionId)
            vodModels.clear()
            saveKeywords(vodModelDao, keywordsFts)

            keywordsFts.clear()
            // Records the size of the parsed list, which here equals the number of items
            // processed.
            finishRefresh(connectionId, rawItems.size)

            launchOnMain { callback.invoke(true) }
        } catch (e: Exception) {
            e.printStackTrace()
            launchOnMain { callback.invoke(false) }
        }
    }

    private suspend fun saveModels(
        vodModelDao: VodModelDao,
        vodModels: ArrayList<VodModel>,
        connectionId: Long,
    ) {
        // With replaceExisting the rows are upserted for the connection; otherwise the table was
        // just cleared for this connection, so a plain insert is used.
        if (replaceExisting) vodModelDao.upsertVod(vodModels, connectionId) else vodModelDao.insertVod(vodModels)
    }

    private suspend fun saveKeywords(
        vodModelDao: VodModelDao,
        keywordsFts: ArrayList<VodKeywordFts>,
    ) {
        // Keywords follow the same upsert-or-insert rule as the VOD rows.
        if (replaceExisting) vodModelDao.upsertVodKeywords(keywordsFts) else vodModelDao.insertVodKeywords(keywordsFts)
    }

    private suspend fun finishRefresh(
        connectionId: Long,
        count: Int,
    ) {
        // Writes one refresh record for this connection and the VOD stream type, holding the count
        // passed in.
        RefreshDataModel()
            .apply {
                this.connectionId = connectionId
                streamType = PSStreamType.VOD
                this.count = count
            }.let { repository.databaseAgent.refreshDataDao().insertRefreshData(it) }
    }
}
