package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.awaitOnMain
import androidx.room.Room
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkcore.purpleSdkKoinModule
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.google.gson.JsonObject
import io.vod.neun.EntityTable
import java.net.ServerSocket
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
import stubs.StubServer

/**
 * The SDK's requests against the stand-in server: the SDK as an app starts it (Koin with
 * purpleSdkKoinModule, its database in memory; PurpleSDK.init with the stand-in as back office,
 * analytics server and public-IP service), driven from PurpleSDK's builders to their listeners.
 */
@RunWith(RobolectricTestRunner::class)
abstract class SdkRequestTest {
    lateinit var stub: StubServer
    lateinit var db: PSDatabase

    /** The stand-in's address without the trailing '/', as portal and playlist URLs are given. */
    val host: String get() = stub.url.trimEnd('/')

    @Before
    fun startSdk() {
        stub = StubServer().apply { start() }
        val app = RuntimeEnvironment.getApplication()
        db = Room.inMemoryDatabaseBuilder(app, PSDatabase::class.java).allowMainThreadQueries().build()
        startKoin {
            androidContext(app)
            modules(purpleSdkKoinModule, module { single { db } })
        }
        Countly.sharedInstance().halt()
        PurpleSDK.init(app, stub.url, mapOf("https://checkip.justwatch.com" to host))
    }

    @After
    fun stopSdk() {
        Countly.sharedInstance().halt()
        stopKoin()
        db.close()
        stub.stop()
    }

    /** Runs the builder's request; returns the success code (Int) or the PSError it ends with. */
    fun run(builder: PSLoginRequest.LoginRequestBuilder): Any =
        await { done -> builder.onResponse { done(it) }.onError { done(it) }.execute() }

    /** The error code a request ended with (fails when it succeeded). */
    fun errorOf(builder: PSLoginRequest.LoginRequestBuilder): Int = (run(builder) as PSError).errorCode

    /** The saved connections, in the order they were saved. */
    fun connections(): List<ConnectionInfoModel> =
        EntityTable.of(ConnectionInfoModel::class.java).readAll(db.query("SELECT * FROM ConnectionInfoModel ORDER BY uid", null))

    /** Saves connection and returns it with its uid. */
    fun save(connection: ConnectionInfoModel): ConnectionInfoModel =
        connection.copy(uid = EntityTable.of(ConnectionInfoModel::class.java).insertAll(db, listOf(connection)).single())

    /** A base URL on 127.0.0.1 where nothing listens. */
    fun deadUrl(): String = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}"

    /** Starts a request and runs the main looper until a listener has been called; its value (a result or a PSError). */
    fun outcome(start: ((Any?) -> Unit) -> Unit): Any? = await(start)

    /** The events the Countly SDK sent to the stand-in, once it has sent some (it is asked to send at once). */
    fun countlyEvents(): List<JsonObject> {
        Countly.sharedInstance().requestQueue().attemptToSendStoredRequests()
        val deadline = System.currentTimeMillis() + 10_000
        while (stub.countly.events().isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "no analytics event sent" }
            Thread.sleep(20)
        }
        return stub.countly.events()
    }

    /** Starts a request with a callback and runs the main looper until the callback has its value. */
    fun <T> await(start: ((T) -> Unit) -> Unit): T = awaitOnMain(start)
}
