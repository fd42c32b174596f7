package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.CatchupShowModel
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.SearchOMDBModel
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdkmodels.search_tmdb.SearchActorTmdbModel
import com.dorvobex.purplesdk.sdkmodels.search_tmdb.SearchTmdbModel
import com.dorvobex.purplesdk.sdkmodels.tmdb_models.TmdbModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.dorvobex.purplesdk.sdkrequest.PSRequestType
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONArray
import org.json.JSONObject
import java.io.InputStream

/** The fields of one PSFetchDataRequest execute: the request's own values and the stored playlist's connection. */
class RequestBuilder {
    var requestType: PSRequestType? = null
    var streamType: PSStreamType? = null
    var streamId: String? = null
    var tmdbApiKey: String? = null
    var tmdbId: String? = null
    var tmdbTitle: String? = null
    var tmdbSearchWord: String? = null
    var page: Int? = null
    var perPage: Int? = null
    var tvArchiveId: String? = null
    var omdbApiKey: String? = null
    var omdbMovieTitle: String? = null
    var omdbSeriesTitle: String? = null
    var omdbSeasonTitle: String? = null
    var omdbEpisodeTitle: String? = null
    var updatedGTTime: String? = null
    var loginType: PSLoginType? = null
    var url: String? = null
    var username: String? = null
    var password: String? = null
    var playlistName: String? = null
    var codeModeToken: String? = null
    var playlistType: PSPlaylistType? = null
    var epgUrl: String? = null

    /** The key the playlist's cached data is kept under: its name and stream type. */
    fun cacheKey(): String = "${playlistName.orEmpty()}_${streamType?.name.orEmpty()}"
}

/**
 * The categories, then the streams of one stream type. XSTREAM:
 * `{url}/player_api.php?username=&password=&action=get_<type>_categories` then the streams action, each a JSON array;
 * ONESTREAM: `{url}/play/b2c/v1/categories/<type>?token=` then `{url}/play/b2c/v1/content/<type>?token=`, each
 * wrapped as `{"content": [...]}` (the importers read the streams' wrapper). The categories (`category_id`,
 * `category_name`) arrive through onSdkCategory, the streams' body text through onSdkResponse.
 * The incremental update, ONESTREAM only: `updated` asks `{url}/play/b2c/v1/content/<type>?updated_at_gt=&token=` for the
 * streams changed since then, after the categories as above.
 */
class StreamsRequest(
    private val callback: SdkCallback,
    private val repository: ApiRepository,
    private val builder: RequestBuilder,
    private val updated: Boolean,
) : (PSLoginType, String, PSStreamType, String, String) -> Unit {
    override fun invoke(loginType: PSLoginType, url: String, streamType: PSStreamType, username: String, password: String) {
        val oneStream = builder.playlistType == PSPlaylistType.ONESTREAM
        val token = builder.codeModeToken.orEmpty()
        val base = "${url.trimEnd('/')}/player_api.php?username=$username&password=$password&action="
        val urls = when {
            streamType != PSStreamType.LIVE && streamType != PSStreamType.VOD && streamType != PSStreamType.SERIES || updated && !oneStream -> null
            updated -> ApiUrls.writeStreamCategoriesUrl(url, token, streamType.nm) to ApiUrls.writeUpdatedContentUrl(url, builder.updatedGTTime.orEmpty(), token, streamType.nm)
            oneStream -> ApiUrls.writeStreamCategoriesUrl(url, token, streamType.nm) to ApiUrls.writeContentUrl(url, token, streamType.nm)
            builder.playlistType == PSPlaylistType.XSTREAM -> base + streamType.category to base + streamType.stream
            else -> null
        }
        if (urls == null) {
            callback.onSdkError(UnsupportedOperationException("No catalogue request for $streamType ${builder.playlistType} updated=$updated"))
            return
        }
        repository.get(urls.first, object : SdkCallback by callback {
            override fun onSdkResponse(response: Any?) {
                val categories = ArrayList<CategoryModel>()
                try {
                    val rows = if (oneStream) JSONObject(response as String).getJSONArray("content") else JSONArray(response as String)
                    for (i in 0 until rows.length()) {
                        val row = rows.getJSONObject(i)
                        categories.add(
                            CategoryModel(
                                streamType = streamType,
                                categoryId = row.optString("category_id"),
                                categoryName = row.optString("category_name"),
                                categoryIndex = i,
                            )
                        )
                    }
                } catch (e: Exception) {
                    callback.onSdkError(e)
                    return
                }
                callback.onSdkCategory(categories)
                repository.get(urls.second, callback)
            }
        })
    }
}

