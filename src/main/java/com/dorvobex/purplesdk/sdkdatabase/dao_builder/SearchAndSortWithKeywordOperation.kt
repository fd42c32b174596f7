/*
 * Runs a stored callback once, handing it the series list captured at construction, as the body of
 * a suspend lambda that takes a scope and a continuation. invoke builds a fresh copy through
 * create and runs it at once with Unit. invokeSuspend(Result) unwraps a resumed value and forwards
 * it to invokeSuspendValue. No step suspends, so each run finishes in one pass and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * There are no suspension points or saved locals, hence the empty arrays; only the method and
 * class names are filled in, for stack traces and debuggers.
 */
@DebugMetadata(
    f = "SeriesDaoBuilder.kt",
    l = [],
    i = [],
    s = [],
    n = [],
    m = "invokeSuspend",
    c = "com.dorvobex.purplesdk.sdkdatabase.dao_builder.SeriesDaoBuilder\$searchAndSortWithKeyword\$1\$1",
)
internal class SearchAndSortWithKeywordOperation(
    private val onDbOperation: Function1<List<SeriesModel>, Unit>,
    private val seriesList: List<SeriesModel>,
    completion: Continuation<in SearchAndSortWithKeywordOperation>,
) : SuspendLambda(2, completion as Continuation<Any?>),
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    private var label: Int = 0

    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> = SearchAndSortWithKeywordOperation(onDbOperation, seriesList, completion as Continuation<in SearchAndSortWithKeywordOperation>) as Continuation<Unit>

    override fun invoke(
        scope: CoroutineScope,
        completion: Continuation<in Unit>,
    ): Any? = (create(scope, completion) as SearchAndSortWithKeywordOperation).invokeSuspend(Unit)


    /** The resume entry point: a failed result is thrown here, a value goes on to invokeSuspend(Any). */
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(result.getOrThrow() ?: Unit)

    @JvmName("invokeSuspendValue")
    fun invokeSuspend(value: Any): Any? {
        // label is never changed in this class, so this check cannot fire here.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        Result<Any?>(value).throwOnFailure()
        // throwOnFailure comes first; if it throws, the callback is never reached.
        onDbOperation.invoke(seriesList)
        return Unit
    }
}
