package com.dorvobex.purplesdk.sdkcore

import android.content.Context
import androidx.room.RoomSQLiteQuery
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.ConfigModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSCodeModeConfigurations
import com.dorvobex.purplesdk.sdknums.PSLoadPreference
import com.dorvobex.purplesdk.sdkrequest.requests.PSAuthRequest
import com.dorvobex.purplesdk.sdkrequest.requests.PSDbRequest
import com.dorvobex.purplesdk.sdkrequest.requests.PSConfigRequest
import com.dorvobex.purplesdk.sdkrequest.requests.PSLoginRequest
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdkrequest.requests.PSParseDataRequest
import com.dorvobex.purplesdk.sdkrequest.requests.PSSwitchProfileRequest
import com.dorvobex.purplesdk.sdkrequest.requests.PSVpnRequest
import com.google.gson.Gson
import io.vod.neun.EntityCallable
import io.vod.neun.SdkSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ly.count.android.sdk.Countly
import ly.count.android.sdk.CountlyConfig
import org.koin.core.context.GlobalContext

/**
 * Suspends the caller until block finishes on Dispatchers.Main; it starts no separate coroutine.
 */
suspend fun launchOnMain(block: suspend CoroutineScope.() -> Unit) {
    withContext(Dispatchers.Main) { block() }
}

/**
 * The SDK's facade. The app starts it once with init(); it then holds the settings that point the SDK at
 * its servers, the current connection (playlist login) and app config, and hands out the database
 * requests and the request builders.
 */
class PurpleSDK private constructor() {
    companion object {
        private const val PREFS = "purple_sdk"
        private lateinit var appContext: Context
        private var connection: ConnectionInfoModel? = null
        private var config: ConfigModel? = null
        private var cloudSync = false
        private var loadPreference = PSLoadPreference.PREFER_PERFORMANCE
        private val codeModeConfigurations = PSCodeModeConfigurations()

        /**
         * Starts the SDK: backOfficeUrl is the app back office's base URL (ends with '/'), hostRedirects
         * points the fixed outside hosts the code names at other origins, analyticsUrl and analyticsAppKey
         * set up the Countly analytics, cloudUrl is the PS-cloud account API's base URL (ends with '/'; "" when the
         * app has none). Koin must already hold purpleSdkKoinModule; the saved connection and config are loaded here.
         */
        @JvmStatic
        @JvmOverloads
        fun init(
            context: Context,
            backOfficeUrl: String,
            hostRedirects: Map<String, String> = emptyMap(),
            analyticsUrl: String = backOfficeUrl,
            analyticsAppKey: String = context.packageName,
            cloudSyncOn: Boolean = false,
            performance: PSLoadPreference = PSLoadPreference.PREFER_PERFORMANCE,
            cloudUrl: String = "",
        ) {
            appContext = context.applicationContext
            SdkSettings.backOfficeUrl = backOfficeUrl
            SdkSettings.hostRedirects = hostRedirects
            SdkSettings.cloudUrl = cloudUrl
            cloudSync = cloudSyncOn
            loadPreference = performance
            if (!Countly.sharedInstance().isInitialized) {
                Countly.sharedInstance().init(CountlyConfig(appContext, analyticsAppKey, analyticsUrl.trimEnd('/')))
            }
            val prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            config = prefs.getString("config", null)?.let { Gson().fromJson(it, ConfigModel::class.java) }
            val uid = prefs.getLong("connection", 0)
            connection = if (uid == 0L) null else runBlocking(Dispatchers.IO) {
                val db = GlobalContext.get().get<PSDatabase>()
                val query = RoomSQLiteQuery.acquire("SELECT * FROM ConnectionInfoModel WHERE uid = ?", 1)
                query.bindLong(1, uid)
                EntityCallable(db, query, ConnectionInfoModel::class.java).call()
            }
        }

        /** Makes connection the current one (null: none), kept across starts. */
        @JvmStatic
        fun setConnection(connection: ConnectionInfoModel?) {
            this.connection = connection
            appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("connection", connection?.uid ?: 0).apply()
        }

        /** Keeps the app config the config request fetched, across starts. */
        @JvmStatic
        fun setConfig(config: ConfigModel?) {
            this.config = config
            appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("config", config?.let { Gson().toJson(it) }).apply()
        }

        @JvmStatic
        fun getConfig(): ConfigModel? = config

        @JvmStatic
        fun getConnection(): ConnectionInfoModel? = connection

        /** A login request's builder: set its login type and inputs, its listeners, then execute(). */
        @JvmStatic
        fun login(): PSLoginRequest.LoginRequestBuilder = PSLoginRequest().LoginRequestBuilder()

        /** A DNS (reseller code) login's builder with these credentials; set the reseller code, then execute(). */
        @JvmStatic
        fun dnsLogin(username: String, password: String): PSLoginRequest.LoginRequestBuilder =
            login().setLoginType(PSLoginType.DNS_LOGIN).setUsername(username).setPassword(password)

        /** The app config request's builder; on success the config is kept (getConfig()). */
        @JvmStatic
        fun config(): PSConfigRequest.ConfigRequestBuilder = PSConfigRequest().ConfigRequestBuilder()

        /** The database queries for the current connection. */
        @JvmStatic
        fun getDb(): PSDbRequest = PSDbRequest(connection ?: ConnectionInfoModel())

        /** The analytics: BaseActivity starts and stops its session with each activity. */
        @JvmStatic
        fun getCountly(): Countly = Countly.sharedInstance()

        @JvmStatic
        fun getCodeModeConfigurations(): PSCodeModeConfigurations = codeModeConfigurations

        @JvmStatic
        fun performanceType(): PSLoadPreference = loadPreference

        @JvmStatic
        fun isCloudSyncOn(): Boolean = cloudSync

        /**
         * Keeps the signed-in PS-cloud account's token (null: signed out), the credential the cloud device
         * requests act with (RequestParams.credential). No cloud sign-in request is written yet to call this.
         */
        @JvmStatic
        fun setCloudToken(token: String?) {
            SdkSettings.cloudToken = token
        }

        // ---- Requests: auth, VPN list, switch profile, parse data ----

        /** Renews the OneStream token of the current connection (PSAuthRequest). */
        @JvmStatic
        fun auth(): PSAuthRequest.AuthRequestBuilder = PSAuthRequest().AuthRequestBuilder()

        /** The back office's VPN servers (PSVpnRequest). */
        @JvmStatic
        fun vpn(): PSVpnRequest.VpnRequestBuilder = PSVpnRequest().VpnRequestBuilder()

        /** Makes the saved connection connectionId the current one, with the back office's consent (PSSwitchProfileRequest). */
        @JvmStatic
        fun switchProfile(connectionId: Long): PSSwitchProfileRequest.SwitchProfileRequestBuilder =
            PSSwitchProfileRequest(connectionId).SwitchProfileRequestBuilder()

        /** Imports the playlists of a playlist document into saved connections (PSParseDataRequest). */
        @JvmStatic
        fun parseData(data: String): PSParseDataRequest.ParseDataRequestBuilder =
            PSParseDataRequest(data).ParseDataRequestBuilder()
    }
}