/**
 * A channel's catch-up listings: GET `{url}/player_api.php?username=&password=&action=get_simple_data_table&stream_id=`
 * (ApiUrls.writeStreamActionUrl); the reply's text arrives through onSdkResponse.
 */
class CatchupRequest(private val repository: ApiRepository, private val callback: SdkCallback) {
    operator fun invoke(loginType: PSLoginType, url: String, streamType: PSStreamType, username: String, password: String, streamId: String) =
        repository.get(ApiUrls.writeStreamActionUrl(url, username, password, streamType, streamId), callback)
}

/**
 * The catch-up reply's `epg_listings` as CatchupShowModels, grouped by the day of their start
 * (the `yyyy-MM-dd` before the time, in the order days first appear); the map goes to onShows on the main thread.
 */
class CatchupParseTask(
    private val response: String, private val streamId: String, private val tvArchiveId: String, repository: ConnectionRepository,
    private val onShows: (HashMap<String, ArrayList<CatchupShowModel>>) -> Unit, continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val shows = LinkedHashMap<String, ArrayList<CatchupShowModel>>()
        val listings = JSONObject(response).optJSONArray("epg_listings") ?: JSONArray()
        for (i in 0 until listings.length()) {
            val row = listings.optJSONObject(i) ?: continue
            val start = row.optString("start")
            val show = CatchupShowModel(
                id = row.optString("id"),
                title = row.optString("title"),
                description = row.optString("description"),
                start = start,
                end = row.optString("end"),
                startTimestamp = row.optString("start_timestamp"),
                stopTimestamp = row.optString("stop_timestamp"),
                hasArchive = row.optString("has_archive") == "1",
                streamId = streamId,
                tvArchiveId = tvArchiveId,
            )
            shows.getOrPut(start.substringBefore(' ')) { ArrayList() }.add(show)
        }
        val result = HashMap<String, ArrayList<CatchupShowModel>>(shows)
        launchOnMain { onShows(result) }
    }
}

/**
 * A stream's details: XSTREAM GET `{url}/player_api.php?...&action=get_vod_info&vod_id=` /
 * `get_series_info&series_id=` / `get_live_info&vod_id=` (ApiUrls.writeStreamActionUrl); ONESTREAM GET
 * `{url}/play/b2c/v1/content/<type>/<id>?token=` (ApiUrls.writeContentItemUrl). The reply's text arrives through
 * onSdkResponse. A missing credential, or another playlist type (no details address), reports an error.
 */
class DescriptionFetchTask(
    private val builder: RequestBuilder, private val repository: ApiRepository, private val callback: SdkCallback, continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = builder.url
        val username = builder.username
        val password = builder.password
        val streamType = builder.streamType
        val streamId = builder.streamId
        if (url == null || username == null || password == null || streamType == null || streamId == null) {
            callback.onSdkError(IllegalStateException("Do not forget to pass required credential"))
            return
        }
        when (builder.playlistType) {
            PSPlaylistType.XSTREAM -> repository.get(ApiUrls.writeStreamActionUrl(url, username, password, streamType, streamId), callback)
            PSPlaylistType.ONESTREAM ->
                repository.get(ApiUrls.writeContentItemUrl(url, builder.codeModeToken.orEmpty(), streamType.nm, streamId), callback)
            else -> callback.onSdkError(UnsupportedOperationException("No details request for ${builder.playlistType} playlists"))
        }
    }
}

/**
 * The details reply's `info` object (Xtream; OneStream: its `content` object) as a MediaInfoModel:
 * release_year is its `year`, else the first four characters of `releasedate` / `releaseDate` / `release_date`.
 * Neither object: null.
 */
