/*
 * Gathers the query blocks and statement holders that VodModelDao runs. The read and count classes
 * fix only the result type and take the database from the DAO, leaving SQL and bindings to the
 * prepared statement. The write classes carry fixed DELETE or UPDATE text with arguments in
 * placeholder order. The two upsert callables do several steps inside call(): they read or delete
 * first, then insert.
 */
package io.vod.neun

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import java.util.concurrent.Callable

// The query blocks VodModelDao hands to CoroutinesRoom.execute, and the statement holders it builds.

class FilteredModelsPageCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)
/**
 * Each read class here is the same list read of VodModel rows. Any page, filter, favourite or
 * genre restriction lives only in the statement the DAO passes in.
 */
class FilteredModelsCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)
class FavouriteModelsCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)
class FavouriteGenreModelsCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)
class CategoryModelsCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)
class CategoryModelsPageCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)
class RecentKeywordModelsCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)
class GroupedCategoriesCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)
class SearchModelsPageCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)
class SearchModelsLimitedCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)
class ModelsPageCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)
class ModelsLimitedCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)
class SafeGenreModelsCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)
class SafeModelsCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)
class RandomModelsCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)

class KeywordsPageCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodKeywordFts>(dao.database, statement, VodKeywordFts::class.java)
class KeywordsLimitedCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodKeywordFts>(dao.database, statement, VodKeywordFts::class.java)

/**
 * The count classes all share CountCallable and differ only in the statement they are given.
 */
class CountFilteredModelsCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : CountCallable(dao.database, statement)
class CountCategoryModelsCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : CountCallable(dao.database, statement)
class CountModelsCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : CountCallable(dao.database, statement)
class CountFavouriteModelsCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : CountCallable(dao.database, statement)
class CountGenreModelsCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : CountCallable(dao.database, statement)
class CountSearchModelsCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : CountCallable(dao.database, statement)

class InsertModelsCallable(dao: VodModelDao, models: List<VodModel>) : InsertCallable<VodModel>(dao.database, VodModel::class.java, models)
class DeleteByConnectionCallable(dao: VodModelDao, connectionId: Long) : UpdateCallable(dao.database, "DELETE FROM VodModel WHERE connectionId = ?", connectionId)
/**
 * Runs the same SQL as DeleteByConnectionCallable, so every VOD row of the connection is removed.
 */
class DeleteOldChannelsCallable(dao: VodModelDao, connectionId: Long) : UpdateCallable(dao.database, "DELETE FROM VodModel WHERE connectionId = ?", connectionId)
/**
 * Keyword rows live in vodkeywordfts, apart from VodModel. Deleting a connection's VODs leaves its
 * keywords in place unless this also runs.
 */
class DeleteKeywordsByConnectionCallable(dao: VodModelDao, connectionId: Long) : UpdateCallable(dao.database, "DELETE FROM vodkeywordfts WHERE connectionId = ?", connectionId)
/**
 * Sets favourite on every VOD of the connection. For example, false clears all favourites of
 * connection 3 in one statement.
 */
class FavouriteUpdateCallable(dao: VodModelDao, favourite: Boolean, connectionId: Long) : UpdateCallable(dao.database, "UPDATE VodModel SET favourite = ? WHERE connectionId = ?", favourite, connectionId)
/**
 * A null categoryId makes category_id = NULL, which matches no row, so nothing changes.
 */
class ParentalControlUpdateCallable(dao: VodModelDao, isParentalControlOn: Boolean, connectionId: Long, categoryId: String?) : UpdateCallable(dao.database, "UPDATE VodModel SET parental_control = ? WHERE connectionId = ? AND category_id = ?", isParentalControlOn, connectionId, categoryId)
/**
 * Targets one row by uid and also checks connectionId, so a uid that belongs to another connection
 * changes nothing.
 */
class TmdbLogoUpdateCallable(dao: VodModelDao, tmdbLogo: String?, connectionId: Long, vodUid: Long) : UpdateCallable(dao.database, "UPDATE VodModel SET tmdbLogo = ? WHERE connectionId = ? AND uid = ?", tmdbLogo, connectionId, vodUid)
/**
 * Tags every VOD of the connection with both the profile's string id and its numeric uid.
 */
class ProfileIdUpdateCallable(dao: VodModelDao, profileId: String?, profileUId: Long, connectionId: Long) : UpdateCallable(dao.database, "UPDATE VodModel SET profileId = ?, profileUId = ? WHERE connectionId = ?", profileId, profileUId, connectionId)

