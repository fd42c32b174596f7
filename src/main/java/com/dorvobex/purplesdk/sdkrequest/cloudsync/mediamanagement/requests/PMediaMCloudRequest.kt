package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import io.vod.neun.ApiErrorDetail
import io.vod.neun.ApiErrorMessage
import io.vod.neun.ContentRepository
import io.vod.neun.MediaMRequestParams
import io.vod.neun.MediaMSettings
import io.vod.neun.NetworkException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * What the two media-management requests share (PMediaMCloudLoginRequest: sign-in and profiles;
 * PMediaMCloudPlaylistRequest: favourites, history, categories, subtitles). Their handlers (the Java
 * lambdas of this package) read the listeners, [dbScope], [psDatabase] and the API repository from here,
 * and the request's values from [params].
 *
 * Listeners: the handlers' own callbacks call them where they are (an API callback on the IO thread,
 * a local task on [dbScope] or, through launchOnMain, the main thread); the helpers here call them on
 * the main thread.
 */
abstract class PMediaMCloudRequest : KoinComponent {
    @JvmField
    var hErrorListener: ((PSCloudError) -> Unit)? = null

    @JvmField
    var hSuccessListener: ((Int, Any?) -> Unit)? = null

    /** Where the local (Room) paths run. */
    @JvmField
    val dbScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The request's values (cloud profile id, owner uId, PIN, kids settings, ...), handed to every handler. */
    @JvmField
    val params = MediaMRequestParams()

    abstract val psDatabase: PSDatabase

    /** The media-management API (Koin's ContentRepository). */
    abstract fun getPSMediaManagementCloudApiRepository(): ContentRepository

    /** The media-management API's base URL (the MediaMSettings setting). */
    protected fun baseUrl(): String = MediaMSettings.baseUrl

    /** Hands [response] to the success listener with [code] on the main thread. */
    @JvmOverloads
    open fun showSuccess(response: Any?, code: Int = PSSuccessCode.SUCCESS_OK) {
        dbScope.launch(Dispatchers.Main) { hSuccessListener?.invoke(code, response) }
    }

    /** Hands [code] with [error] (message: its own) to the error listener on the main thread. */
    open fun showError(error: Throwable, code: Int, message: String? = error.message) {
        dbScope.launch(Dispatchers.Main) { hErrorListener?.invoke(PSCloudError(error, code, message)) }
    }

    /**
     * A failed API call: ApiErrorMessage gives 27 and ApiErrorDetail 30 (with the reply's message); any
     * other failure runs [fallback] (the handler's local path).
     */
    fun showSDKError(error: Throwable, fallback: Function0<*>) {
        when (error) {
            is ApiErrorMessage -> showError(error, PSErrorCode.ERROR_CUSTOM_EXCEPTION)
            is ApiErrorDetail -> showError(error, PSErrorCode.ERROR_UNAUTHORIZED_EXCEPTION)
            else -> fallback.invoke()
        }
    }

    /** As showSDKError with no local path: no reply gives 4, any other failure 1. */
    fun showSDKError(error: Throwable) {
        showSDKError(error) { showError(error, if (error is NetworkException) PSErrorCode.ERROR_CONNECTION_EXPIRED else PSErrorCode.ERROR_FROM_API) }
    }

    /** 31: the call needs cloud sync (PurpleSDK.isCloudSyncOn()). */
    fun showErrorCloudSyncNotEnable() {
        showError(IllegalStateException("Cloud sync is not enabled"), PSErrorCode.ERROR_CLOUD_SYNC_NOT_ENABLED)
    }

    /** 6: a value the call needs was not given. */
    fun showErrorDoNotForgetRequiredParams() {
        showError(IllegalArgumentException("Do not forget to pass required params"), PSErrorCode.ERROR_INSUFFICIENT_DATA)
    }
}