fun parseMediaInfo(json: JSONObject, streamType: PSStreamType?, streamId: String?): MediaInfoModel? {
    val info = json.optJSONObject("info") ?: json.optJSONObject("content") ?: return null
    fun field(name: String) = info.optString(name).takeUnless { it.isEmpty() || it == "null" }
    val year = field("year")
        ?: listOf("releasedate", "releaseDate", "release_date").firstNotNullOfOrNull { field(it) }?.take(4)
    return MediaInfoModel(release_year = year)
}

/** Writes releaseYear back as the year of the current playlist's movie (VOD) or series (SERIES) row with streamId. */
class ReleaseYearUpdateTask(
    private val streamType: PSStreamType?, private val repository: ConnectionRepository, private val streamId: String?,
    private val releaseYear: String?, continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sql = when (streamType) {
            PSStreamType.VOD -> "UPDATE VodModel SET year = ? WHERE connectionId = ? AND stream_id = ?"
            PSStreamType.SERIES -> "UPDATE SeriesModel SET year = ? WHERE connectionId = ? AND series_id = ?"
            else -> return
        }
        UpdateCallable(repository.database, sql, releaseYear, repository.session.connection.uid, streamId).call()
    }
}

/**
 * The shared GET of the TMDB and OMDB requests: the reply text is read with Gson as [type] and
 * handed to onResponse; a failed call or an unreadable reply goes to onError.
 */
private fun <T> gsonGet(repository: ApiRepository, url: String, type: Class<T>, onError: (Throwable) -> Unit, onResponse: (T) -> Unit) {
    repository.get(url, object : SdkCallback {
        override fun onSdkResponse(response: Any?) {
            val model = try {
                com.google.gson.Gson().fromJson(response as String, type) ?: type.getDeclaredConstructor().newInstance()
            } catch (e: Exception) {
                onError(e)
                return
            }
            onResponse(model)
        }

        override fun onSdkError(t: Throwable) = onError(t)
    })
}

private fun urlEnc(value: String) = java.net.URLEncoder.encode(value, "UTF-8")

/**
 * TMDB details, GET `https://api.themoviedb.org/3/{movie|tv}/{id}?api_key=`
 * (`PSStreamType.tmdbName`); the reply arrives through onResponse as a TmdbModel.
 */
class TmdbInfoRequest(
    private val repository: ApiRepository,
    private val onError: (Throwable) -> Unit,
    private val onResponse: (TmdbModel) -> Unit,
) : (String, String, PSStreamType) -> Unit {
    override fun invoke(apiKey: String, tmdbId: String, streamType: PSStreamType) = gsonGet(
        repository, TMDB_URL + streamType.tmdbName + "/" + urlEnc(tmdbId) + "?api_key=" + urlEnc(apiKey),
        TmdbModel::class.java, onError, onResponse,
    )

    companion object {
        /** The public TMDB v3 API. */
        const val TMDB_URL = "https://api.themoviedb.org/3/"
    }
}

/**
 * TMDB title search, GET `https://api.themoviedb.org/3/search/{movie|tv}?api_key=&query=`;
 * the reply arrives through onResponse as a SearchTmdbModel.
 */
class TmdbSearchRequest(
    private val repository: ApiRepository,
    private val onError: (Throwable) -> Unit,
    private val onResponse: (SearchTmdbModel) -> Unit,
) : (String, String, PSStreamType) -> Unit {
    override fun invoke(apiKey: String, title: String, streamType: PSStreamType) = gsonGet(
        repository,
        TmdbInfoRequest.TMDB_URL + "search/" + streamType.tmdbName + "?api_key=" + urlEnc(apiKey) + "&query=" + urlEnc(title),
        SearchTmdbModel::class.java, onError, onResponse,
    )
}

/**
 * TMDB person search, GET `https://api.themoviedb.org/3/search/person?api_key=&query=`;
 * the reply arrives through onResponse as a SearchActorTmdbModel.
 */
