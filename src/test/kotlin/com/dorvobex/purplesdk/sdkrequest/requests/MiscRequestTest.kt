package com.dorvobex.purplesdk.sdkrequest.requests

import android.os.Looper
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkcore.purpleSdkKoinModule
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import io.vod.neun.EntityListCallable
import io.vod.neun.EntityTable
import io.vod.neun.SdkSettings
import java.net.ServerSocket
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
 * Shared setup of the auth, VPN, switch-profile and parse-data request tests: the stand-in server, Koin with the SDK
 * module over an in-memory PSDatabase, PurpleSDK started against the stand-in; a request is driven from its
 * PurpleSDK entry and its outcome awaited on the main looper.
 */
@RunWith(RobolectricTestRunner::class)
abstract class MiscRequestTest {
    lateinit var stub: StubServer
    lateinit var db: PSDatabase

    @Before
    fun startSdk() {
        val app = RuntimeEnvironment.getApplication()
        stub = StubServer().apply { start() }
        db = Room.inMemoryDatabaseBuilder(app, PSDatabase::class.java).allowMainThreadQueries().build()
        startKoin {
            allowOverride(true)
            androidContext(app)
            modules(purpleSdkKoinModule, module { single { db } })
        }
        PurpleSDK.init(app, backOfficeUrl = stub.url, hostRedirects = mapOf("https://checkip.justwatch.com" to stub.url.trimEnd('/')))
    }

    @After
    fun stopSdk() {
        stopKoin()
        db.close()
        stub.stop()
        SdkSettings.hostRedirects = emptyMap()
    }

    /** Saves connection and returns it with its uid. */
    fun save(connection: ConnectionInfoModel): ConnectionInfoModel =
        connection.copy(uid = EntityTable.of(ConnectionInfoModel::class.java).insertAll(db, listOf(connection)).single())

    fun connections(): List<ConnectionInfoModel> =
        EntityListCallable(db, RoomSQLiteQuery.acquire("SELECT * FROM ConnectionInfoModel ORDER BY uid", 0), ConnectionInfoModel::class.java).call()

    /** A base URL on 127.0.0.1 where nothing listens. */
    fun deadUrl(): String = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}"

    /** Starts a request and runs the main looper until a listener has been called; its value (a result or a PSError). */
    fun outcome(start: ((Any?) -> Unit) -> Unit): Any? {
        val none = Any()
        var result: Any? = none
        start { result = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (result === none) {
            check(System.currentTimeMillis() < deadline) { "no answer" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        return result
    }
}
