package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.dorvobex.purplesdk.sdkrequest.builders.PSAuthRequestBuilder
import io.vod.neun.ApiUrls
import io.vod.neun.ConnectionRepository
import io.vod.neun.ApiRepository
import io.vod.neun.NetworkException
import io.vod.neun.SdkCallback
import io.vod.neun.UpdateCallable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.core.component.KoinComponent

/**
 * Renews the OneStream token of the current connection (PurpleSDK.auth()): posts the connection's
 * username and password as a form to `{domainUrl}/play/b2c/v1/auth`, keeps the reply's `token` as
 * the connection's codeModeToken (the token the OneStream content calls send) and answers
 * onResponse(SUCCESS_AUTH). Listeners are called on the main thread.
 *
 * Errors: no current connection 5, a playlist that is not OneStream 33, no url, username or
 * password 6, no reply from the host (NetworkException) 4, an error reply (a wrong password) 1, a
 * reply without a token 25.
 */
class PSAuthRequest : KoinComponent {
    private var hErrorListener: ((PSError) -> Unit)? = null
    private var hSuccessListener: ((Int) -> Unit)? = null

    val psAuthData: ConnectionRepository by lazy { AuthRequestAuthDataResolver(this).invoke() as ConnectionRepository }
    private val psApiRepository: ApiRepository by lazy { ApiRepository(this) }

    private fun execute() {
        val connection = PurpleSDK.getConnection()
        val url = connection?.domainUrl
        val username = connection?.username
        val password = connection?.password
        when {
            connection == null -> notifyError(null, PSErrorCode.ERROR_CONNECTION_NOT_FOUND)
            connection.playlistType != PSPlaylistType.ONESTREAM -> notifyError(null, PSErrorCode.ERROR_NOT_SUPPORTED_LOGIN_TYPE)
            url.isNullOrEmpty() || username.isNullOrEmpty() || password.isNullOrEmpty() ->
                notifyError(null, PSErrorCode.ERROR_INSUFFICIENT_DATA)
            else -> psApiRepository.postForm(
                ApiUrls.writeAuthUrl(url), ApiUrls.getCredentialsRequest(username, password), null,
                AuthTokenCallback(this, connection)
            )
        }
    }

    /** Calls the error listener with code on the main thread. */
    internal fun notifyError(t: Throwable?, code: Int) {
        psAuthData.scope.launch(Dispatchers.Main) { hErrorListener?.let { ErrorDispatcher.dispatch(t, code, it) } }
    }

    /** The token is saved: the connection, with it, becomes the current one, then onResponse(SUCCESS_AUTH). */
    internal fun notifyToken(connection: ConnectionInfoModel) {
        psAuthData.scope.launch(Dispatchers.Main) {
            if (PurpleSDK.getConnection()?.uid == connection.uid) PurpleSDK.setConnection(connection)
            hSuccessListener?.invoke(PSSuccessCode.SUCCESS_AUTH)
        }
    }

    /** What PurpleSDK.auth() hands out: set the listeners, then execute(). */
    inner class AuthRequestBuilder : PSAuthRequestBuilder {
        override fun onError(error: (PSError) -> Unit): AuthRequestBuilder {
            this@PSAuthRequest.hErrorListener = error
            return this
        }

        override fun onResponse(callback: (Int) -> Unit): AuthRequestBuilder {
            this@PSAuthRequest.hSuccessListener = callback
            return this
        }

        fun execute() {
            this@PSAuthRequest.execute()
        }
    }
}

/**
 * The auth reply (ApiRepository's IO thread): its `token` is pushed through onSdkToken, which writes
 * it to the connection's row. The stream, category, VPN and DNS callbacks are not used.
 */
internal class AuthTokenCallback(private val request: PSAuthRequest, private val connection: ConnectionInfoModel) : SdkCallback {
    override fun onSdkResponse(response: Any?) {
        val token = runCatching { JSONObject(response.toString()).optString("token") }.getOrNull()
        if (token.isNullOrEmpty()) {
            request.notifyError(null, PSErrorCode.ERROR_JSON_PARSING_EXCEPTION)
        } else {
            onSdkToken(token)
        }
    }

    override fun onSdkToken(token: String) {
        UpdateCallable(
            request.psAuthData.database, "UPDATE ConnectionInfoModel SET codeModeToken = ? WHERE uid = ?", token, connection.uid
        ).call()
        request.notifyToken(connection.copy(codeModeToken = token))
    }

    override fun onSdkError(t: Throwable) {
        // As the login callbacks do: no reply 4, any other failure 1.
        request.notifyError(t, if (t is NetworkException) PSErrorCode.ERROR_CONNECTION_EXPIRED else PSErrorCode.ERROR_FROM_API)
    }
}
