package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.ConfigModel
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import com.dorvobex.purplesdk.sdkrequest.builders.PSLoginRequestBuilder
import io.vod.neun.ApiClient
import io.vod.neun.ApiUrls
import io.vod.neun.ChainHandler
import io.vod.neun.ConnectionRepository
import io.vod.neun.CountlyEventTracker
import io.vod.neun.EndpointConfig
import io.vod.neun.ApiRepository
import io.vod.neun.JsonResponseParser
import io.vod.neun.LoginInfo
import io.vod.neun.LoginRepository
import io.vod.neun.LoginService
import java.io.IOException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * One login, of the type its builder sets, from its first HTTP call to the listeners (PurpleSDK.login(),
 * PurpleSDK.dnsLogin()). Every login that succeeds saves its connection (ConnectionInfoModel, through
 * ConnectionInfoDao) and makes it PurpleSDK's current connection; the listeners are called on the
 * main thread: onResponse with a PSSuccessCode, onError with a PSError.
 *
 * - XSTREAM, XTREAM: POST {url}/player_api.php with username and password; success 1, refused 8.
 * - ONESTREAM: POST {url}/play/b2c/v1/auth with username and password; the token is kept; success 1.
 * - M3U: GET url (the playlist must answer); success 1.
 * - MAC_KEY: the back office's playlist for the MAC key (MacKeyPlaylistCallback); success 1.
 * - DNS_LOGIN, LOGIN_WITH_CODE: the reseller's DNS list, then its entries tried in order until one
 *   holds the account (ChainHandler), a token, the portal login; success 2 (LoginResultHandler).
 * - CODELOGIN: the back office's servers and token for the login code; success 1.
 * - ACTIVATE_DEVICE: the public IP, the device's activation, then its playlists; success 1, not yet
 *   activated 7.
 * - QR_CODE: the playlist the back office holds for the QR code; success 1.
 * - USER_ID_PIN: the back-office account login (JsonLoginCallback), then its playlists; success 11.
 * - UNIVERSAL: the back-office account's playlists at once; success 11.
 * Missing inputs give error 6 before any call, any other login type 33; a failed call gives 4 (no
 * connection) or 1 (see each callback).
 */
class PSLoginRequest : KoinComponent {
    /** Read when a result arrives; Java handlers read them as fields. */
    @JvmField
    var hErrorListener: ((PSError) -> Unit)? = null

    @JvmField
    var hSuccessListener: ((Int) -> Unit)? = null

    /** The config request's listener (PSConfigRequest runs its callbacks on a login request). */
    @JvmField
    var hConfigListener: ((ConfigModel) -> Unit)? = null

    val psAuthData: ConnectionRepository by lazy { AuthDataResolver(this).invoke() as ConnectionRepository }
    val psApiRepository: ApiRepository by lazy { ApiRepositoryResolver(this).invoke() as ApiRepository }
    val psCountlyEvent: CountlyEventTracker by lazy { CountlyEventTracker() }
    val loginService: LoginService by lazy { ServiceResolver(this).invoke() as LoginService }
    val loginRepository: LoginRepository by lazy { get<LoginRepository>() }

    private fun init(info: LoginInfo) {
        val type = info.loginType
        if (!hasInputs(info)) {
            hErrorListener?.invoke(
                PSError(IllegalStateException("Do not forget to pass required credential"), PSErrorCode.ERROR_INSUFFICIENT_DATA)
            )
            return
        }
        val username = info.username.orEmpty()
        val password = info.password.orEmpty()
        when (type) {
            PSLoginType.XSTREAM, PSLoginType.XTREAM -> loginService.post(
                psApiRepository, ApiUrls.writePlayerApiUrl(info.domainUrl), ApiUrls.getCredentialsRequest(username, password),
                LoginReplyCallback(this, info, JsonResponseParser::parseXtreamLogin),
            )
            PSLoginType.ONESTREAM -> loginService.post(
                psApiRepository, ApiUrls.writeAuthUrl(info.domainUrl), ApiUrls.getCredentialsRequest(username, password),
                LoginReplyCallback(this, info, JsonResponseParser::parseOneStreamLogin),
            )
            PSLoginType.M3U -> psApiRepository.fetchFromUrl(
                LoginReplyCallback(this, info) { _, login -> JsonResponseParser.connectionOf(login, PSPlaylistType.M3U) },
                info.domainUrl.orEmpty(),
            )
            PSLoginType.MAC_KEY -> loginService.post(
                psApiRepository, loginService.macKeyUrl(), loginService.form("mac_key" to info.macKey),
                MacKeyPlaylistCallback(this, info),
            )
            PSLoginType.DNS_LOGIN, PSLoginType.LOGIN_WITH_CODE -> loginService.post(
                psApiRepository, loginService.resellerDnsUrl(),
                loginService.form("reseller_code" to info.resellerCode, "dns_id" to info.dnsId),
                DnsListCallback(this, info),
            )
            PSLoginType.CODELOGIN -> loginService.post(
                psApiRepository, loginService.codeUrl(info.loginCode.orEmpty()), ApiUrls.getIsCodeRequest(),
                LoginReplyCallback(this, info, JsonResponseParser::parseCodeLogin),
            )
            PSLoginType.ACTIVATE_DEVICE -> PublicIpRequestHandler(this, info).invoke(info.deviceCode, info.appName)
            PSLoginType.QR_CODE -> LoginQrCodeRequestHandler(this, info).invoke(loginService.qrCodeUrl(), info.qrCode)
            PSLoginType.USER_ID_PIN -> loginService.get(
                psApiRepository, loginService.accountLoginUrl(username, password), JsonLoginCallback(this, info),
            )
            PSLoginType.UNIVERSAL -> fetchAccountPlaylists(info)
            else -> hErrorListener?.invoke(
                PSError(IllegalArgumentException("login type $type is not supported"), PSErrorCode.ERROR_NOT_SUPPORTED_LOGIN_TYPE)
            )
        }
    }

