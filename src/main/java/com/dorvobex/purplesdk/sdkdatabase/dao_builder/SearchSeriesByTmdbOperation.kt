@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(
    f = "SeriesDaoBuilder.kt",
    l = [],
    i = [],
    s = [],
    n = [],
    m = "invokeSuspend",
    c = "com.dorvobex.purplesdk.sdkdatabase.dao_builder.SeriesDaoBuilder\$searchSeriesByTMDB\$1\$1",
)
/**
 * Passes the SeriesModel captured at construction to onDbOperation. A null result is forwarded
 * unchanged, so the callback must accept null.
 */
internal class SearchSeriesByTmdbOperation(
    private val onDbOperation: Function1<SeriesModel?, Unit>,
    private val result: SeriesModel?,
    completion: Continuation<in SearchSeriesByTmdbOperation>,
) : SuspendLambda(2, completion as Continuation<Any?>),
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    private var label: Int = 0

    /**
     * A new instance per call keeps label at 0 and reuses the same callback and result.
     */
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> = SearchSeriesByTmdbOperation(onDbOperation, result, completion as Continuation<in SearchSeriesByTmdbOperation>) as Continuation<Unit>

    override fun invoke(
        scope: CoroutineScope,
        completion: Continuation<in Unit>,
    ): Any? = (create(scope, completion) as SearchSeriesByTmdbOperation).invokeSuspend(Unit)


    /** The resume entry point: a failed result is thrown here, a value goes on to invokeSuspend(Any). */
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(result.getOrThrow() ?: Unit)

    /**
     * label is only ever 0 in this class, so the body runs to the end in one pass and returns
     * Unit.
     */
    @JvmName("invokeSuspendValue")
    fun invokeSuspend(value: Any): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        Result<Any?>(value).throwOnFailure()
        // This runs only after throwOnFailure returns normally.
        onDbOperation.invoke(result)
        return Unit
    }
}
