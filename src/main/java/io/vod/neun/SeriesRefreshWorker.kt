/*
 * Rebuilds the stored series list for the current connection from a JSON payload. run parses the
 * payload into SeriesModelDummy records and converts each one with fromDummy. It then resolves
 * each record's category against the supplied categories and sets favourite, parental-control and
 * hidden flags from data already in the database, collecting keyword rows along the way. Series
 * and keyword rows are buffered and written in chunks, the remainder is flushed after the loop,
 * and a RefreshDataModel then records the parsed count. forceRefresh decides both whether old rows
 * are deleted first and which DAO insert methods are used.
 */
package io.vod.neun

import com.fasterxml.jackson.databind.ObjectMapper
import com.dorvobex.purplesdk.dummy_models.SeriesModelDummy
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSStreamType

/**
 * onResult is called once per run, through launchOnMain: true after every write and the refresh
 * record succeed, false when any exception is caught.
 */
internal class SeriesRefreshWorker(
    private val repository: ConnectionRepository,
    private val forceRefresh:Boolean,
    private val loginType:PSLoginType,
    private val jsonContent: String?,
    private val categories: ArrayList<CategoryModel>,
    private val onResult: (Boolean) -> Unit
) {
     suspend fun run(){
        try {
            val connectionUid = repository.session.connection.uid
            val refreshDataDao = repository.database.refreshDataModelDao()
            val actionDataDao = repository.database.actionDataModelDao()
            val seriesCategoryDao = repository.database.seriesCategoryDao()
            val seriesDao = repository.database.seriesDao()

            // Copied into a mutable list because matched names are removed below, so each stored
            // favourite name marks at most one series.
            val favouriteSeriesNames = ArrayList<String>(actionDataDao.getFavouriteName(connectionUid))

            val parentalControlCategory = ArrayList(seriesCategoryDao.getParentalSeriesCategory(connectionUid, true))
            val seriesKeywords: ArrayList<SeriesKeywordFts> = ArrayList()
            val tempSeries = ArrayList<SeriesModel>()
            // Only a non-forced refresh clears the connection's existing series and keywords
            // first. A forced refresh keeps them and writes through insertSeriesBatchForConnection
            // and insertSeriesKeywordList instead.
            if (!forceRefresh) {
                seriesDao.deleteSeriesForConnection(connectionUid)
                seriesDao.deleteSeriesKeywordsForConnection(connectionUid)
            }

            val hiddenCategories = repository.database.categoryOrderingDataModelDao()
                .getHiddenText(connectionUid, PSStreamType.SERIES)

            // For ONESTREAM the payload is an object whose "content" field holds the series array.
            // Other login types send the array at the top level.
            val jsonSeries = if (loginType == PSLoginType.ONESTREAM) {
                val mapper = ObjectMapper()
                val jsonNode = mapper.readTree(jsonContent)
                mapper.treeToValue(
                    jsonNode["content"],
                    Array<SeriesModelDummy>::class.java
                )
            } else {
                ObjectMapper().readValue(
                    jsonContent?.toByteArray(Charsets.UTF_8),
                    Array<SeriesModelDummy>::class.java
                )
            }


            jsonSeries.forEach { series ->
                val seriesModel = fromDummy(series, loginType)
                val categoryId = when (loginType) {
                    PSLoginType.ONESTREAM -> {
                        // Falls back to category_id when categories reads as empty text or is not
                        // an ArrayList, so only a non-empty ArrayList reaches categoryIdFrom.
                        if (asText(
                                series.categories
                            ).isEmpty() || series.categories !is ArrayList<*>
                        ) {
                            series.category_id.toString()
                        } else {
                            categoryIdFrom(series.categories as ArrayList<*>)
                        }
                    }
                    else -> {
                        series.category_id.toString()
                    }
                }

                // The lookup uses the raw id, before an empty id is stored as "0" below, so an
                // empty id never matches a category with id "0".
                val category = categories.firstOrNull {
                    it.categoryId == categoryId
                }

                seriesModel.connectionId = connectionUid
                seriesModel.category_id = categoryId.ifEmpty { "0" }
                // A series with no matching category gets categories.size as its index and the
                // name Uncategorized. For example, with 12 categories passed in, it gets index 12.
                seriesModel.default_category_index = category?.categoryIndex
                    ?: categories.size
                seriesModel.category_name = category?.categoryName ?: "Uncategorized"

                val favouriteName = favouriteSeriesNames.firstOrNull {
                    it == seriesModel.name
                }

                // Removing the match means repeated names are flagged only once. With favourites
                // [A] and two series named A, the first gets true and the second false.
                seriesModel.favourite = if (favouriteName != null) {
                    favouriteSeriesNames.remove(favouriteName)
                    true
                } else {
                    false
                }

                // Both this flag and hidden below match on the category name, not the id, so an
                // Uncategorized series matches only if that exact name is listed.
                seriesModel.parental_control = if (parentalControlCategory.isNotEmpty()) {
                    parentalControlCategory.contains(seriesModel.category_name)
                } else {
                    false
                }

                if (series.keywords.isNotEmpty()) {
                    // content_keyword joins only the non-null names, while every keyword, named or
                    // not, becomes a SeriesKeywordFts row tied to series_id.
                    val names = series.keywords.mapNotNull { it.name }
                    seriesModel.content_keyword = names.joinToString(", ")
                    series.keywords.forEach {
                        seriesKeywords.add(
                            SeriesKeywordFts(
                                connectionId = connectionUid,
                                keywordSeriesId = seriesModel.series_id,
                                keywordId = it.id,
                                keywordName = it.name
                            )
                        )
                    }
                }

                seriesModel.hidden = if (hiddenCategories.isNotEmpty()) {
                    hiddenCategories.contains(seriesModel.category_name)
                } else {
                    false
                }



                // Series and keywords are written in batches of 5000
                tempSeries.add(seriesModel)
                // Each buffer flushes on its own once it holds 5000 entries and is then cleared,
                // which bounds memory for large payloads. The insert method follows forceRefresh,
                // as the delete step does.
                if (tempSeries.size >= 5000) {
                    if (forceRefresh) {
                        seriesDao.insertSeriesBatchForConnection(tempSeries, connectionUid)

                    }else{
                        seriesDao.insertSeriesList(series = tempSeries)
                    }

                    tempSeries.clear()
                }

                if (seriesKeywords.size >= 5000) {
                    if (forceRefresh) {
                        seriesDao.insertSeriesKeywordList(seriesKeywords)
                    } else {
                        seriesDao.insertSeriesKeywordListSync(seriesKeywords)
                    }
                    seriesKeywords.clear()
                }

            }


            // Writes whatever is left below the 5000 threshold, which may be an empty list when
            // the total is an exact multiple or the payload was empty.
            if (forceRefresh) {
                seriesDao.insertSeriesBatchForConnection(tempSeries, connectionUid)
            }else{
                seriesDao.insertSeriesList(series = tempSeries)
            }
            tempSeries.clear()
            if (forceRefresh) {
                seriesDao.insertSeriesKeywordList(seriesKeywords)
            } else {
                seriesDao.insertSeriesKeywordListSync(seriesKeywords)
            }
            seriesKeywords.clear()
            val model = RefreshDataModel().apply {
                connectionId = connectionUid
                streamType = PSStreamType.SERIES
                // count is the total number of parsed records, each of which was queued for insert
                // above.
                count = jsonSeries.size
            }
            refreshDataDao.insertContentDate(model)

            launchOnMain {
                onResult(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            launchOnMain {
                onResult(false)
            }
        }

    }
}
