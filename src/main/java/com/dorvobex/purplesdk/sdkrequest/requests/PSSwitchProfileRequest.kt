package com.dorvobex.purplesdk.sdkrequest.requests

import androidx.room.RoomSQLiteQuery
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import io.vod.neun.ConnectionRepository
import io.vod.neun.EntityCallable
import io.vod.neun.ApiRepository
import io.vod.neun.NetworkException
import io.vod.neun.SdkCallback
import io.vod.neun.SdkSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import org.koin.core.component.KoinComponent

/**
 * Switches the app to another saved connection, a profile of the account (PurpleSDK.switchProfile):
 * the connection's row is read, the back office is told the switch (`POST {backOfficeUrl}switch-profile`,
 * form username, password, playlist_name) and its `result` goes to SwitchProfileResultHandler: 3 makes
 * the connection the current one and answers onResponse(SUCCESS_SWITCH_PROFILE); any other result is
 * the error code (the back office's 5: no such profile, 7: wrong credentials). Listeners are called on
 * the main thread.
 *
 * Other errors: no saved connection with that uid 5, no username, password or playlist name 6, no
 * reply (NetworkException) 4, an error reply 1.
 */
class PSSwitchProfileRequest(private val connectionId: Long) : KoinComponent {
    @JvmField
    var hErrorListener: ((PSError) -> Unit)? = null
    @JvmField
    var hSuccessListener: ((Int) -> Unit)? = null

    val psApiRepository: ApiRepository by lazy { SwitchProfileApiResolver(this).invoke() as ApiRepository }
    val psAuthData: ConnectionRepository by lazy { SwitchProfileAuthDataResolver(this).invoke() as ConnectionRepository }

    private fun execute() {
        psAuthData.scope.launch {
            val query = RoomSQLiteQuery.acquire("SELECT * FROM ConnectionInfoModel WHERE uid = ?", 1)
            query.bindLong(1, connectionId)
            val connection = EntityCallable(psAuthData.database, query, ConnectionInfoModel::class.java).call()
            val username = connection?.username
            val password = connection?.password
            val playlistName = connection?.playlistName
            when {
                connection == null -> notifyError(null, PSErrorCode.ERROR_CONNECTION_NOT_FOUND)
                username.isNullOrEmpty() || password.isNullOrEmpty() || playlistName.isNullOrEmpty() ->
                    notifyError(null, PSErrorCode.ERROR_INSUFFICIENT_DATA)
                else -> psApiRepository.postForm(
                    SdkSettings.backOfficeUrl + "switch-profile",
                    MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", username)
                        .addFormDataPart("password", password).addFormDataPart("playlist_name", playlistName).build(),
                    null, SwitchProfileCallback(this@PSSwitchProfileRequest, connection)
                )
            }
        }
    }

    internal fun notifyError(t: Throwable?, code: Int) {
        psAuthData.scope.launch(Dispatchers.Main) { hErrorListener?.let { ErrorDispatcher.dispatch(t, code, it) } }
    }

    /** What PurpleSDK.switchProfile() hands out: set the listeners, then execute(). */
    inner class SwitchProfileRequestBuilder {
        fun onError(error: (PSError) -> Unit): SwitchProfileRequestBuilder {
            this@PSSwitchProfileRequest.hErrorListener = error
            return this
        }

        fun onResponse(callback: (Int) -> Unit): SwitchProfileRequestBuilder {
            this@PSSwitchProfileRequest.hSuccessListener = callback
            return this
        }

        fun execute() {
            this@PSSwitchProfileRequest.execute()
        }
    }
}

/**
 * The back office's switch-profile reply (ApiRepository's IO thread) goes through processResponse to
 * SwitchProfileResultHandler; on result 3 the connection becomes the current one first. The token,
 * stream, category, VPN and DNS callbacks are not used.
 */
internal class SwitchProfileCallback(
    private val request: PSSwitchProfileRequest,
    private val connection: ConnectionInfoModel,
) : SdkCallback {
    override fun onSdkResponse(response: Any?) {
        val handler = SwitchProfileResultHandler(request)
        request.psAuthData.processResponse(response, connection) { code ->
            if (code == 3) PurpleSDK.setConnection(connection)
            handler.invoke(code)
        }
    }

    override fun onSdkError(t: Throwable) {
        // As the login callbacks do: no reply 4, any other failure 1.
        request.notifyError(t, if (t is NetworkException) PSErrorCode.ERROR_CONNECTION_EXPIRED else PSErrorCode.ERROR_FROM_API)
    }
}
