/*
 * Derives each table's SQLite layout from its entity class by reflection, and drives creation,
 * schema checks, reads and writes from that one field list. The field order fixes the column order
 * of createSql and insertSql and the bind indices, so the three always agree. mismatch rebuilds
 * the TableInfo or FtsTableInfo that Room would expect and compares it with the live table. read,
 * readAll, bind and insertAll move values between cursors, statements and fields by type. TABLES
 * is the single registry, and DAO code reaches a table through of().
 */
package io.vod.neun

import android.database.Cursor
import androidx.room.RoomDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.*
import androidx.room.util.FtsTableInfo
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteStatement
import java.lang.reflect.Field
import java.util.concurrent.Callable
import java.lang.reflect.Modifier

/**
 * One table of PSDatabase, as its @Entity class declares it: the columns are the entity's fields, under
 * their own names unless columnNames (its @ColumnInfo names) says otherwise. It gives the SQL that creates
 * the table, the schema Room checks it against, and turns cursor rows into entities and entities into
 * bound statements. A field of another class is stored as TEXT through Converters.
 */
class EntityTable<T : Any>(
    val type: Class<T>,
    val name: String = type.simpleName,
    val primaryKey: List<String> = listOf("uid"),
    private val autoGenerate: Boolean = true,
    val fts: Boolean = false,
    private val columnNames: Map<String, String> = emptyMap(),
) {
    /**
     * Static and transient fields are not columns. setAccessible lets private fields be read and
     * written.
     */
    val fields: List<Field> = type.declaredFields
        .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
        .onEach { it.isAccessible = true }

    /** The columns SQLite stores: an FTS table keeps its rowid apart. */
    private val columns = if (fts) fields.filter { it.name !in primaryKey } else fields

    /**
     * For example, CustomCategoryModel's field profileId is stored as column profile_id.
     */
    fun columnName(field: Field): String = columnNames[field.name] ?: field.name

    /**
     * Any type not listed here is stored as TEXT: an enum by its name, other objects as Converters
     * JSON.
     */
    private fun affinity(field: Field) = when (field.type) {
        String::class.java -> "TEXT"
        Double::class.javaPrimitiveType, Double::class.javaObjectType,
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> "REAL"
        ByteArray::class.java -> "BLOB"
        Int::class.javaPrimitiveType, Int::class.javaObjectType, Long::class.javaPrimitiveType,
        Long::class.javaObjectType, Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
        Short::class.javaPrimitiveType, Short::class.javaObjectType -> "INTEGER"
        else -> "TEXT"
    }

    private fun column(field: Field): String {
        val primary = if (autoGenerate && field.name in primaryKey) " PRIMARY KEY AUTOINCREMENT" else ""
        // Only primitive fields are NOT NULL, because a boxed field may hold null.
        val notNull = if (field.type.isPrimitive) " NOT NULL" else ""
        return "`${columnName(field)}` ${affinity(field)}$primary$notNull"
    }

    /**
     * An FTS4 table takes plain TEXT columns and has no key of its own, since its rowid is
     * implicit.
     */
    val createSql: String = if (fts) {
        "CREATE VIRTUAL TABLE IF NOT EXISTS `$name` USING FTS4(${columns.joinToString { "`${columnName(it)}` TEXT" }})"
    } else {
        // For example, RefreshDataModel gives ", PRIMARY KEY(`connectionId`, `streamType`)" at the
        // end of the column list.
        val key = if (autoGenerate) "" else primaryKey.joinToString(prefix = ", PRIMARY KEY(", postfix = ")") { "`$it`" }
        "CREATE TABLE IF NOT EXISTS `$name` (${columns.joinToString { column(it) }}$key)"
    }

    /** Null when the table in the database matches this entity, else what differs. */
    fun mismatch(db: androidx.sqlite.db.SupportSQLiteDatabase): String? {
        if (fts) {
            // Room's FTS check compares the column set together with the create SQL.
            val expected = FtsTableInfo(name, columns.map { columnName(it) }.toSet(), createSql)
            val found = FtsTableInfo.read(db, name)
            return if (expected == found) null else "$name\n Expected:\n$expected\n Found:\n$found"
        }
        // The notNull flag and the primary-key position must mirror column(). The position is
        // 1-based and 0 for a non-key column, so RefreshDataModel gives connectionId 1 and
        // streamType 2. No foreign keys or indices are expected.
        val expected = TableInfo(name, columns.associate { field ->
            columnName(field) to TableInfo.Column(
                columnName(field), affinity(field), field.type.isPrimitive,
                primaryKey.indexOf(field.name) + 1, null, TableInfo.CREATED_FROM_ENTITY
            )
        }, emptySet(), emptySet())
        val found = TableInfo.read(db, name)
        return if (expected == found) null else "$name\n Expected:\n$expected\n Found:\n$found"
    }

    /** The entity in the cursor's current row; a field with no column in the row keeps its default. */
    fun read(cursor: Cursor): T {
        // Every entity needs a no-argument constructor.
        val entity = type.getDeclaredConstructor().newInstance()
        for (field in fields) {
            val index = cursor.getColumnIndex(columnName(field))
            // A partial SELECT, such as "SELECT uid …", fills only the columns it returns.
            if (index < 0) continue
            if (cursor.isNull(index)) {
                // A primitive field cannot hold null, so it keeps its default.
                if (!field.type.isPrimitive) field.set(entity, null)
                continue
            }
            field.set(entity, when (field.type) {
                String::class.java -> cursor.getString(index)
                Int::class.javaPrimitiveType, Int::class.javaObjectType -> cursor.getInt(index)
                Long::class.javaPrimitiveType, Long::class.javaObjectType -> cursor.getLong(index)
                // Booleans are stored as 0 or 1, matching bind.
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> cursor.getInt(index) != 0
                Double::class.javaPrimitiveType, Double::class.javaObjectType -> cursor.getDouble(index)
                Float::class.javaPrimitiveType, Float::class.javaObjectType -> cursor.getFloat(index)
                ByteArray::class.java -> cursor.getBlob(index)
                else -> if (field.type.isEnum) enumValue(field.type, cursor.getString(index))
                else Converters.fromText(cursor.getString(index), field.type)
            })
        }
        return entity
    }

    /** Every row the cursor holds, which it then closes. */
    fun readAll(cursor: Cursor): List<T> = cursor.use { rows ->
        ArrayList<T>(rows.count).also { while (rows.moveToNext()) it.add(read(rows)) }
    }

    /** INSERT with the given conflict clause ("REPLACE", "IGNORE", "ABORT"); a zero key lets SQLite pick one. */
    fun insertSql(conflict: String): String {
        // This uses fields, not columns, so an FTS table names rowid explicitly.
        val names = fields.joinToString(",") { "`${columnName(it)}`" }
        val values = fields.joinToString(",") { if (autoGenerate && it.name in primaryKey) "nullif(?, 0)" else "?" }
        return "INSERT OR $conflict INTO `$name` ($names) VALUES ($values)"
    }

    /** Binds every field of entity, in insertSql's order, from index 1. */
    fun bind(statement: SupportSQLiteStatement, entity: Any) {
        // Index i + 1 lines up with the i-th name in insertSql.
        fields.forEachIndexed { i, field ->
            when (val value = field.get(entity)) {
                null -> statement.bindNull(i + 1)
                is String -> statement.bindString(i + 1, value)
                is Boolean -> statement.bindLong(i + 1, if (value) 1 else 0)
                is Double -> statement.bindDouble(i + 1, value)
                is Float -> statement.bindDouble(i + 1, value.toDouble())
                is Number -> statement.bindLong(i + 1, value.toLong())
                is ByteArray -> statement.bindBlob(i + 1, value)
                is Enum<*> -> statement.bindString(i + 1, value.name)
                else -> statement.bindString(i + 1, Converters.toText(value))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun enumValue(type: Class<*>, name: String): Any =
        java.lang.Enum.valueOf(type as Class<out Enum<*>>, name)

    /** Inserts every entity in one transaction; returns the row ids. */
    fun insertAll(db: RoomDatabase, entities: Iterable<T>, conflict: String = "REPLACE"): List<Long> {
        // One compiled statement is rebound and reused for every entity.
        val statement = db.compileStatement(insertSql(conflict))
        // runInTransaction rolls the whole batch back if any insert throws. The returned ids
        // follow the order of entities.
        return db.runInTransaction(Callable { entities.map { bind(statement, it); statement.executeInsert() } })
    }

    /**
     * of() takes the first table whose type matches and throws when the class is not listed.
     */
    companion object {
        /** The 28 tables, in PSDatabase's entity order. */
        @JvmField
        val TABLES: List<EntityTable<*>> = listOf(
            EntityTable(LiveChannelModel::class.java),
            EntityTable(VodModel::class.java),
            EntityTable(SeriesModel::class.java),
            EntityTable(ConnectionInfoModel::class.java),
            EntityTable(XstreamUserInfoModel::class.java),
            EntityTable(EPGModel::class.java),
            EntityTable(EPGModelDescription::class.java),
            EntityTable(HistoryModel::class.java),
            EntityTable(AppDesignModel::class.java),
            EntityTable(RefreshDataModel::class.java, primaryKey = listOf("connectionId", "streamType"), autoGenerate = false),
            EntityTable(LiveChannelModelForSc::class.java),
            EntityTable(CategoryModel::class.java),
            EntityTable(RecordingScheduleModel::class.java),
            EntityTable(CloudPurpleUserModel::class.java),
            EntityTable(MediaMUserProfileModel::class.java),
            EntityTable(CloudMediaFavouriteModel::class.java, primaryKey = listOf("id"), autoGenerate = false,
                columnNames = mapOf("profile_uid" to "profileUId")),
            EntityTable(ParentalHiddenControlModel::class.java),
            EntityTable(UserDataManageModel::class.java),
            EntityTable(SubtitleModel::class.java),
            EntityTable(RatioInfoModel::class.java),
            EntityTable(MyGenreModel::class.java),
            EntityTable(CustomCategoryModel::class.java, columnNames = mapOf("profileId" to "profile_id")),
            EntityTable(CategoryContentModel::class.java),
            EntityTable(ContentHistoryModel::class.java),
            EntityTable(GSMemosPlaylist::class.java, "QueuedRequestEntity"),
            EntityTable(UserProfileModel::class.java, primaryKey = listOf("uId", "profile_id"), autoGenerate = false),
            EntityTable(VodKeywordFts::class.java, primaryKey = listOf("rowid"), fts = true),
            EntityTable(SeriesKeywordFts::class.java, primaryKey = listOf("rowid"), fts = true),
        )

        /** The table of an entity class. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> of(type: Class<T>): EntityTable<T> = TABLES.first { it.type == type } as EntityTable<T>
    }
}