class TmdbActorSearchRequest(
    private val repository: ApiRepository,
    private val onError: (Throwable) -> Unit,
    private val onResponse: (SearchActorTmdbModel) -> Unit,
) : (String, String) -> Unit {
    override fun invoke(apiKey: String, searchWord: String) = gsonGet(
        repository,
        TmdbInfoRequest.TMDB_URL + "search/person?api_key=" + urlEnc(apiKey) + "&query=" + urlEnc(searchWord),
        SearchActorTmdbModel::class.java, onError, onResponse,
    )
}

/**
 * The provider's movies or series for an actor (OneStream):
 * GET `{url}/play/b2c/v1/content/{type}?search=<actor>&page=<page>&per_page=<perPage>&token=<codeModeToken>`;
 * the reply text (a JSON array) arrives through the callback's onSdkResponse.
 */
class ActorContentRequest(private val builder: RequestBuilder, private val repository: ApiRepository, private val callback: SdkCallback) {
    operator fun invoke(loginType: PSLoginType, url: String, streamType: PSStreamType, actorName: String) =
        repository.get(ApiUrls.writeSearchContentUrl(url, builder.codeModeToken.orEmpty(), streamType.nm, actorName, builder.page ?: 1, builder.perPage ?: 100), callback)
}

/**
 * An OMDB title lookup, GET `https://www.omdbapi.com/?apikey=&t=&type=movie|series[&Season=][&Episode=]`:
 * the movie title for a movie, else the series title; the reply (imdbID, Title; imdbID null when OMDB found
 * nothing) arrives through onResponse as a SearchOMDBModel.
 */
class OmdbSearchRequest(
    private val repository: ApiRepository,
    private val builder: RequestBuilder,
    private val onError: (Throwable) -> Unit,
    private val onResponse: (SearchOMDBModel) -> Unit,
) : (String, PSStreamType) -> Unit {
    override fun invoke(apiKey: String, streamType: PSStreamType) {
        val movie = streamType == PSStreamType.VOD
        val title = if (movie) builder.omdbMovieTitle else builder.omdbSeriesTitle
        val url = StringBuilder(OMDB_URL)
            .append("?apikey=").append(urlEnc(apiKey))
            .append("&t=").append(urlEnc(title.orEmpty()))
            .append("&type=").append(if (movie) "movie" else "series")
        builder.omdbSeasonTitle?.let { url.append("&Season=").append(urlEnc(it)) }
        builder.omdbEpisodeTitle?.let { url.append("&Episode=").append(urlEnc(it)) }
        gsonGet(repository, url.toString(), SearchOMDBModel::class.java, onError, onResponse)
    }

    companion object {
        /** The public OMDB API. */
        const val OMDB_URL = "https://www.omdbapi.com/"
    }
}

/**
 * The content hashes of a code-mode playlist, GET `{url}/play/b2c/v1/content-info/hashes?token=`
 * (ApiUrls.writeContentHashes); the reply's text arrives through onSdkResponse.
 */
class ContentHashesRequest(private val repository: ApiRepository, private val callback: SdkCallback) : (PSLoginType, String, String) -> Unit {
    override fun invoke(loginType: PSLoginType, url: String, token: String) =
        repository.get(ApiUrls.writeContentHashes(url, token), callback)
}

/** One #EXTINF entry of an M3U playlist: its attributes, the title after the comma and the URL line. */
internal class M3uEntry(val title: String, val attributes: Map<String, String>, val url: String)

