/*
 * Room's open helper drives these hooks: createAllTables and onCreate for a new file,
 * dropAllTables on a destructive migration, onValidateSchema after migrating, and onOpen on every
 * open.
 */
package io.vod.neun

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase_Impl

/**
 * Room's open delegate for PSDatabase (schema version 46): creates, drops and checks exactly the
 * tables of the entities PSDatabase lists, and hands open and create on to its callbacks.
 */
class PSDatabaseOpenDelegate(private val database: PSDatabase_Impl) : RoomOpenHelper.Delegate(46) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        EntityTable.TABLES.forEach { db.execSQL(it.createSql) }
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        EntityTable.TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `${it.name}`") }
        // Callbacks hear onDestructiveMigration only after every table is dropped; a null callback
        // list notifies none.
        PSDatabase_Impl.getCallbacks(database)?.forEach { (it as androidx.room.RoomDatabase.Callback).onDestructiveMigration(db) }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        PSDatabase_Impl.callbacksOf(database)?.forEach { (it as androidx.room.RoomDatabase.Callback).onCreate(db) }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        PSDatabase_Impl.setDatabase(database, db)
        PSDatabase_Impl.startInvalidationTracking(database, db)
        // Open callbacks run last, after the handle is stored and invalidation tracking has
        // started.
        PSDatabase_Impl.openCallbacks(database)?.forEach { (it as androidx.room.RoomDatabase.Callback).onOpen(db) }
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The first table whose mismatch returns text fails validation with that text; the return
        // leaves onValidateSchema, so later tables go unchecked.
        EntityTable.TABLES.forEach { table ->
            table.mismatch(db)?.let { return RoomOpenHelper.ValidationResult(false, it) }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
