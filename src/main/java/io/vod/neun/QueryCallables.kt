package io.vod.neun

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import java.util.concurrent.Callable

// The query blocks the DAOs hand to CoroutinesRoom.execute: each runs its bound query once, reads the
// rows and releases the query.

/** Every row of the query, as entities of type. */
open class EntityListCallable<T : Any>(
    private val db: RoomDatabase,
    private val statement: RoomSQLiteQuery,
    private val type: Class<T>,
) : Callable<List<T>> {
    override fun call(): List<T> = try {
        EntityTable.of(type).readAll(query(db, statement, false, null))
    } finally {
        statement.release()
    }
}

/** The first row of the query as an entity of type, or null when there is none. */
open class EntityCallable<T : Any>(
    private val db: RoomDatabase,
    private val statement: RoomSQLiteQuery,
    private val type: Class<T>,
) : Callable<T?> {
    override fun call(): T? = try {
        query(db, statement, false, null).use { if (it.moveToFirst()) EntityTable.of(type).read(it) else null }
    } finally {
        statement.release()
    }
}

/** The first column of the first row as a Long (a COUNT), 0 when there is no row. */
open class CountCallable(
    private val db: RoomDatabase,
    private val statement: RoomSQLiteQuery,
) : Callable<Long> {
    override fun call(): Long = try {
        query(db, statement, false, null).use { if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else 0L }
    } finally {
        statement.release()
    }
}

/** The first column of every row as a String. */
open class StringListCallable(
    private val db: RoomDatabase,
    private val statement: RoomSQLiteQuery,
) : Callable<List<String>> {
    override fun call(): List<String> = try {
        query(db, statement, false, null).use { rows ->
            ArrayList<String>().also { while (rows.moveToNext()) if (!rows.isNull(0)) it.add(rows.getString(0)) }
        }
    } finally {
        statement.release()
    }
}

/** Runs an UPDATE or DELETE given as SQL with its arguments; returns the rows changed. */
open class UpdateCallable(
    private val db: RoomDatabase,
    private val sql: String,
    private vararg val args: Any?,
) : Callable<Int> {
    override fun call(): Int {
        val statement = db.compileStatement(sql)
        args.forEachIndexed { i, value -> SmallDaoSql.bind(statement, i + 1, value) }
        return db.runInTransaction(Callable { statement.executeUpdateDelete() })
    }
}

/** Inserts the entities in one transaction (conflict: "REPLACE", "IGNORE" or "ABORT"). */
open class InsertCallable<T : Any>(
    private val db: RoomDatabase,
    private val type: Class<T>,
    private val entities: Iterable<T>,
    private val conflict: String = "REPLACE",
) : Callable<List<Long>> {
    override fun call(): List<Long> = EntityTable.of(type).insertAll(db, entities, conflict)
}
