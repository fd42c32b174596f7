/*
 * Turns a fluent request description into one of several fetch operations and reports the outcome
 * through callbacks stored on the enclosing instance. A caller gets a FetchRequestBuilder, picks a
 * request type with one of its setters, registers listeners and calls execute. execute copies the
 * builder state into a fresh RequestBuilder and passes it to init. init fills in login type,
 * server URL and credentials from the stored playlist, then switches on request type and stream
 * type to start network calls through psApiRepository, tasks on the epg, psAuthData or
 * psApiRepository coroutine scopes, and SdkCallback objects that parse replies and invoke the
 * matching listener. Listeners are fields of the outer class, so every builder of one instance
 * shares them, and each callback reads them when it fires, not when the request starts.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.dorvobex.purplesdk.sdkmodels.CatchupShowModel
import com.dorvobex.purplesdk.sdkmodels.ContentHashModel
import com.dorvobex.purplesdk.sdkmodels.ContentHashesModel
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.SearchOMDBModel
import com.dorvobex.purplesdk.sdkmodels.VpnModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdkmodels.mode_code.ModelServerInfo
import com.dorvobex.purplesdk.sdkmodels.mode_code.ServerInfo
import com.dorvobex.purplesdk.sdkmodels.search_tmdb.SearchActorTmdbModel
import com.dorvobex.purplesdk.sdkmodels.search_tmdb.SearchTmdbModel
import com.dorvobex.purplesdk.sdkmodels.tmdb_models.TmdbModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.dorvobex.purplesdk.sdkrequest.PSRequestType
import com.dorvobex.purplesdk.sdkrequest.builders.PSFetchDataRequestBuilder
import io.vod.neun.ActorContentRequest
import io.vod.neun.CatchupParseTask
import io.vod.neun.CatchupRequest
import io.vod.neun.ConnectionRepository
import io.vod.neun.ContentHashesRequest
import io.vod.neun.DescriptionFetchTask
import io.vod.neun.DnsInfoModel
import io.vod.neun.EpgFetchTask
import io.vod.neun.EpgListener
import io.vod.neun.EpgRepository
import io.vod.neun.ApiRepository
import io.vod.neun.LiveStreamsImportTask
import io.vod.neun.OmdbSearchRequest
import io.vod.neun.PsDataStore
import io.vod.neun.ReleaseYearUpdateTask
import io.vod.neun.RequestBuilder
import io.vod.neun.SdkCallback
import io.vod.neun.SeriesImportTask
import io.vod.neun.StreamsRequest
import io.vod.neun.TmdbActorSearchRequest
import io.vod.neun.TmdbInfoRequest
import io.vod.neun.TmdbSearchRequest
import io.vod.neun.VodImportTask
import io.vod.neun.isEmptyValue
import io.vod.neun.logThrowable
import io.vod.neun.parseMediaInfo
import io.vod.neun.safeLet
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.io.InputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 *
 * This class is used for the fetching any data
 *
 */
class PSFetchDataRequest : KoinComponent {

    private val tag: String = "PSFetchDataRequest"

    /**
     * The listener fields below are written by FetchRequestBuilder's on... methods and read by the
     * callbacks in init at the moment a reply arrives. A null listener means that outcome is
     * dropped without notice.
     */
    private var hActorsSeriesListener: ((ArrayList<SeriesModel>) -> Unit)? = null
    private var hActorsVodListener: ((ArrayList<VodModel>) -> Unit)? = null
    private var hCatchupListener: ((HashMap<String, ArrayList<CatchupShowModel>>) -> Unit)? = null

    private var hContentHashInfoListener: ((ContentHashModel) -> Unit)? = null
    /**
     * Receives the failures from every branch of init, including the missing-input checks. When it
     * is null, no error is reported at all.
     */
    private var hErrorListener: ((PSError) -> Unit)? = null
    private var hDescriptionListener: ((MediaInfoModel) -> Unit)? = null
    private var hOmdbSearchListener: ((SearchOMDBModel) -> Unit)? = null
    /**
     * Receives the Int status passed on by the EPG listener, the import tasks and saveStreams.
     * Other request types deliver through their own typed listeners instead.
     */
    private var hSuccessListener: ((Int) -> Unit)? = null
    private var hTmdbActorSearchListener: ((SearchActorTmdbModel) -> Unit)? = null

    @JvmField internal var hTmdbListener: ((TmdbModel) -> Unit)? = null
    /**
     * Set by onSearchTmdbResponse and invoked only from the SEARCH_TMDB branch of init.
     */
    @JvmField internal var hTmdbSearchListener: ((SearchTmdbModel) -> Unit)? = null

    /**
     * Obtained from Koin on the first EPG fetch and reused after that. It stays uninitialized
     * until then, which is why both places that use it check isInitialized first.
     */
    private lateinit var epg: EpgRepository

    /**
     * Created on first access with this instance. It carries the scope and the descriptionJob used
     * by the description path, and cancelPendingOperations clears that scope.
     */
    private val psApiRepository: ApiRepository by lazy {
        ApiRepository(this)
    }
    /**
     * Public and created lazily. Its scope runs the stream import, catchup parsing and
     * release-year tasks, and it saves categories and streams and clears cached playlist data.
     */
    val psAuthData: ConnectionRepository by lazy {
        ConnectionRepository(this)
    }
    /**
     * init reads psData.playlist on every call rather than keeping a copy here, so playlist values
     * are taken fresh for each execute.
     */
    private val psData: PsDataStore by lazy {
        PsDataStore(this)
    }


