package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.ConfigModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.google.gson.Gson
import io.vod.neun.ApiUrls
import io.vod.neun.JsonResponseParser
import io.vod.neun.PsConfig
import io.vod.neun.ReplyHandler
import kotlinx.coroutines.launch
import org.json.JSONException

// The steps of the login and config chains after each reply. processResponse calls the (Int)
// handlers on the main thread with the reply's result code; the task handlers ((Any?) -> Unit) get
// what their task's action hands on, a result or an error code, also on the main thread.

private fun PSLoginRequest.fail(code: Int, t: Throwable? = null) {
    hErrorListener?.let { ErrorDispatcher.dispatch(t, code, it) }
}

/**
 * The config reply: read as a ConfigModel, kept (PurpleSDK.setConfig) and given to the request's
 * config listener. A reply that is not a config object gives error 25, no reply text 0.
 */
internal class ConfigSaveHandler(private val request: PSLoginRequest, private val config: PsConfig) :
    (Int) -> Unit, ReplyHandler {
    private var reply: Any? = null

    override fun onReply(reply: Any?) {
        this.reply = reply
    }

    override fun invoke(code: Int) {
        val model = try {
            Gson().fromJson(reply as? String ?: "", ConfigModel::class.java)
        } catch (e: RuntimeException) {
            return request.fail(PSErrorCode.ERROR_JSON_PARSING_EXCEPTION, e)
        } ?: return request.fail(PSErrorCode.ERROR_NULL_RESPONSE_FROM_API)
        PurpleSDK.setConfig(model)
        request.hConfigListener?.invoke(model)
    }
}

/** The saved config ConfigLoadTask hands on: to the config listener; none saved gives error 0. */
internal class ConfigCompletionHandler(private val request: PSLoginRequest, private val config: PsConfig) : (Any?) -> Unit {
    override fun invoke(saved: Any?) {
        if (saved is ConfigModel) request.hConfigListener?.invoke(saved)
        else request.fail(PSErrorCode.ERROR_NULL_RESPONSE_FROM_API)
    }
}

/**
 * DNS login, the portal found (code 1): asks the back office for the login's token
 * (reseller/token); its reply goes to InitTokenCallback. Any other code is the error.
 */
internal class ResellerInitHandler(
    private val config: PsConfig,
    private val request: PSLoginRequest,
    private val resellerCode: String,
) : (Int) -> Unit {
    override fun invoke(code: Int) {
        if (code <= 0) return request.fail(code)
        val service = request.loginService
        val form = service.form("reseller_code" to resellerCode, "dns_id" to config.dnsId, "username" to config.username)
        service.post(request.psApiRepository, service.resellerTokenUrl(), form, InitTokenCallback(request, config))
    }
}

/**
 * DNS login, the token kept (InitTokenCallback): logs in at the portal, POST
 * {baseUrl}/player_api.php with the credentials; its reply goes to ResellerTokenCallback.
 */
internal class InitLoginHandler(private val request: PSLoginRequest, private val config: PsConfig) : (Int) -> Unit {
    override fun invoke(code: Int) {
        if (code <= 0) return request.fail(code)
        request.loginService.post(
            request.psApiRepository,
            ApiUrls.writePlayerApiUrl(config.baseUrl),
            ApiUrls.getCredentialsRequest(config.username.orEmpty(), config.password.orEmpty()),
            ResellerTokenCallback(request, config),
        )
    }
}

/**
 * DNS login, the portal's reply: when it accepts the credentials (user_info.auth 1) the
 * connection (loginType LOGIN_WITH_CODE, the portal as domainUrl, the token as codeModeToken) is
 * saved and made current, and ResellerLoginCallback gets -1 (a new connection); else it gets 7.
 */
internal class ResellerSaveHandler(private val request: PSLoginRequest, private val config: PsConfig) :
    (Int) -> Unit, ReplyHandler {
    private var reply: Any? = null

    override fun onReply(reply: Any?) {
        this.reply = reply
    }

    override fun invoke(code: Int) {
        val next = ResellerLoginCallback(request, config)
        val connection = try {
            JsonResponseParser.parseXtreamLogin(reply as? String ?: "", config)
        } catch (e: JSONException) {
            return next.onSdkError(e)
        } ?: return next.onSdkResponse(PSErrorCode.ERROR_AUTH_FAILED)
        request.psAuthData.coroutineScope.launch {
            request.loginRepository.saveConnection(connection)
            config.uid = connection.uid
            next.onSdkResponse(-1)
        }
    }
}

/**
 * The MAC-key login's outcome (MacKeyLoginTask): the saved connection gives
 * LoginCountlyEventHandler 1 (success 1); an error code goes to the error listener.
 */
internal class MacKeyLoginHandler(private val request: PSLoginRequest, private val config: PsConfig) : (Any?) -> Unit {
    override fun invoke(outcome: Any?) {
        if (outcome is ConnectionInfoModel) {
            config.uid = outcome.uid
            LoginCountlyEventHandler(request, config).invoke(1)
        } else {
            request.fail(outcome as? Int ?: PSErrorCode.ERROR_NULL_RESPONSE_FROM_API)
        }
    }
}

/**
 * The JSON (user-id/PIN) login's result: 1 (the account accepted the user id and PIN) imports the
 * account's playlists (PSLoginRequest.fetchAccountPlaylists); 0 (refused) gives error 7, any other
 * code (from the task: 0 no reply, 25 not JSON, 32 no result) that error.
 */
internal class JsonLoginHandler(private val request: PSLoginRequest, private val config: PsConfig) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (result) {
            1 -> request.fetchAccountPlaylists(config)
            0 -> request.fail(PSErrorCode.ERROR_AUTH_FAILED)
            else -> request.fail(result as? Int ?: PSErrorCode.ERROR_NULL_RESPONSE_FROM_API)
        }
    }
}

/**
 * An account's imported playlists (PlaylistImportTask): the first becomes the current connection
 * and the listener gets SUCCESS_GET_PLAYLIST (11); no playlist gives error 8, an error code that
 * error.
 */
internal class PlaylistImportHandler(private val request: PSLoginRequest, private val config: PsConfig) : (Any?) -> Unit {
    override fun invoke(outcome: Any?) {
        val first = (outcome as? List<*>)?.firstOrNull() as? ConnectionInfoModel
        when {
            first != null -> {
                PurpleSDK.setConnection(first)
                config.uid = first.uid
                request.hSuccessListener?.invoke(PSSuccessCode.SUCCESS_GET_PLAYLIST)
            }
            outcome is List<*> -> request.fail(PSErrorCode.ERROR_PLAYLIST_NOT_FOUND)
            else -> request.fail(outcome as? Int ?: PSErrorCode.ERROR_NULL_RESPONSE_FROM_API)
        }
    }
}

/**
 * An activated device's imported playlists (PlaylistImportTask, after fetchActivateDeviceList): the
 * first becomes the current connection and LoginCountlyEventHandler gets their count (success 1; none
 * gives error 8); an error code goes to the error listener.
 */
internal class PlaylistRetryHandler(private val request: PSLoginRequest, private val config: PsConfig) : (Any?) -> Unit {
    override fun invoke(outcome: Any?) {
        if (outcome is List<*>) {
            (outcome.firstOrNull() as? ConnectionInfoModel)?.let {
                PurpleSDK.setConnection(it)
                config.uid = it.uid
            }
            LoginCountlyEventHandler(request, config).invoke(outcome.size)
        } else {
            request.fail(outcome as? Int ?: PSErrorCode.ERROR_NULL_RESPONSE_FROM_API)
        }
    }
}
