package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import com.dorvobex.purplesdk.sdkretrofit.UserAgentProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The media-management (MM) cloud settings. */
object MediaMSettings {
    /** Base URL of the media-management API (sign-in, profiles, favourites, history, categories); ends with '/'. */
    @Volatile
    @JvmField
    var baseUrl: String = ""
}

/** The media-management API's Retrofit interface: full URLs, JSON bodies, raw replies. */
interface MediaMApiService {
    /** GET url (FetchCallTask: ContentRepository.call's GET). */
    @GET
    fun getContent(@Url url: String): Call<ResponseBody>

    /** GET url (FetchAltCallTask: ContentRepository.getAltContent). */
    @GET
    fun getAltContent(@Url url: String): Call<ResponseBody>

    /** GET url with params as its query, each value's toString() (ApiCallWorker: call's GET with a params Map). */
    @GET
    fun get(@Url url: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseBody>

    @POST
    fun post(@Url url: String, @Body body: RequestBody): Call<ResponseBody>

    @PUT
    fun put(@Url url: String, @Body body: RequestBody): Call<ResponseBody>

    @DELETE
    fun delete(@Url url: String): Call<ResponseBody>

    @HTTP(method = "DELETE", hasBody = true)
    fun deleteWithBody(@Url url: String, @Body body: RequestBody): Call<ResponseBody>
}

/**
 * The media-management cloud API (what the PMediaM requests call getPSMediaManagementCloudApiRepository()).
 * Its network blocks (the ...Call / ...Task classes below) run on [scope] (also named [apiScope]) and
 * end in the FlowCollectorCallback they were given: onSdkResponse with the reply read as the block
 * says (its text, or a model parsed from JSON), or onSdkError with ApiErrorMessage / ApiErrorDetail /
 * EmptyApiError (an error status, read by ApiUrls.parseApiErrorV2), NetworkException (no reply) or
 * the parse failure. Bodies are sent as JSON (a params Map or a model; a RequestBody as it is); callbacks run on the IO thread.
 */
class ContentRepository {
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmField
    val apiScope: CoroutineScope = scope

    val service: MediaMApiService by lazy {
        val client = NetworkFactory.createClientBuilder()
            .addInterceptor(HostRedirectInterceptor())
            .addInterceptor(UserAgentInterceptor(UserAgentProvider()))
            .build()
        Retrofit.Builder().baseUrl("http://example.com").client(client).build().create(MediaMApiService::class.java)
    }

    val api: MediaMApiService get() = service

    /** Sends [method] [url] with [body] (null: none) and hands the outcome to [callback] (see the class). */
    suspend fun call(method: String, url: String, body: Any?, callback: FlowCollectorCallback, read: (String) -> Any?) {
        val outcome: Result<Any?> = try {
            val json = body?.let { it as? RequestBody ?: mediaMGson.toJson(it).toRequestBody(JSON) }
            val response = if (method == "GET") get(url, body) else when (method) {
                "PUT" -> service.put(url, json ?: EMPTY)
                "DELETE" -> if (json == null) service.delete(url) else service.deleteWithBody(url, json)
                else -> service.post(url, json ?: EMPTY)
            }.execute()
            if (response.isSuccessful) {
                Result.success(read(response.body()?.string().orEmpty()))
            } else {
                Result.failure(response.errorBody()?.let { ApiUrls.parseApiErrorV2(it) } ?: EmptyApiError())
            }
        } catch (e: IOException) {
            Result.failure(NetworkException(e))
        } catch (e: RuntimeException) {
            Result.failure(e)
        }
        // Settled first, so a failure inside the callback is not reported back to it.
        outcome.fold({ callback.onSdkResponse(it) }, { callback.onSdkError(it) })
    }

    /** A GET's reply, unchecked: url as it is (FetchCallTask), or with a params Map as its query (ApiCallWorker). */
    @Suppress("UNCHECKED_CAST")
    private suspend fun get(url: String, params: Any?): Response<ResponseBody> = flow {
        if (params is Map<*, *>) with(ApiCallWorker(this@ContentRepository, url, params as Map<String, Any?>)) { work() }
        else FetchCallTask(this@ContentRepository, url).run(this)
    }.single() as Response<ResponseBody>

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val EMPTY = "{}".toRequestBody(JSON)

        /** The reply's text. */
        @JvmField
        val TEXT: (String) -> Any? = { it }

        /** The reply as a UserProfileModel. */
        @JvmField
        val PROFILE: (String) -> Any? = reader<UserProfileModel>()
    }
}

