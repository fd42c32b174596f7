package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.cloudsync.AddDeviceModel
import com.google.gson.Gson
import java.io.IOException
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call

// The PS-cloud account API as the device requests (PCloudDeviceRequest) reach it.

/**
 * The signed-in PS-cloud account a device request acts for: the account API's base URL (ends with
 * '/') and the account's token, which every call sends as its `token` query parameter.
 */
class CloudCredential(val url: String, val token: String)

/** The inputs of one PCloudDeviceRequest call; the credential is the signed-in account's, read when the params are made. */
class RequestParams {
    /** Null while the SDK has no PS-cloud URL or no account is signed in (PurpleSDK.setCloudToken). */
    val credential: CloudCredential? =
        SdkSettings.cloudToken?.takeIf { SdkSettings.cloudUrl.isNotEmpty() }?.let { CloudCredential(SdkSettings.cloudUrl, it) }
    var addDeviceModel: AddDeviceModel? = null
    var deviceId: String? = null
    var planId: String? = null
}

private fun withToken(url: String, credential: CloudCredential) = url + "?token=" + URLEncoder.encode(credential.token, "UTF-8")

/** GET {url}get-device?token= : the account's devices. */
fun getDeviceUrl(credential: CloudCredential): String = withToken(ApiUrls.writeGetDeviceUrl(credential.url), credential)

/** GET {url}get-plan?token= : the plans a device can be activated on. */
fun getPlanUrl(credential: CloudCredential): String = withToken(ApiUrls.writeGetPlanUrl(credential.url), credential)

/** Runs a device call only when all its inputs are there; the call's result, or null (then the request reports error 6). */
object CloudRequestHelper {
    fun <T> addDevice(credential: CloudCredential?, addDeviceModel: AddDeviceModel?, call: (CloudCredential, AddDeviceModel) -> T): T? =
        if (credential != null && addDeviceModel != null) call(credential, addDeviceModel) else null

    fun <T> activateDevice(
        credential: CloudCredential?,
        deviceId: String?,
        planId: String?,
        call: (CloudCredential, String, String) -> T,
    ): T? = if (credential != null && deviceId != null && planId != null) call(credential, deviceId, planId) else null
}

/**
 * The PS-cloud account API's calls. Each runs on [coroutineScope] (IO) and ends in one callback on
 * that thread: a 2xx reply gives its body text to onSdkResponse; any other status gives
 * ApiUrls.parseApiError's exception (ApiErrorMessage when the body names a message); no reply
 * gives NetworkException; any other failure that exception.
 */
class PsCloudApiRepository {
    val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("PsCloudApiRepository"))

    /** POST {url}add-device?token= with the model as JSON. */
    fun addDevice(credential: CloudCredential, addDeviceModel: AddDeviceModel, callback: SdkResponseCallback): Job =
        coroutineScope.launch { post(withToken(ApiUrls.writeAddDeviceUrl(credential.url), credential), Gson().toJson(addDeviceModel), callback) }

    /** POST {url}device-active?token= with {"device_id", "plan_id"} as JSON. */
    fun activateDevice(credential: CloudCredential, deviceId: String, planId: String, callback: SdkResponseCallback): Job =
        coroutineScope.launch {
            val body = Gson().toJson(mapOf("device_id" to deviceId, "plan_id" to planId))
            post(withToken(ApiUrls.writeDeviceActiveUrl(credential.url), credential), body, callback)
        }

    internal fun fetch(url: String, callback: SdkResponseCallback) = execute(callback) { ApiClient.service.fetch(url) }

    private fun post(url: String, json: String, callback: SdkResponseCallback) =
        execute(callback) { ApiClient.service.post(url, json.toRequestBody("application/json; charset=utf-8".toMediaType())) }

    private fun execute(callback: SdkResponseCallback, call: () -> Call<ResponseBody>) {
        // The outcome is settled first, so an exception thrown by a listener is not reported back as a failure.
        val outcome: Any = try {
            val response = call().execute()
            if (response.isSuccessful) response.body()?.use { it.string() }.orEmpty()
            else response.errorBody()?.let { ApiUrls.parseApiError(it) } ?: EmptyApiError()
        } catch (e: IOException) {
            NetworkException(e)
        } catch (e: RuntimeException) {
            e
        }
        if (outcome is Throwable) callback.onSdkError(outcome) else callback.onSdkResponse(outcome)
    }
}

/** The device list call as the launch block PCloudDeviceRequest starts: GET url, the reply text to callback. */
internal fun FetchDevicesListTask(repository: PsCloudApiRepository, url: String, callback: SdkResponseCallback): suspend CoroutineScope.() -> Unit =
    { repository.fetch(url, callback) }

/** The plan list call as the launch block PCloudDeviceRequest starts: GET url, the reply text to callback. */
internal fun FetchPlanListTask(repository: PsCloudApiRepository, url: String, callback: SdkResponseCallback): suspend CoroutineScope.() -> Unit =
    { repository.fetch(url, callback) }

/**
 * The PS-cloud playlist API's repository, which PCloudPlaylistRequest holds. That request has only
 * listener setters and no call, so no call is written here.
 */
class PSCloudPlaylistApiRepository
