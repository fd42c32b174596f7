/*
 * Reports the outcome of a parental-control update and runs that update for LIVE streams.
 * ParentalControlUpdate is a suspend lambda that, when invoked, passes the builder's connection
 * uid and the values currently held in three shared Ref cells to onDbOperation. Those cells must
 * be filled before the lambda runs. updateLiveParentalControl performs two Room writes in order,
 * category first and then channels, and hands both results to its callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import androidx.room.CoroutinesRoom
import com.dorvobex.purplesdk.sdknums.PSStreamType
import io.vod.neun.CategoryDaoImpl
import io.vod.neun.LiveChannelDaoImpl
import io.vod.neun.LiveParentalControlCallable
import io.vod.neun.UpdateCategoryParentalControlCallable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Coroutine body that reports the parental control update results to the caller.
internal class ParentalControlUpdate(
    private val onDbOperation: (
        playlistId: Long,
        categoryUpdateResult: Int,
        channelUpdateResult: Int,
        error: String?
    ) -> Unit,
    private val builder: LiveTvDaoBuilder,
    private val categoryUpdateResult: Ref.IntRef,
    private val channelUpdateResult: Ref.IntRef,
    private val errorMsg: Ref.ObjectRef<String?>,
    completion: Continuation<Any?>?,
    ) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * The check in invokeSuspend accepts only label 0, which is its starting value.
     */
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        check(label == 0) { "call to 'resume' before 'invoke' with coroutine" }
        // Rethrows a failed result, so onDbOperation is skipped when the coroutine was resumed
        // with an exception.
        result.getOrThrow()
        // The Ref cells are read at this moment, so the report shows whatever was stored in them
        // before the lambda ran.
        onDbOperation.invoke(
            builder.connectionModel.uid,
            categoryUpdateResult.element,
            channelUpdateResult.element,
            errorMsg.element
        )
        return Unit
    }

    /**
     * Each new instance shares the same callback, builder and Ref cells, so every copy reports the
     * same results; value is ignored.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return ParentalControlUpdate(
            onDbOperation,
            builder,
            categoryUpdateResult,
            channelUpdateResult,
            errorMsg,
            completion as Continuation<Any?>
        )
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        // Runs the body at once with a successful Unit result, so the callback fires before invoke
        // returns.
        return (create(scope, completion) as ParentalControlUpdate).invokeSuspend(Result.success(Unit))
    }
}

/**
 * The write LiveTvDaoBuilder.updateParentalControl runs: sets the parental-control flag of the LIVE
 * category categoryID and of its channels, for the builder's connection, each in its own
 * transaction, then hands onDbOperation the number of category rows and of channel rows changed.
 */
internal suspend fun updateLiveParentalControl(
    builder: LiveTvDaoBuilder,
    categoryID: String,
    isParentalControl: Boolean,
    onDbOperation: (Int, Int) -> Unit,
) {
    val uid = builder.connectionModel.uid
    // The casts expose the db and database handles that CoroutinesRoom.execute needs.
    val categoryDao = builder.psDatabase.categoryDao() as CategoryDaoImpl
    // true runs each callable inside its own transaction. If the channel write then throws, the
    // category change stays committed and onDbOperation is not called.
    val categories = CoroutinesRoom.execute(
        categoryDao.db, true,
        UpdateCategoryParentalControlCallable(categoryDao, isParentalControl, uid, categoryID, PSStreamType.LIVE),
    )
    val liveDao = builder.psDatabase.liveChannelDao() as LiveChannelDaoImpl
    val channels = CoroutinesRoom.execute(
        liveDao.database, true, LiveParentalControlCallable(liveDao, isParentalControl, uid, categoryID),
    )
    // For example, one category row and 40 channel rows changed arrive as (1, 40).
    onDbOperation(categories, channels)
}