    /**
     * Picks the server address for code-login playlists from the serverInfo section that matches
     * the stream type. It uses that section's url when its type is XSTREAM in any letter case, and
     * its m3url otherwise. For example, LIVE with livetv.type "xstream" yields livetv.url, while
     * VOD with movie.type "m3u" yields movie.m3url. Every other stream type, and null, falls
     * through to an empty string rather than null.
     */
    private fun getCodeLoginConfiguration(
        streamType: PSStreamType?,
        serverInfo: ServerInfo
    ): String {
        when (streamType) {
            PSStreamType.LIVE -> {
                return if (isXstreamCodeLogin(serverInfo.livetv.type))
                    serverInfo.livetv.url
                else
                    serverInfo.livetv.m3url
            }
            PSStreamType.VOD -> {
                return if (isXstreamCodeLogin(serverInfo.movie.type))
                    serverInfo.movie.url
                else
                    serverInfo.movie.m3url
            }
            PSStreamType.SERIES -> {
                return if (isXstreamCodeLogin(serverInfo.show.type))
                    serverInfo.show.url
                else
                    serverInfo.show.m3url
            }
            PSStreamType._247 -> {
                return if (isXstreamCodeLogin(serverInfo.jsonMember247.type))
                    serverInfo.jsonMember247.url
                else
                    serverInfo.jsonMember247.m3url
            }
            else -> {
            }
        }
        return ""
    }