private val m3uAttribute = Regex("""([A-Za-z0-9_-]+)="([^"]*)"""")

/** Parses #EXTM3U text: each #EXTINF line (attributes, then the title after the comma) applies to the next URL line. */
internal fun parseM3u(input: InputStream): List<M3uEntry> {
    val entries = ArrayList<M3uEntry>()
    var info: String? = null
    input.bufferedReader().useLines { lines ->
        for (raw in lines) {
            val line = raw.trim()
            when {
                line.isEmpty() -> {}
                line.startsWith("#EXTINF", ignoreCase = true) -> info = line
                line.startsWith("#") -> {}
                else -> {
                    val header = info.orEmpty()
                    // The title follows the first comma outside a quoted attribute value.
                    var quoted = false
                    var comma = -1
                    for ((index, c) in header.withIndex()) {
                        if (c == '"') quoted = !quoted else if (c == ',' && !quoted) { comma = index; break }
                    }
                    val attributes = m3uAttribute.findAll(if (comma >= 0) header.substring(0, comma) else header)
                        .associate { it.groupValues[1].lowercase() to it.groupValues[2] }
                    val title = if (comma >= 0) header.substring(comma + 1).trim() else ""
                    entries.add(M3uEntry(title.ifEmpty { attributes["tvg-name"].orEmpty() }, attributes, line))
                    info = null
                }
            }
        }
    }
    return entries
}

/**
 * Imports a raw M3U playlist as streamType for the current playlist: one category per group-title
 * (in order of first appearance; no group → "0"/Uncategorized, indexed after the categories as the Xtream path does), the rows (built by row) replacing the
 * connection's rows of table, and the RefreshDataModel. onStatus gets 3 on the main thread, or 0 on failure.
 */
private suspend fun <T : Any> importM3u(
    repository: ConnectionRepository, input: InputStream, onStatus: (Int) -> Unit,
    streamType: PSStreamType, type: Class<T>, table: String, row: (M3uEntry, Long, String, String, Int) -> T,
) {
    val status = try {
        val uid = repository.session.connection.uid
        val entries = input.use { parseM3u(it) }
        val categories = ArrayList<CategoryModel>()
        for (group in entries.map { it.attributes["group-title"].orEmpty() }.filter { it.isNotEmpty() }.distinct()) {
            categories.add(CategoryModel(streamType = streamType, categoryId = group, categoryName = group, categoryIndex = categories.size))
        }
        val rows = entries.map { entry ->
            val category = categories.firstOrNull { it.categoryName == entry.attributes["group-title"] }
            row(entry, uid, category?.categoryId ?: "0", category?.categoryName ?: "Uncategorized", category?.categoryIndex ?: categories.size)
        }
        repository.saveCategories(streamType, categories)
        UpdateCallable(repository.database, "DELETE FROM $table WHERE connectionId = ?", uid).call()
        InsertCallable(repository.database, type, rows).call()
        repository.database.refreshDataDao().update(RefreshDataModel(uid, streamType, entries.size))
        3
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
    launchOnMain { onStatus(status) }
}

/** A raw M3U playlist imported as live channels (stream_id = the URL, epg_channel_id = tvg-id). */
class LiveStreamsImportTask(
    private val repository: ConnectionRepository, private val input: InputStream, private val onStatus: (Int) -> Unit, continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        importM3u(repository, input, onStatus, PSStreamType.LIVE, LiveChannelModel::class.java, "LiveChannelModel") { entry, uid, id, name, index ->
            LiveChannelModel(
                connectionId = uid, name = entry.title, stream_id = entry.url, epg_channel_id = entry.attributes["tvg-id"],
                category_id = id, category_name = name, default_category_index = index,
            )
        }
}

/** A raw M3U playlist imported as movies (stream_id = the URL). */
class VodImportTask(
    private val repository: ConnectionRepository, private val input: InputStream, private val onStatus: (Int) -> Unit, continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        importM3u(repository, input, onStatus, PSStreamType.VOD, VodModel::class.java, "VodModel") { entry, uid, id, name, index ->
            VodModel(connectionId = uid, name = entry.title, stream_id = entry.url, category_id = id, category_name = name, default_category_index = index)
        }
}

/** A raw M3U playlist imported as series (series_id = the URL). */
class SeriesImportTask(
    private val repository: ConnectionRepository, private val input: InputStream, private val onStatus: (Int) -> Unit, continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        importM3u(repository, input, onStatus, PSStreamType.SERIES, SeriesModel::class.java, "SeriesModel") { entry, uid, id, name, index ->
            SeriesModel(connectionId = uid, name = entry.title, series_id = entry.url, category_id = id, category_name = name, default_category_index = index)
        }
}
