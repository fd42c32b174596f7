package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.awaitOnMain
import androidx.room.Room
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkcore.purpleSdkKoinModule
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.google.gson.JsonObject
import io.vod.neun.EntityTable
import java.net.ServerSocket
import ly.count.android.sdk.Countly
import org.junit.After
import org.junit.Assert.assertEquals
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

    /** An Xtream playlist (alice/pw, "home", an account of the portal stand-in), saved and made current. */
    fun xtreamPlaylist(): ConnectionInfoModel {
        stub.portal.addAccount("alice", "pw")
        return save(
            ConnectionInfoModel(
                loginType = PSLoginType.XSTREAM, playlistType = PSPlaylistType.XSTREAM,
                domainUrl = host, username = "alice", password = "pw", playlistName = "home",
            )
        ).also { PurpleSDK.setConnection(it) }
    }

    /** A OneStream playlist (ann/secret, "Home", an account of the stand-in), saved and made current; with auth, signed in (PurpleSDK.auth) too. */
    fun oneStreamPlaylist(auth: Boolean): ConnectionInfoModel {
        stub.oneStream.addAccount("ann", "secret")
        val playlist = save(ConnectionInfoModel(loginType = PSLoginType.ONESTREAM, playlistType = PSPlaylistType.ONESTREAM,
            playlistName = "Home", domainUrl = host, username = "ann", password = "secret"))
        PurpleSDK.setConnection(playlist)
        if (auth) assertEquals(PSSuccessCode.SUCCESS_AUTH, outcome { done -> PurpleSDK.auth().onResponse { done(it) }.onError { done(it) }.execute() })
        return playlist
    }

    /** fetchData(type) of the current playlist: its success code or the PSError. */
    fun fetch(type: PSStreamType): Any? = outcome { done ->
        PSFetchDataRequest().FetchRequestBuilder().fetchData(type).onResponse { done(it) }.onError { done(it) }.execute()
    }

    /** The rows sql reads, as type. */
    fun <T : Any> rows(type: Class<T>, sql: String): List<T> = EntityTable.of(type).readAll(db.query(sql, null))

    /** Waits up to 5 s for read() to give expected (a write the request makes after its listener); asserts it. */
    fun <T> eventually(expected: T, read: () -> T) {
        val deadline = System.currentTimeMillis() + 5_000
        while (read() != expected && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(expected, read())
    }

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