@PublishedApi
internal val mediaMGson = Gson()

/** A reader of the blocks: the reply's JSON as a [T] (a List type too). */
internal inline fun <reified T> reader(): (String) -> Any? = { mediaMGson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

/** A network block of the media-management API: launched on ContentRepository.scope, it runs [ContentRepository.call]. */
open class MediaMCall(
    private val repository: ContentRepository,
    private val method: String,
    private val url: String,
    private val body: Any?,
    private val callback: FlowCollectorCallback,
    private val read: (String) -> Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repository.call(method, url, body, callback, read)
}

// The blocks of the sign-in and profile calls; the last argument is the unused continuation the Java
// handlers pass.

/** POST login {username, password}; the reply's text. */
class LoginCall(repository: ContentRepository, url: String, params: Map<*, *>, callback: FlowCollectorCallback, continuation: Continuation<*>?) :
    MediaMCall(repository, "POST", url, params, callback, ContentRepository.TEXT)

/** POST register {username, password}; the reply's text. */
class RegisterUserCall(repository: ContentRepository, url: String, params: Map<*, *>, callback: FlowCollectorCallback, continuation: Continuation<*>?) :
    MediaMCall(repository, "POST", url, params, callback, ContentRepository.TEXT)

/** POST profiles {playlist_id, profile_name, pin, ...}; the created profile. */
class CreateProfileCall(repository: ContentRepository, url: String, params: Map<*, *>, callback: FlowCollectorCallback, continuation: Continuation<*>?) :
    MediaMCall(repository, "POST", url, params, callback, ContentRepository.PROFILE)

/** POST profiles/default {playlist_id, deviceId?}; the playlist's default profile. */
class DefaultProfilePostCall(repository: ContentRepository, url: String, params: Map<*, *>, callback: FlowCollectorCallback, continuation: Continuation<*>?) :
    MediaMCall(repository, "POST", url, params, callback, ContentRepository.PROFILE)

/** GET profiles?profile_id=; the reply's text. */
class GetProfileByIdTask(repository: ContentRepository, url: String, callback: FlowCollectorCallback, continuation: Continuation<*>?) :
    MediaMCall(repository, "GET", url, null, callback, ContentRepository.TEXT)

/** POST profiles/{id}/access {pin}; the profile the PIN opened. */
class AccessProfileCall(repository: ContentRepository, url: String, params: Map<*, *>, callback: FlowCollectorCallback, continuation: Continuation<*>?) :
    MediaMCall(repository, "POST", url, params, callback, ContentRepository.PROFILE)

/** PUT profiles/{id} EditProfileReqModel; the edited profile. */
class EditProfileCall(repository: ContentRepository, url: String, model: Any, callback: FlowCollectorCallback, continuation: Continuation<*>?) :
    MediaMCall(repository, "PUT", url, model, callback, ContentRepository.PROFILE)

/** POST profiles/rename {profile_id, profile_name}; the reply's text. */
class RenameProfileCall(repository: ContentRepository, url: String, params: Map<*, *>, callback: FlowCollectorCallback, continuation: Continuation<*>?) :
    MediaMCall(repository, "POST", url, params, callback, ContentRepository.TEXT)

/** POST profiles/{id}/change_pin {new_pin}; the reply's text. */
class ChangeProfilePinJob(repository: ContentRepository, url: String, params: Map<*, *>, callback: FlowCollectorCallback, continuation: Continuation<*>?) :
    MediaMCall(repository, "POST", url, params, callback, ContentRepository.TEXT)

/** POST profiles/{id}/change_parental_pin {new_parental_pin}; the reply's text. */
class ChangeParentalPinCall(repository: ContentRepository, url: String, params: Map<*, *>, callback: FlowCollectorCallback, continuation: Continuation<*>?) :
    MediaMCall(repository, "POST", url, params, callback, ContentRepository.TEXT)

/** POST profiles/{id}/change_profile_image {new_profile_image}; the reply's text. */
class ChangeProfileImageTask(repository: ContentRepository, url: String, params: Map<*, *>, callback: FlowCollectorCallback, continuation: Continuation<*>?) :
    MediaMCall(repository, "POST", url, params, callback, ContentRepository.TEXT)

/** DELETE profiles/delete?profile_id= (no body); the reply's text. */
class DeleteProfileCall(repository: ContentRepository, url: String, callback: FlowCollectorCallback, continuation: Continuation<*>?) :
    MediaMCall(repository, "DELETE", url, null, callback, ContentRepository.TEXT)