    /** Whether info holds what its login type needs. */
    private fun hasInputs(info: LoginInfo): Boolean {
        val needed = when (info.loginType) {
            PSLoginType.XSTREAM, PSLoginType.XTREAM, PSLoginType.ONESTREAM -> listOf(info.domainUrl, info.username, info.password)
            PSLoginType.M3U -> listOf(info.domainUrl)
            PSLoginType.MAC_KEY -> listOf(info.macKey)
            PSLoginType.DNS_LOGIN, PSLoginType.LOGIN_WITH_CODE -> listOf(info.resellerCode, info.username, info.password)
            PSLoginType.CODELOGIN -> listOf(info.loginCode)
            PSLoginType.ACTIVATE_DEVICE -> listOf(info.deviceCode, info.appName)
            PSLoginType.QR_CODE -> listOf(info.qrCode)
            PSLoginType.USER_ID_PIN, PSLoginType.UNIVERSAL -> listOf(info.username, info.password)
            else -> emptyList()
        }
        return needed.none { it.isNullOrEmpty() }
    }

    /** The playlists of an activated device (ACTIVATE_DEVICE, after ActivateDeviceListHandler). */
    fun fetchActivateDeviceList(loginInfo: LoginInfo) {
        loginService.post(
            psApiRepository, loginService.devicePlaylistsUrl(), loginService.form("device_code" to loginInfo.deviceCode),
            PlaylistRetryCallback(this, loginInfo),
        )
    }

    /** The playlists of the back-office account loginInfo names (user id and PIN as username and password). */
    fun fetchAccountPlaylists(loginInfo: LoginInfo) {
        loginService.post(
            psApiRepository, loginService.accountPlaylistsUrl(),
            loginService.form("userid" to loginInfo.username, "pwd" to loginInfo.password),
            PlaylistImportCallback(this, loginInfo),
        )
    }

    /**
     * DNS login: posts the credentials to each entry's endpoint in turn, on an ApiRepository of its
     * own (ChainHandler cancels it at the first entry that names a portal, which ends the walk);
     * the hit goes to ResellerInitCallback. An entry that does not answer counts as a miss; the last
     * miss is reported as an error (ApiRepository.handleFailure).
     */
    internal fun walkDnsChain(info: LoginInfo, chain: List<EndpointConfig>) {
        val session = ApiRepositoryResolver(this).invoke() as ApiRepository
        val callback = ResellerInitCallback(info, this, info.resellerCode.orEmpty())
        val form = loginService.form(
            "reseller_code" to info.resellerCode, "username" to info.username, "password" to info.password,
        )
        session.scope.launch {
            for ((index, entry) in chain.withIndex()) {
                if (!isActive) break
                val reply = try {
                    ApiClient.service.post(entry.endpoint, form).execute()
                } catch (e: IOException) {
                    null
                } catch (e: IllegalArgumentException) {
                    null
                }
                val handler = ChainHandler(session.scope, callback, entry, session, index, chain)
                if (reply != null) handler.emit(reply) else session.handleFailure(entry, index == chain.lastIndex, callback)
            }
        }
    }

    /**
     * Sets up one login; execute() starts it. Each setter returns this builder; the listeners are
     * the request's, read when a result arrives.
     */
    inner class LoginRequestBuilder : PSLoginRequestBuilder {
        private val info = LoginInfo()

        fun setLoginType(loginType: PSLoginType) = apply { info.loginType = loginType }

        /** The portal (Xtream, OneStream) or playlist (M3U) URL, without a trailing '/'. */
        fun setUrl(url: String) = apply { info.domainUrl = url }
        fun setUsername(username: String) = apply { info.username = username }
        fun setPassword(password: String) = apply { info.password = password }
        fun setPlaylistName(playlistName: String) = apply { info.playlistName = playlistName }
        fun setEpgUrl(epgUrl: String) = apply { info.epgUrl = epgUrl }
        fun setResellerCode(resellerCode: String) = apply { info.resellerCode = resellerCode }

        /** The reseller's DNS to log in at (-1, the default: any of them). */
        fun setDnsId(dnsId: Int) = apply { info.dnsId = dnsId }
        fun setMacKey(macKey: String) = apply { info.macKey = macKey }
        fun setLoginCode(loginCode: String) = apply { info.loginCode = loginCode }
        fun setDeviceCode(deviceCode: String) = apply { info.deviceCode = deviceCode }
        fun setAppName(appName: String) = apply { info.appName = appName }
        fun setQrCode(qrCode: String) = apply { info.qrCode = qrCode }
        fun setSendCountlyEvent(send: Boolean) = apply { info.sendCountlyEvent = send }

        override fun onError(error: (PSError) -> Unit) = apply { hErrorListener = error }
        override fun onResponse(callback: (Int) -> Unit) = apply { hSuccessListener = callback }
        override fun setAsDefaultProfile() = apply { info.defaultProfile = true }

        fun execute() = init(info)
    }
}
