package com.alletec.player

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.room.Room
import com.alletec.player.utils.AppDataManager
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkcore.purpleSdkKoinModule
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.ConfigModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import io.nn.neunative.Neupop
import io.vod.neun.EntityTable
import io.vod.neun.LoginInfo
import io.vod.neun.PrefKey
import io.vod.neun.Prefs
import java.time.Duration
import ly.count.android.sdk.Countly
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/**
 * The app's screens against the stand-in server, started as App starts them (Koin with the SDK's and
 * the app's modules, the database in memory; PurpleSDK pointed at the stand-in), with the settings
 * singletons emptied.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ScreenTest {
    lateinit var stub: StubServer
    lateinit var db: PSDatabase
    lateinit var app: Application
    val settings: AppDataManager get() = AppDataManager.getInstance()

    /** The stand-in's address without the trailing '/'. */
    val host: String get() = stub.url.trimEnd('/')

    @Before
    fun startApp() {
        stub = StubServer().apply { start() }
        app = RuntimeEnvironment.getApplication()
        db = Room.inMemoryDatabaseBuilder(app, PSDatabase::class.java).allowMainThreadQueries().build()
        startKoin {
            androidContext(app)
            modules(purpleSdkKoinModule, appKoinModule, module { single { db } })
        }
        Countly.sharedInstance().halt()
        PurpleSDK.init(app, stub.url, mapOf("https://checkip.justwatch.com" to host))
        settings.loginInfo = LoginInfo()
        settings.config = ConfigModel()
        Neupop.started = false
    }

    @After
    fun stopApp() {
        Countly.sharedInstance().halt()
        stopKoin()
        db.close()
        stub.stop()
    }

    /** The config the back office serves this app (ConfigModel's JSON fields). */
    fun serveConfig(vararg fields: Pair<String, Any?>) = stub.backOffice.putConfig(app.packageName, mapOf(*fields))

    /** Saves a connection and makes it the current one, as a login does; [userName] is the saved login's name pref. */
    fun login(type: PSLoginType, userName: String = "user", url: String = host): ConnectionInfoModel {
        val connection = ConnectionInfoModel(loginType = type, domainUrl = url, username = "user", password = "pass", playlistName = "Mine")
        val saved = connection.copy(uid = EntityTable.of(ConnectionInfoModel::class.java).insertAll(db, listOf(connection)).single())
        PurpleSDK.setConnection(saved)
        Prefs.put(PrefKey.UserName, userName)
        return saved
    }

    fun connections(): List<ConnectionInfoModel> =
        EntityTable.of(ConnectionInfoModel::class.java).readAll(db.query("SELECT * FROM ConnectionInfoModel ORDER BY uid", null))

    /** Runs the main looper, moving its clock on 100 ms a step, until a screen is started; that screen's intent. */
    fun nextScreen(): Intent {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(app).nextStartedActivity?.let { return it }
            check(System.currentTimeMillis() < deadline) { "no screen started" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    /** Runs the main looper (clock moving on) until [done] holds. */
    fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    fun Intent.screen(): String? = component?.className?.substringAfterLast('.')
}

/** The answers onboarding records (OnBoardingActivity: device type, default language chosen, first run done), so the splash screen does not ask for it. */
fun answerOnboarding() {
    Prefs.put(PrefKey.KEY_DEVICE_TYPE, "Mobile")
    Prefs.put(PrefKey.KEY_USER_SELECT_DEFAULT_LANGUAGE, true)
    Prefs.put(PrefKey.KEY_USER_FIRST_TIME, false)
}
