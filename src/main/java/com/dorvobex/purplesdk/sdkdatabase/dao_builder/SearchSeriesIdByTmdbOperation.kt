/*
 * Passes a nullable string captured at construction to a stored callback, run once as a coroutine
 * body that takes a scope and a continuation. Each invoke call goes through create to make a new
 * instance tied to the given continuation, so label starts at 0 on every run. The file-level
 * suppression lets the body reach Result's internal constructor and throwOnFailure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorvobex.purplesdk.sdkdatabase.dao_builder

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
    c = "com.dorvobex.purplesdk.sdkdatabase.dao_builder.SeriesDaoBuilder\$searchSeriesIDByTMDB\$1\$1",
)
internal class SearchSeriesIdByTmdbOperation(
    private val onDbOperation: Function1<String?, Unit>,
    private val result: String?,
    completion: Continuation<in SearchSeriesIdByTmdbOperation>,
) : SuspendLambda(2, completion as Continuation<Any?>),
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    private var label: Int = 0

    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> = SearchSeriesIdByTmdbOperation(onDbOperation, result, completion as Continuation<in SearchSeriesIdByTmdbOperation>) as Continuation<Unit>

    override fun invoke(
        scope: CoroutineScope,
        completion: Continuation<in Unit>,
    ): Any? = (create(scope, completion) as SearchSeriesIdByTmdbOperation).invokeSuspend(Unit)


    /** The resume entry point: a failed result is thrown here, a value goes on to invokeSuspend(Any). */
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(result.getOrThrow() ?: Unit)

    @JvmName("invokeSuspendValue")
    fun invokeSuspend(value: Any): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // On the invoke path value is Unit, so wrapping it yields a success and this call returns;
        // a null result is passed on to the callback unchanged.
        Result<Any?>(value).throwOnFailure()
        // This is reached only if throwOnFailure does not throw.
        onDbOperation.invoke(result)
        return Unit
    }
}