    /**
     * Fills the request config from the stored playlist data and dispatches the request.
     */
    private fun init(builder: RequestBuilder) {
        // The login type comes from the stored playlist and decides just below how the url is
        // resolved.
        builder.loginType = psData.playlist.loginType
        if (builder.loginType == PSLoginType.CODELOGIN) {
            // codeLoginData is JSON holding the per-stream-type server sections and is parsed
            // again on every request. The !! that follows requires the parse to produce a non-null
            // result.
            val modelServerInfo: ModelServerInfo? = Gson().fromJson<ModelServerInfo>(
                psData.playlist.codeLoginData,
                ModelServerInfo::class.java
            )
            // Relies on builder.streamType being set before init runs, which execute does.
            builder.url = getCodeLoginConfiguration(builder.streamType, modelServerInfo!!.serverInfo)
        } else {
            // Every other login type uses the single stored domain URL for all stream types.
            builder.url = psData.playlist.domainUrl
        }
        // Credentials and playlist fields are copied for every request type, whether or not that
        // request's branch checks them.
        builder.username = psData.playlist.username
        builder.password = psData.playlist.password
        builder.playlistName = psData.playlist.playlistName
        builder.codeModeToken = psData.playlist.codeModeToken
        builder.playlistType = psData.playlist.playlistType
        builder.epgUrl = psData.playlist.epgUrl

        // Dispatch happens at two levels: first by request type, then by stream type for
        // FETCH_DATA and GET_DESCRIPTION. Every branch completes asynchronously through a
        // listener, and init itself returns nothing.
        when (builder.requestType) {
            PSRequestType.FETCH_DATA -> {
                when (builder.streamType) {
                    PSStreamType.EPG -> {
                        if (!::epg.isInitialized) {
                            epg = get()
                        }
                        val listener = object : EpgListener {
                            override fun onComplete(status: Int) {
                                // Only status 3 counts as success and is forwarded as status 3. Any
                                // other status goes to notifyError with that status as the code and no
                                // throwable.
                                if (status == PSSuccessCode.SUCCESS_FETCH) {
                                    hSuccessListener?.invoke(PSSuccessCode.SUCCESS_FETCH)
                                } else {
                                    hErrorListener?.let { errorListener -> notifyError(null, status, errorListener) }
                                }
                            }
                        }
                        // EpgFetchTask is passed as the coroutine block, so it runs on epg.scope
                        // and is among the work that cancelPendingOperations stops.
                        epg.scope.launch(block = EpgFetchTask(epg, listener, null))
                    }
                    // M3U downloads from builder.url and always imports the result as live
                    // streams. The category, plain-response, DNS, token and VPN callbacks do
                    // nothing on this path.
                    PSStreamType.M3U -> {

                        // A null url is reported as insufficient data and no download is started.
                        builder.url?.let {
                            psApiRepository.fetchFromUrl(object :
                                    SdkCallback {
                                    override fun onSdkCategory(categories: ArrayList<CategoryModel>) {
                                    }

                                    override fun onSdkResponse(reply: Any?) {

                                    }

                                        override fun onSdkError(t: Throwable) {
                                            // Download failures reach the error listener as
                                            // ERROR_FROM_API, with the throwable attached.
                                            hErrorListener?.let { listener -> notifyError(t, PSErrorCode.ERROR_FROM_API, listener) }
                                        }

                                        override fun onSdkResponseInInputStream(
                                            inputStream: InputStream
                                        ) {
                                            // The raw stream goes to LiveStreamsImportTask on
                                            // psAuthData.scope, and the task's status is passed
                                            // straight to the success listener.
                                            psAuthData.scope.launch(
                                                block = LiveStreamsImportTask(
                                                    psAuthData,
                                                    inputStream,
                                                    { status: Int -> hSuccessListener?.invoke(status) },
                                                    null
                                                )
                                            )
                                        }

                                    override fun onSdkResponseWithDns(data: Any?, dnsInfoModel: DnsInfoModel) {
                                    }

                                    override fun onSdkToken(token: String) {
                                    }

                                    override fun onSdkVpnResponse(vpn: VpnModel) {
                                    }
                                    }, it)
                        } ?: kotlin.run {
                            hErrorListener?.invoke(
                                PSError(
                                    IllegalStateException("Do not forget to pass required credential"),
                                    PSErrorCode.ERROR_INSUFFICIENT_DATA
                                )
                            )
                        }

                    }
                    else -> {
                        // Playlist types other than XSTREAM and ONESTREAM are downloaded whole and
                        // imported locally according to stream type. XSTREAM and ONESTREAM go
                        // through StreamsRequest in the else part further down.
                        val playlistType = builder.playlistType
                        if (playlistType != PSPlaylistType.XSTREAM && playlistType != PSPlaylistType.ONESTREAM) {
                            builder.url?.let {
                                psApiRepository.fetchFromUrl(object : SdkCallback {
                                    override fun onSdkCategory(categories: ArrayList<CategoryModel>) {
                                    }

                                    override fun onSdkError(t: Throwable) {
                                        hErrorListener?.let { listener -> notifyError(t, PSErrorCode.ERROR_FROM_API, listener) }
                                    }

                                    // LIVE, VOD and SERIES each have their own import task on
                                    // psAuthData.scope. Any other stream type gets an
                                    // insufficient-data error, but only after the download has
                                    // finished.
                                    override fun onSdkResponseInInputStream(inputStream: InputStream) {
                                        when (builder.streamType) {
                                            PSStreamType.LIVE -> psAuthData.scope.launch(
                                                block = LiveStreamsImportTask(
                                                    psAuthData,
                                                    inputStream,
                                                    { status: Int -> hSuccessListener?.invoke(status) },
                                                    null
                                                )
                                            )
                                            PSStreamType.VOD -> psAuthData.scope.launch(
                                                block = VodImportTask(
                                                    psAuthData,
                                                    inputStream,
                                                    { status: Int -> hSuccessListener?.invoke(status) },
                                                    null
                                                )
                                            )
                                            PSStreamType.SERIES -> psAuthData.scope.launch(
                                                block = SeriesImportTask(
                                                    psAuthData,
                                                    inputStream,
                                                    { status: Int -> hSuccessListener?.invoke(status) },
                                                    null
                                                )
                                            )
                                            else -> hErrorListener?.invoke(
                                                PSError(
                                                    IllegalStateException("Do not forget to pass required credential"),
                                                    PSErrorCode.ERROR_INSUFFICIENT_DATA
                                                )
                                            )
                                        }
                                    }

                                    override fun onSdkResponseWithDns(data: Any?, dnsInfoModel: DnsInfoModel) {
                                    }

                                    override fun onSdkToken(token: String) {
                                    }

                                    override fun onSdkVpnResponse(vpn: VpnModel) {
                                    }

                                    override fun onSdkResponse(reply: Any?) {
                                    }
                                }, it)
                            } ?: kotlin.run {
                                hErrorListener?.invoke(
                                    PSError(
                                        IllegalStateException("Do not forget to pass required credential"),
                                        PSErrorCode.ERROR_INSUFFICIENT_DATA
                                    )
                                )
                            }
                        } else {
                            // Replaced by the categories received before the streams
                            var categoryList = ArrayList<CategoryModel>()
                            // If onSdkResponse fires without a preceding onSdkCategory,
                            // saveStreams receives the empty list created above.
                            val callback = object : SdkCallback {
                                override fun onSdkCategory(categories: ArrayList<CategoryModel>) {
                                    // Categories are saved per stream type as soon as they arrive,
                                    // whether or not the later stream reply succeeds.
                                    psAuthData.saveCategories(builder.streamType, categories)
                                    categoryList = categories
                                }

                                // Any failure, including the missing-credential case below, is
                                // logged, reported as ERROR_FROM_API and clears the cached
                                // playlist data stored under builder.cacheKey().
                                override fun onSdkError(t: Throwable) {
                                    logThrowable(t)
                                    hErrorListener?.let { listener -> notifyError(t, PSErrorCode.ERROR_FROM_API, listener) }
                                    psAuthData.clearPlaylistData(builder.cacheKey())
                                }

                                override fun onSdkResponse(reply: Any?) {
                                    // safeLet receives the reply, login type and stream type. A
                                    // null result is treated as missing input and reported as
                                    // insufficient data; otherwise saveStreams passes its status
                                    // to the success listener.
                                    if (safeLet(reply, builder.loginType, builder.streamType) { response, loginType, streamType ->
                                            psAuthData.saveStreams(response, loginType, streamType, categoryList) { status ->
                                                hSuccessListener?.invoke(status)
                                            }
                                        } == null
                                    ) {
                                        hErrorListener?.invoke(
                                            PSError(
                                                IllegalStateException("Do not forget to pass required credential"),
                                                PSErrorCode.ERROR_INSUFFICIENT_DATA
                                            )
                                        )
                                    }
                                }

                                override fun onSdkResponseInInputStream(inputStream: InputStream) {
                                }

                                override fun onSdkResponseWithDns(data: Any?, dnsInfoModel: DnsInfoModel) {
                                }

                                override fun onSdkToken(token: String) {
                                }

                                override fun onSdkVpnResponse(vpn: VpnModel) {
                                }
                            }
                            // The five values are copied into locals so that the null checks below
                            // can smart-cast them for the streamsRequest call.
                            val loginType = builder.loginType
                            val url = builder.url
                            val streamType = builder.streamType
                            val username = builder.username
                            val password = builder.password
                            // The false flag is the only difference from the StreamsRequest built
                            // for FETCH_UPDATED_DATA, which passes true.
                            val streamsRequest = StreamsRequest(callback, psApiRepository, builder, false)
                            val result: Unit? =
                                if (loginType != null && url != null && streamType != null && username != null && password != null)
                                    streamsRequest(loginType, url, streamType, username, password)
                                else null
                            // result is null when any of the five values is null. The error then
                            // goes through callback.onSdkError, so it is logged, reported and
                            // clears the cache just like a network failure.
                            if (result == null) {
                                callback.onSdkError(IllegalStateException("Do not forget to pass required credential"))
                            }
                        }
                    }
                }
            }
            // For descriptions, CATCHUP goes through CatchupRequest and needs a streamId; every
            // other stream type runs DescriptionFetchTask.
            PSRequestType.GET_DESCRIPTION -> {
                when (builder.streamType) {
                    PSStreamType.CATCHUP -> {
                        val callback = object : SdkCallback {
                            override fun onSdkCategory(categories: ArrayList<CategoryModel>) {
                            }

                            // A String reply is required. A non-String reply, or handling that
                            // produces a null result, ends in the null-response error at the
                            // bottom.
                            override fun onSdkResponse(reply: Any?) {
                                val response = reply as? String
                                if (response != null) {
                                    val result: Unit? = if (builder.streamType == PSStreamType.CATCHUP) {
                                        // A null streamId or tvArchiveId becomes an empty string
                                        // for the parse task, and the parsed map of shows goes to
                                        // hCatchupListener.
                                        psAuthData.scope.launch(
                                            block = CatchupParseTask(
                                                response,
                                                builder.streamId ?: "",
                                                builder.tvArchiveId ?: "",
                                                psAuthData,
                                                { shows: HashMap<String, ArrayList<CatchupShowModel>> ->
                                                    hCatchupListener?.invoke(shows)
                                                },
                                                null
                                            )
                                        )
                                        // launch returns a Job, so Unit is given explicitly to
                                        // mark the reply as handled and reach the return below.
                                        Unit
                                    } else {
                                        val model = parseMediaInfo(JSONObject(response), builder.streamType, builder.streamId)
                                        var delivered: Unit? = null
                                        if (model != null) {
                                            if (!isEmptyValue(model.release_year)) {
                                                psAuthData.scope.launch(
                                                    block = ReleaseYearUpdateTask(
                                                        builder.streamType,
                                                        psAuthData,
                                                        builder.streamId,
                                                        model.release_year,
                                                        null
                                                    )
                                                )
                                            }
                                            delivered = hDescriptionListener?.invoke(model)
                                        }
                                        delivered ?: hErrorListener?.let { listener ->
                                            notifyError(null, PSErrorCode.ERROR_INSUFFICIENT_DATA, listener)
                                        }
                                    }
                                    if (result != null) {
                                        return
                                    }
                                }
                                // Reached for a non-String reply, or when the handling above
                                // produced a null result.
                                hErrorListener?.let { listener -> notifyError(null, PSErrorCode.ERROR_NULL_RESPONSE_FROM_API, listener) }
                            }

                            override fun onSdkError(t: Throwable) {
                                hErrorListener?.let { listener -> notifyError(t, PSErrorCode.ERROR_FROM_API, listener) }
                            }

                            override fun onSdkResponseInInputStream(
                                inputStream: InputStream
                            ) {
                            }

                            override fun onSdkResponseWithDns(data: Any?, dnsInfoModel: DnsInfoModel) {
                            }

                            override fun onSdkToken(token: String) {
                            }

                            override fun onSdkVpnResponse(vpn: VpnModel) {
                            }
                        }
                        // streamId is a sixth required value here, in addition to the five checked
                        // for the stream fetch.
                        val loginType = builder.loginType
                        val url = builder.url
                        val streamType = builder.streamType
                        val username = builder.username
                        val password = builder.password
                        val streamId = builder.streamId
                        val catchupRequest = CatchupRequest(psApiRepository, callback)
                        val result: Unit? =
                            if (loginType != null && url != null && streamType != null && username != null && password != null && streamId != null)
                                catchupRequest(loginType, url, streamType, username, password, streamId)
                            else null
                        // As in the stream fetch, a null result means a required value was
                        // missing, and the error is routed through callback.onSdkError as
                        // ERROR_FROM_API.
                        if (result == null) {
                            callback.onSdkError(IllegalStateException("Do not forget to pass required credential"))
                        }
                    }
                    else -> {
                        val callback = object :
                            SdkCallback {
                            override fun onSdkCategory(categories: ArrayList<CategoryModel>) {
                            }

                            // This is the callback used by DescriptionFetchTask for every stream
                            // type other than CATCHUP, and it follows the same reply rules as the
                            // catchup callback above.
                            override fun onSdkResponse(reply: Any?) {
                                val response = reply as? String
                                if (response != null) {
                                    val result: Unit? = if (builder.streamType == PSStreamType.CATCHUP) {
                                        psAuthData.scope.launch(
                                            block = CatchupParseTask(
                                                response,
                                                builder.streamId ?: "",
                                                builder.tvArchiveId ?: "",
                                                psAuthData,
                                                { shows: HashMap<String, ArrayList<CatchupShowModel>> ->
                                                    hCatchupListener?.invoke(shows)
                                                },
                                                null
                                            )
                                        )
                                        Unit
                                    } else {
                                        // parseMediaInfo builds a MediaInfoModel from the reply
                                        // for the requested stream type and id. JSONObject
                                        // requires the reply text to be a JSON object.
                                        val model = parseMediaInfo(JSONObject(response), builder.streamType, builder.streamId)
                                        var delivered: Unit? = null
                                        if (model != null) {
                                            // A non-empty release year is written back by
                                            // ReleaseYearUpdateTask on psAuthData.scope. The task
                                            // is launched before the model is handed to the
                                            // listener and is not awaited.
                                            if (!isEmptyValue(model.release_year)) {
                                                psAuthData.scope.launch(
                                                    block = ReleaseYearUpdateTask(
                                                        builder.streamType,
                                                        psAuthData,
                                                        builder.streamId,
                                                        model.release_year,
                                                        null
                                                    )
                                                )
                                            }
                                            // delivered stays null when parsing gave no model or
                                            // no description listener is set. Either case then
                                            // leads to an insufficient-data error.
                                            delivered = hDescriptionListener?.invoke(model)
                                        }
                                        delivered ?: hErrorListener?.let { listener ->
                                            notifyError(null, PSErrorCode.ERROR_INSUFFICIENT_DATA, listener)
                                        }
                                    }
                                    // Only a non-null result returns here; otherwise the
                                    // null-response error below is reported as well.
                                    if (result != null) {
                                        return
                                    }
                                }
                                hErrorListener?.let { listener -> notifyError(null, PSErrorCode.ERROR_NULL_RESPONSE_FROM_API, listener) }
                            }

                            override fun onSdkError(t: Throwable) {
                                hErrorListener?.let { listener -> notifyError(t, PSErrorCode.ERROR_FROM_API, listener) }
                            }

                            override fun onSdkResponseInInputStream(
                                inputStream: InputStream
                            ) {
                            }

                            override fun onSdkResponseWithDns(data: Any?, dnsInfoModel: DnsInfoModel) {
                            }

                            override fun onSdkToken(token: String) {
                            }

                            override fun onSdkVpnResponse(vpn: VpnModel) {
                            }
                        }
                        // Only the latest description request is kept running
                        psApiRepository.descriptionJob?.cancel()
                        // The new job is stored on psApiRepository so the next description request
                        // can cancel it. It runs on psApiRepository.scope, so
                        // cancelPendingOperations also stops it.
                        psApiRepository.descriptionJob = psApiRepository.scope.launch(
                            block = DescriptionFetchTask(builder, psApiRepository, callback, null)
                        )
                    }
                }
            }
            // TMDB details need tmdbApiKey, tmdbId and streamType; tmdbTitle is set by getTmdb but
            // is not checked here. The TmdbInfoRequest is handed to safeLet as its block, and a
            // null result from safeLet is reported through onError with ERROR_FROM_API.
            PSRequestType.GET_TMDB_INFO -> {
                val onResponse: (TmdbModel) -> Unit = { model -> hTmdbListener?.invoke(model) }
                val onError: (Throwable) -> Unit = { t -> hErrorListener?.let { listener -> notifyError(t, PSErrorCode.ERROR_FROM_API, listener) } }
                if (safeLet(
                        builder.tmdbApiKey,
                        builder.tmdbId,
                        builder.streamType,
                        TmdbInfoRequest(psApiRepository, onError, onResponse)
                    ) == null
                ) {
                    onError(IllegalStateException("Do not forget to pass required credential"))
                }
            }
            // The search text is read from tmdbTitle, which searchTmdb fills, and the results go
            // to hTmdbSearchListener.
            PSRequestType.SEARCH_TMDB -> {
                val onResponse: (SearchTmdbModel) -> Unit = { model -> hTmdbSearchListener?.invoke(model) }
                val onError: (Throwable) -> Unit = { t -> hErrorListener?.let { listener -> notifyError(t, PSErrorCode.ERROR_FROM_API, listener) } }
                if (safeLet(
                        builder.tmdbApiKey,
                        builder.tmdbTitle,
                        builder.streamType,
                        TmdbSearchRequest(psApiRepository, onError, onResponse)
                    ) == null
                ) {
                    onError(IllegalStateException("Do not forget to pass required credential"))
                }
            }
            // The actor search checks no stream type, which matches tmdbActorSearch not setting
            // one. Its result goes to hTmdbActorSearchListener, the field that
            // onTmdbSearchResponse sets.
            PSRequestType.TMDB_ACTOR_SEARCH -> {
                val onResponse: (SearchActorTmdbModel) -> Unit = { model -> hTmdbActorSearchListener?.invoke(model) }
                val onError: (Throwable) -> Unit = { t -> hErrorListener?.let { listener -> notifyError(t, PSErrorCode.ERROR_FROM_API, listener) } }
                if (safeLet(
                        builder.tmdbApiKey,
                        builder.tmdbSearchWord,
                        TmdbActorSearchRequest(psApiRepository, onError, onResponse)
                    ) == null
                ) {
                    onError(IllegalStateException("Do not forget to pass required credential"))
                }
            }
            // Actor content needs loginType, url, streamType and the actor name held in
            // tmdbSearchWord. The builder, which also carries page and perPage, is passed whole to
            // ActorContentRequest.
            PSRequestType.ACTORS_MOVIES_AND_SERIES -> {
                val callback = object : SdkCallback {
                    override fun onSdkCategory(categories: ArrayList<CategoryModel>) {
                    }

                    override fun onSdkError(t: Throwable) {
                        hErrorListener?.let { listener -> notifyError(t, PSErrorCode.ERROR_FROM_API, listener) }
                    }

                    // The reply is a JSON array parsed with Gson. SERIES yields SeriesModel items
                    // for hActorsSeriesListener, and every other stream type yields VodModel items
                    // for hActorsVodListener.
                    override fun onSdkResponse(reply: Any?) {
                        val response = reply as? String
                        if (response != null) {
                            // The lambda ends with Unit, so only a null from safeLet, taken as a
                            // missing login or stream type, leads on to the null-response error
                            // below.
                            if (safeLet(builder.loginType, builder.streamType) { _, streamType ->
                                    if (streamType == PSStreamType.SERIES) {
                                        // The TypeToken keeps the list's element type, which Gson
                                        // would otherwise lose to type erasure.
                                        val series: ArrayList<SeriesModel> = Gson().fromJson(
                                            response,
                                            object : TypeToken<ArrayList<SeriesModel>>() {}.type
                                        )
                                        hActorsSeriesListener?.invoke(series)
                                    } else {
                                        val movies: ArrayList<VodModel> = Gson().fromJson(
                                            response,
                                            object : TypeToken<ArrayList<VodModel>>() {}.type
                                        )
                                        hActorsVodListener?.invoke(movies)
                                    }
                                    Unit
                                } != null
                            ) {
                                return
                            }
                        }
                        // Reached for a non-String reply, or when the login type or stream type is
                        // missing.
                        hErrorListener?.let { listener -> notifyError(null, PSErrorCode.ERROR_NULL_RESPONSE_FROM_API, listener) }
                    }

                    override fun onSdkResponseInInputStream(inputStream: InputStream) {
                    }

                    override fun onSdkResponseWithDns(data: Any?, dnsInfoModel: DnsInfoModel) {
                    }

                    override fun onSdkToken(token: String) {
                    }

                    override fun onSdkVpnResponse(vpn: VpnModel) {
                    }
                }
                val loginType = builder.loginType
                val url = builder.url
                val streamType = builder.streamType
                val searchWord = builder.tmdbSearchWord
                val actorContentRequest = ActorContentRequest(builder, psApiRepository, callback)
                val result: Unit? =
                    if (loginType != null && url != null && streamType != null && searchWord != null)
                        actorContentRequest(loginType, url, streamType, searchWord)
                    else null
                if (result == null) {
                    // The same missing-value routing as the stream fetch, but without the cache
                    // clearing, because this callback's onSdkError only reports the error.
                    callback.onSdkError(IllegalStateException("Do not forget to pass required credential"))
                }
            }

            // The OMDB search checks only the key and the stream type. The movie, series, season
            // and episode titles may be null and travel inside the builder passed to
            // OmdbSearchRequest.
            PSRequestType.SEARCH_OMDB -> {
                val onResponse: (SearchOMDBModel) -> Unit = { model -> hOmdbSearchListener?.invoke(model) }
                val onError: (Throwable) -> Unit = { t -> hErrorListener?.let { listener -> notifyError(t, PSErrorCode.ERROR_FROM_API, listener) } }
                if (safeLet(
                        builder.omdbApiKey,
                        builder.streamType,
                        OmdbSearchRequest(psApiRepository, builder, onError, onResponse)
                    ) == null
                ) {
                    onError(IllegalStateException("Do not forget to pass required credential"))
                }
            }
            // Content hashes need loginType, url and codeModeToken. The content field of the
            // parsed ContentHashesModel goes to hContentHashInfoListener.
            PSRequestType.CONTENT_HASHES_INFO -> {
                val callback = object : SdkCallback {
                    override fun onSdkCategory(categories: ArrayList<CategoryModel>) {
                    }

                    override fun onSdkError(t: Throwable) {
                        hErrorListener?.let { listener -> notifyError(t, PSErrorCode.ERROR_FROM_API, listener) }
                    }

                    override fun onSdkResponse(reply: Any?) {
                        val response = reply as? String
                        if (response != null) {
                            // A listener call yields Unit and ends the method, and a
                            // JsonSyntaxException is reported once as ERROR_INVALID_JSON_FORMAT.
                            // With no content listener set, the result is null and the
                            // null-response error follows. For example, a valid reply with only
                            // hErrorListener registered produces ERROR_NULL_RESPONSE_FROM_API.
                            val result: Unit? = try {
                                val contentHashesModel =
                                    Gson().fromJson(
                                        response,
                                        ContentHashesModel::class.java
                                    )
                                hContentHashInfoListener?.invoke(contentHashesModel.content)
                            } catch (e: JsonSyntaxException) {
                                hErrorListener?.invoke(PSError(e, PSErrorCode.ERROR_INVALID_JSON_FORMAT))
                            }
                            if (result != null) {
                                return
                            }
                        }
                        hErrorListener?.let { listener -> notifyError(null, PSErrorCode.ERROR_NULL_RESPONSE_FROM_API, listener) }
                    }

                    override fun onSdkResponseInInputStream(inputStream: InputStream) {
                    }

                    override fun onSdkResponseWithDns(data: Any?, dnsInfoModel: DnsInfoModel) {
                    }

                    override fun onSdkToken(token: String) {
                    }

                    override fun onSdkVpnResponse(vpn: VpnModel) {
                    }
                }
                // As in the TMDB branches, the ContentHashesRequest is safeLet's block, and a null
                // result is sent through callback.onSdkError.
                if (safeLet(
                        builder.loginType,
                        builder.url,
                        builder.codeModeToken,
                        ContentHashesRequest(psApiRepository, callback)
                    ) == null
                ) {
                    callback.onSdkError(IllegalStateException("Do not forget to pass required credential"))
                }
            }
            // Incremental updates run only for ONESTREAM playlists. They repeat the FETCH_DATA
            // stream flow with the extra true flag on both StreamsRequest and saveStreams, and the
            // time given to fetchUpdatedData travels in builder.updatedGTTime.
            PSRequestType.FETCH_UPDATED_DATA -> {
                if (builder.playlistType == PSPlaylistType.ONESTREAM) {
                    // Replaced by the categories received before the streams
                    var categoryList = ArrayList<CategoryModel>()
                    val callback = object : SdkCallback {
                        override fun onSdkCategory(categories: ArrayList<CategoryModel>) {
                            psAuthData.saveCategories(builder.streamType, categories)
                            categoryList = categories
                        }

                        override fun onSdkError(t: Throwable) {
                            logThrowable(t)
                            hErrorListener?.let { listener -> notifyError(t, PSErrorCode.ERROR_FROM_API, listener) }
                            psAuthData.clearPlaylistData(builder.cacheKey())
                        }

                        override fun onSdkResponse(reply: Any?) {
                            // The trailing true passed to saveStreams is the only difference from
                            // the save done in FETCH_DATA.
                            if (safeLet(reply, builder.loginType, builder.streamType) { response, loginType, streamType ->
                                    psAuthData.saveStreams(response, loginType, streamType, categoryList, true) { status ->
                                        hSuccessListener?.invoke(status)
                                    }
                                } == null
                            ) {
                                hErrorListener?.invoke(
                                    PSError(
                                        IllegalStateException("Do not forget to pass required credential"),
                                        PSErrorCode.ERROR_INSUFFICIENT_DATA
                                    )
                                )
                            }
                        }

                        override fun onSdkResponseInInputStream(inputStream: InputStream) {
                        }

                        override fun onSdkResponseWithDns(data: Any?, dnsInfoModel: DnsInfoModel) {
                        }

                        override fun onSdkToken(token: String) {
                        }

                        override fun onSdkVpnResponse(vpn: VpnModel) {
                        }
                    }
                    val loginType = builder.loginType
                    val url = builder.url
                    val streamType = builder.streamType
                    val username = builder.username
                    val password = builder.password
                    val streamsRequest = StreamsRequest(callback, psApiRepository, builder, true)
                    val result: Unit? =
                        if (loginType != null && url != null && streamType != null && username != null && password != null)
                            streamsRequest(loginType, url, streamType, username, password)
                        else null
                    if (result == null) {
                        callback.onSdkError(IllegalStateException("Do not forget to pass required credential"))
                    }
                } else {
                    // Every playlist type other than ONESTREAM gets ERROR_NOT_SUPPORTED_LOGIN_TYPE
                    // at once, and no request is made.
                    hErrorListener?.invoke(
                        PSError(
                            IllegalStateException("Not supported with this login type"), PSErrorCode.ERROR_NOT_SUPPORTED_LOGIN_TYPE
                        )
                    )
                }
            }
            else -> {

            }
        }
    }