/** Inserts the models; one whose stream_id the connection already holds replaces that row under its uid. */
class UpsertModelsCallable(
    private val dao: VodModelDao,
    private val models: List<VodModel>,
    private val connectionId: Long,
) : Callable<List<Long>> {
    override fun call(): List<Long> {
        // Takes one bound parameter, the connection id. Only uid and stream_id are needed from
        // each stored row.
        val statement = RoomSQLiteQuery.acquire("SELECT uid, stream_id FROM VodModel WHERE connectionId = ?", 1)
        statement.bindLong(1, connectionId)
        // associate keeps the last pair for a duplicate key, so if two stored rows share a
        // stream_id, the uid read last wins. For example, rows (4, "s1") then (9, "s1") map "s1"
        // to 9.
        val uids = EntityListCallable(dao.database, statement, VodModel::class.java).call().associate { it.stream_id to it.uid }
        // A model whose stream_id is new keeps its own uid. A model already stored gets the stored
        // uid through copy(), which builds a new object and leaves the list passed in unchanged.
        return EntityTable.of(VodModel::class.java).insertAll(dao.database, models.map { model ->
            uids[model.stream_id]?.let { model.copy(uid = it) } ?: model
        })
    }
}

/** Replaces the stored keywords of every stream the list has keywords for with the list's. */
class UpsertKeywordsCallable(private val dao: VodModelDao, private val keywords: List<VodKeywordFts>) : Callable<List<Long>> {
    override fun call(): List<Long> {
        // Groups the keywords by connection, removes duplicate stream ids, and deletes each chunk
        // with one IN list before the insert. Chunks of 500 keep each statement, at 501
        // placeholders, under SQLite's long-standing 999-parameter default. For example, 1,200 ids
        // give deletes of 500, 500 and 200.
        keywords.groupBy({ it.connectionId }, { it.keywordStreamId }).forEach { (connectionId, streamIds) ->
            streamIds.distinct().chunked(500).forEach { chunk ->
                val sql = "DELETE FROM vodkeywordfts WHERE connectionId = ? AND keywordStreamId IN (${chunk.joinToString { "?" }})"
                // connectionId fills the first placeholder and the chunk's ids fill the IN list,
                // in order.
                UpdateCallable(dao.database, sql, connectionId, *chunk.toTypedArray()).call()
            }
        }
        // The insert runs after all deletes, so each listed stream ends with exactly the keywords
        // given, with no leftovers from before.
        return EntityTable.of(VodKeywordFts::class.java).insertAll(dao.database, keywords)
    }
}

/** Sets hidden on the row of the connection with the given stream_id: hidden, connectionId, stream_id. */
class SetModelHiddenStatement(db: RoomDatabase) : SharedSQLiteStatement(db) {
    /**
     * A SharedSQLiteStatement is compiled once and reused. Callers bind hidden, connectionId and
     * stream_id each time and release it afterwards.
     */
    override fun createQuery() = "UPDATE VodModel SET hidden = ? WHERE connectionId = ? AND stream_id = ?"
}

/**
 * Room's EntityInsertionAdapter takes its SQL from createQuery and calls bind once per entity.
 * Both come from the one EntityTable for VodKeywordFts.
 */
class KeywordInsertionAdapter(db: RoomDatabase) : EntityInsertionAdapter<VodKeywordFts>(db) {
    private val table = EntityTable.of(VodKeywordFts::class.java)

    override fun createQuery() = table.insertSql("REPLACE")

    override fun bind(statement: SupportSQLiteStatement, entity: VodKeywordFts) = table.bind(statement, entity)
}

// Built by VodModelDao's constructor; nothing calls them.
class VodModelInsertionAdapter(db: RoomDatabase)
/**
 * Like every class in this group, it has no val parameter and no body, so it keeps nothing of the
 * database it receives.
 */
class CategoryInsertionAdapter(db: RoomDatabase)
class CategoryUpdateAdapter(db: RoomDatabase)
class VodModelUpdateAdapter(db: RoomDatabase)
class ClearTablesStatement(db: RoomDatabase)
class ChannelFlagStatement(db: RoomDatabase)
class LastWatchStatement(db: RoomDatabase)
class FavouriteFlagStatement(db: RoomDatabase)
class DeleteOldChannelsStatement(db: RoomDatabase)
class CustomSortOrderStatement(db: RoomDatabase)
class DeleteByConnectionStatement(db: RoomDatabase)
