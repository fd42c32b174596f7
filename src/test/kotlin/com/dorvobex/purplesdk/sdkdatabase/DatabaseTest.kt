package com.dorvobex.purplesdk.sdkdatabase

import com.dorvobex.purplesdk.awaitOnMain
import androidx.room.Room
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkrequest.requests.PSDbRequest
import io.vod.neun.EntityTable
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An in-memory PSDatabase behind Koin, as PurpleSDK.getDb() reaches it, for connection uid 1; rows
 * are put in straight through their tables, and a builder's answer is awaited on the main looper.
 */
@RunWith(RobolectricTestRunner::class)
abstract class DatabaseTest {
    lateinit var db: PSDatabase
    val connection = ConnectionInfoModel(uid = 1)

    @Before
    fun openDatabase() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PSDatabase::class.java)
            .allowMainThreadQueries().build()
        startKoin { modules(module { single { db } }) }
    }

    @After
    fun closeDatabase() {
        stopKoin()
        db.close()
    }

    fun request() = PSDbRequest(connection)

    fun <T : Any> insert(vararg rows: T) {
        @Suppress("UNCHECKED_CAST")
        EntityTable.of(rows.first().javaClass).insertAll(db, rows.asList())
    }

    /** Starts a query with a callback and runs the main looper until the callback has its value. */
    fun <T> await(start: ((T) -> Unit) -> Unit): T = awaitOnMain(start)

    /** As await, for a write whose callback takes no value. */
    fun done(start: (() -> Unit) -> Unit) = await<Unit> { cb -> start { cb(Unit) } }

    /** The rows of an entity's table, in the order they were stored. */
    fun <T : Any> rows(type: Class<T>): List<T> =
        EntityTable.of(type).readAll(db.query("SELECT * FROM ${type.simpleName} ORDER BY rowid", null))
}