    /**
     * The comparison ignores case, so "Xstream" and "XSTREAM" both select the url field.
     */
    private fun isXstreamCodeLogin(type: String): Boolean {
        return type.equals("XSTREAM", true)
    }

    /**
     * Cancels the work running on the EPG and psApiRepository scopes, which stops EPG fetches,
     * description fetches and any other work launched on them; the scopes take later requests.
     * Work launched on psAuthData.scope, such as stream imports and catchup parsing, is not
     * cancelled here.
     */
    fun cancelPendingOperations() {
        // epg is lateinit and is only set by an EPG fetch; reading it before then would throw, so
        // its scope is touched only once it exists.
        if (::epg.isInitialized) {
            epg.scope.coroutineContext.cancelChildren(CancellationException("Cancel scope manually when OutOfMemoryException"))
        }
        psApiRepository.scope.coroutineContext.cancelChildren(CancellationException("Cancel scope manually when OutOfMemoryException"))
    }


    /**
     * The fluent builder handed to callers. It is inner so it can write the listener fields of its
     * PSFetchDataRequest. Request-type setters overwrite the request type and usually the stream
     * type, but they leave fields from earlier calls in place, so reusing one builder carries over
     * values such as streamId or the TMDB key.
     */
    inner class FetchRequestBuilder : PSFetchDataRequestBuilder {
        private var hOmdbMovieTitle: String? = null
        private var hOmdbSeriesTitle: String? = null
        private var hOmdbApiKey: String? = null
        private var hOmdbSeasonTitle: String? = null
        private var hOmdbEpisodeTitle: String? = null
        /**
         * page defaults to 0 and perPage to 100 unless getActorsMovieOrSeries sets them.
         */
        private var hPage: Int? = 0
        private var hPerPage: Int? = 100
        private var hPsRequestType: PSRequestType? = null
        private var hPsStreamType: PSStreamType? = null
        private var hStreamId: String? = null
        private var hTmdbApiKey: String? = null
        private var hTmdbId: String? = null
        private var hTmdbTitle: String? = null
        private var hTmdbSearchWord: String? = null
        private var hTvArchiveId: String? = null
        /**
         * Only fetchUpdatedData sets this field.
         */
        private var hUpdatedGTTime: String? = null

        /**
         * This method will fetch all required records
         */
        fun execute() {
            // A fresh RequestBuilder is made on each call, so execute can run again and later
            // setter calls do not change a request already dispatched. Listeners are not copied
            // and stay shared. If no request type was chosen, requestType is null and init does
            // nothing.
            val requestBuilder = RequestBuilder()
            requestBuilder.apply {
                requestType = hPsRequestType
                streamType = hPsStreamType
                streamId = hStreamId
                tmdbApiKey = hTmdbApiKey
                tmdbId = hTmdbId
                tmdbTitle = hTmdbTitle
                tmdbSearchWord = hTmdbSearchWord
                page = hPage
                perPage = hPerPage
                tvArchiveId = hTvArchiveId
                omdbApiKey = hOmdbApiKey
                omdbMovieTitle = hOmdbMovieTitle
                omdbSeriesTitle = hOmdbSeriesTitle
                omdbSeasonTitle = hOmdbSeasonTitle
                omdbEpisodeTitle = hOmdbEpisodeTitle
                updatedGTTime = hUpdatedGTTime
            }
            init(requestBuilder)
        }


        /**
         * LIVE, VOD and SERIES are imported by init, while EPG and M3U each take their own path
         * there.
         */
        fun fetchData(psStreamType: PSStreamType): FetchRequestBuilder {
            this.hPsRequestType = PSRequestType.FETCH_DATA
            this.hPsStreamType = psStreamType
            return this
        }

        /**
         * Only ONESTREAM playlists support this; any other playlist type gets a not-supported
         * error when execute runs.
         */
        fun fetchUpdatedData(
            psStreamType: PSStreamType,
            updatedGTTime: String
        ): FetchRequestBuilder {
            this.hPsRequestType = PSRequestType.FETCH_UPDATED_DATA
            this.hUpdatedGTTime = updatedGTTime
            this.hPsStreamType = psStreamType
            return this
        }

        /**
         * actorName is stored as the TMDB search word that the ACTORS_MOVIES_AND_SERIES branch
         * reads.
         */
        fun getActorsMovieOrSeries(
            psStreamType: PSStreamType,
            actorName: String,
            page: Int,
            perPage: Int
        ): FetchRequestBuilder {
            this.hPsRequestType = PSRequestType.ACTORS_MOVIES_AND_SERIES
            this.hPsStreamType = psStreamType

            this.hTmdbSearchWord = actorName
            this.hPage = page
            this.hPerPage = perPage
            return this
        }

        /**
         * Takes no stream type; the stored playlist supplies the login type, url and codeModeToken
         * that this request checks.
         */
        fun getContentHashInfo(): FetchRequestBuilder {
            this.hPsRequestType = PSRequestType.CONTENT_HASHES_INFO
            return this
        }

        /**
         * tvArchiveId is used only for CATCHUP, and its empty default matches what the catchup
         * path substitutes for null.
         */
        fun getDetails(
            psStreamType: PSStreamType, streamId: String,
            tvArchiveId: String = ""
        ): FetchRequestBuilder {
            this.hPsRequestType = PSRequestType.GET_DESCRIPTION
            this.hPsStreamType = psStreamType
            this.hStreamId = streamId
            this.hTvArchiveId = tvArchiveId
            return this
        }

        /**
         * tmdbTitle is stored, but the GET_TMDB_INFO path checks only the key, the id and the
         * stream type.
         */
        fun getTmdb(
            psStreamType: PSStreamType,
            tmdbApiKey: String, tmdbId: String,
            tmdbTitle: String
        ): FetchRequestBuilder {
            this.hPsRequestType = PSRequestType.GET_TMDB_INFO
            this.hPsStreamType = psStreamType
            this.hTmdbApiKey = tmdbApiKey
            this.hTmdbId = tmdbId
            this.hTmdbTitle = tmdbTitle
            return this
        }

        /**
         * Sets the listener on the outer instance, so replacing it also affects any reply still
         * pending from an earlier execute.
         */
        fun onActorSeriesListener(listener: (ArrayList<SeriesModel>) -> Unit): FetchRequestBuilder {
            this@PSFetchDataRequest.hActorsSeriesListener = listener
            return this
        }

        fun onActorVodListener(listener: (ArrayList<VodModel>) -> Unit): FetchRequestBuilder {
            this@PSFetchDataRequest.hActorsVodListener = listener
            return this
        }

        fun onCatchupResponse(
            listener: (HashMap<String, ArrayList<CatchupShowModel>>) -> Unit
        ): FetchRequestBuilder {
            this@PSFetchDataRequest.hCatchupListener = listener
            return this
        }

        fun onContentHashInfoResponse(
            listener: (ContentHashModel) -> Unit
        ): FetchRequestBuilder {
            this@PSFetchDataRequest.hContentHashInfoListener = listener
            return this
        }

        fun onDescriptionResponse(listener: (MediaInfoModel) -> Unit): FetchRequestBuilder {
            this@PSFetchDataRequest.hDescriptionListener = listener
            return this
        }

        /**
         * Errors from every request type, including missing-input checks, go to this one listener.
         */
        override fun onError(listener: (PSError) -> Unit): FetchRequestBuilder {
            this@PSFetchDataRequest.hErrorListener = listener
            return this
        }

        fun onOmdbSearchResponse(listener: (SearchOMDBModel) -> Unit): FetchRequestBuilder {
            this@PSFetchDataRequest.hOmdbSearchListener = listener
            return this
        }

        /**
         * Receives the status of EPG fetches, imports and stream saves; other request types report
         * through their typed listeners.
         */
        override fun onResponse(listener: (Int) -> Unit): FetchRequestBuilder {
            this@PSFetchDataRequest.hSuccessListener = listener
            return this
        }

        fun onTmdbResponse(listener: (TmdbModel) -> Unit): FetchRequestBuilder {
            this@PSFetchDataRequest.hTmdbListener = listener
            return this
        }

        /**
         * Sets the actor-search listener used by TMDB_ACTOR_SEARCH; the title search is registered
         * with onSearchTmdbResponse instead.
         */
        fun onTmdbSearchResponse(listener: (SearchActorTmdbModel) -> Unit): FetchRequestBuilder {
            this@PSFetchDataRequest.hTmdbActorSearchListener = listener
            return this
        }

        fun onSearchTmdbResponse(listener: (SearchTmdbModel) -> Unit): FetchRequestBuilder {
            this@PSFetchDataRequest.hTmdbSearchListener = listener
            return this
        }

        /**
         * Null titles are allowed; only omdbApiKey and the stream type are checked when execute
         * runs.
         */
        fun searchOMDB(
            psStreamType: PSStreamType,
            omdbApiKey: String,
            movieTitle: String?,
            seriesTitle: String?,
            season: String?,
            episode: String?
        ): FetchRequestBuilder {
            this.hPsRequestType = PSRequestType.SEARCH_OMDB
            this.hPsStreamType = psStreamType
            this.hOmdbApiKey = omdbApiKey
            this.hOmdbMovieTitle = movieTitle
            this.hOmdbSeriesTitle = seriesTitle
            this.hOmdbSeasonTitle = season
            this.hOmdbEpisodeTitle = episode
            return this
        }

        /**
         * searchText is stored in the TMDB title field that the SEARCH_TMDB branch reads.
         */
        fun searchTmdb(
            psStreamType: PSStreamType,
            tmdbApiKey: String, searchText: String
        ): FetchRequestBuilder {
            this.hPsRequestType = PSRequestType.SEARCH_TMDB
            this.hPsStreamType = psStreamType
            this.hTmdbApiKey = tmdbApiKey
            this.hTmdbTitle = searchText
            return this
        }

        /**
         * Leaves any stream type from an earlier call unchanged, since the actor search does not
         * check it.
         */
        fun tmdbActorSearch(tmdbApiKey: String, searchText: String): FetchRequestBuilder {
            this.hPsRequestType = PSRequestType.TMDB_ACTOR_SEARCH
            this.hTmdbApiKey = tmdbApiKey
            this.hTmdbSearchWord = searchText
            return this
        }
    }

