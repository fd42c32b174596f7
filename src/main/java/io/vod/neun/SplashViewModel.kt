package io.vod.neun

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.RoomSQLiteQuery
import com.alletec.player.utils.AppDataManager
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.ConfigModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext

/**
 * The splash screen's loads. Each result arrives through a LiveData the screen observes:
 * - [config]: the app config from the back office (load()), null when the request failed.
 * - [loginResult]: the DNS id of a DNS login that succeeded (loadDnsLogin), null when it failed.
 * - [connections]: the saved connections (loadDefault()), empty when there are none.
 */
class SplashViewModel(application: Application) : ApplicationViewModel(application) {
    private val configData = MutableLiveData<ConfigModel?>()
    private val connectionsData = MutableLiveData<List<ConnectionInfoModel>>()
    private val loginResultData = MutableLiveData<Int?>()

    val config: LiveData<ConfigModel?> get() = configData
    val connections: LiveData<List<ConnectionInfoModel>> get() = connectionsData
    val loginResult: LiveData<Int?> get() = loginResultData

    /** The DNS id of the last loadDnsLogin, for retry. */
    private var lastDnsId: Int? = null
    private var retried = false

    /**
     * Fetches the app config with the app's application id (its package name). On success the SDK
     * keeps it (PurpleSDK.getConfig()) and [config] gets it; on failure [config] gets null.
     */
    fun load() {
        PurpleSDK.config()
            .setApplicationId(application.packageName)
            .onResponse { configData.postValue(it) }
            .onError { configData.postValue(null) }
            .execute()
    }

    /**
     * Logs in again with the saved login's username and password on the reseller DNS dnsId. The
     * login saves a new connection and makes it the current one; the connection it replaces is then
     * deleted and the saved login takes over the new one. [loginResult] gets dnsId on success, null on
     * failure (missing credentials included).
     */
    fun loadDnsLogin(dnsId: Int) {
        lastDnsId = dnsId
        val settings = AppDataManager.getInstance()
        val loginInfo = settings.loginInfo
        val username = loginInfo.username
        val password = loginInfo.password
        if (username.isNullOrEmpty() || password.isNullOrEmpty()) {
            loginResultData.postValue(null)
            return
        }
        val oldUid = loginInfo.uid
        PurpleSDK.dnsLogin(username, password)
            .setResellerCode(loginInfo.resellerCode ?: RESELLER_CODE)
            .setPlaylistName(loginInfo.playlistName ?: "")
            .setDnsId(dnsId)
            .onResponse {
                val connection = PurpleSDK.getConnection()
                if (connection != null && connection.uid != oldUid) {
                    PurpleSDK.getDb().connection().deleteConnectionOnMainThread(oldUid)
                    settings.setConnection(connection)
                }
                loginResultData.postValue(dnsId)
            }
            .onError { loginResultData.postValue(null) }
            .execute()
    }

    /** Reads the saved connections from the database into [connections]. */
    fun loadDefault() {
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                val db = GlobalContext.get().get<PSDatabase>()
                val query = RoomSQLiteQuery.acquire("SELECT * FROM ConnectionInfoModel", 0)
                EntityListCallable(db, query, ConnectionInfoModel::class.java).call()
            }
            connectionsData.value = list
        }
    }

    /**
     * After a failed DNS login (loginResult null): the first time, the same DNS login runs once
     * more; after that, or with no DNS login to repeat, the saved connections are loaded instead, so
     * the screen moves on to the login or playlist screen rather than trying forever. context is the
     * waiting screen; nothing of it is kept.
     */
    @Suppress("UNUSED_PARAMETER")
    fun retry(context: Context) {
        val dnsId = lastDnsId
        if (dnsId != null && !retried) {
            retried = true
            loadDnsLogin(dnsId)
        } else {
            loadDefault()
        }
    }

    companion object {
        /** The reseller code SplashActivity's own DNS re-login uses when the saved login has none. */
        const val RESELLER_CODE = "YOUR_RESELLER_CODE"
    }
}
