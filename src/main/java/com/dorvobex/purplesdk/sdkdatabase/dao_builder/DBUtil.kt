package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery

// Room's DBUtil and CursorUtil are Kotlin file facades, which Kotlin code cannot name: the builders call
// Room's functions through these.

internal object DBUtil {
    fun query(db: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean, signal: CancellationSignal?): Cursor =
        androidx.room.util.query(db, query, maybeCopy, signal)

    fun createCancellationSignal(): CancellationSignal = CancellationSignal()
}

internal object CursorUtil {
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = androidx.room.util.getColumnIndexOrThrow(cursor, name)
}