    /**
     * Java-style accessors for four of the listener fields. They read and write the same fields as
     * the builder's on... methods, so a value set here replaces the one set through the builder,
     * and the other way round.
     */
    fun getHActorsSeriesListener(): ((ArrayList<SeriesModel>) -> Unit)? {
        return hActorsSeriesListener
    }

    fun getHActorsVodListener(): ((ArrayList<VodModel>) -> Unit)? {
        return hActorsVodListener
    }

    fun getHErrorListener(): ((PSError) -> Unit)? {
        return hErrorListener
    }

    fun getHSuccessListener(): ((Int) -> Unit)? {
        return hSuccessListener
    }

    fun setHActorsSeriesListener(hActorsSeriesListener: ((ArrayList<SeriesModel>) -> Unit)?) {
        this.hActorsSeriesListener = hActorsSeriesListener
    }

    fun setHActorsVodListener(hActorsVodListener: ((ArrayList<VodModel>) -> Unit)?) {
        this.hActorsVodListener = hActorsVodListener
    }

    fun setHErrorListener(hErrorListener: ((PSError) -> Unit)?) {
        this.hErrorListener = hErrorListener
    }

    fun setHSuccessListener(hSuccessListener: ((Int) -> Unit)?) {
        this.hSuccessListener = hSuccessListener
    }

}
