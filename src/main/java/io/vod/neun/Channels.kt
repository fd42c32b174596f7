package io.vod.neun

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking

/**
 * HIDDEN keeps the function in compiled code for existing callers but makes it unusable from
 * source.
 */
@Deprecated(
    "Deprecated in the favour of 'trySendBlocking'. " +
            "Consider handling the result of 'trySendBlocking' explicitly and rethrow exception if necessary",
    ReplaceWith("trySendBlocking(element)"),
    level = DeprecationLevel.HIDDEN
)
@Throws(InterruptedException::class)
fun <E> SendChannel<E>.sendBlocking(element: E) {
    // Fast path: the channel accepted the element without suspending
    if (trySend(element).isSuccess) return
    // This blocks the calling thread until send completes, and it throws if the channel is closed.
    runBlocking { send(element) }
}

/**
 * Sends [element] to [channel], blocking the caller until the element is accepted
 * or sending fails; a failure is returned as a closed [ChannelResult].
 */
@OptIn(InternalCoroutinesApi::class)
@Throws(InterruptedException::class)
public fun <E> trySendBlocking(channel: SendChannel<E>, element: E): ChannelResult<Unit> {
    val result = channel.trySend(element)
    // A closed channel also falls through to the blocking send. Its exception then becomes a
    // closed result.
    if (!result.isFailure) return ChannelResult.success(Unit)
    return runBlocking {
        runCatching { channel.send(element) }.fold(
            onSuccess = { ChannelResult.success(Unit) }, // sent successfully
            onFailure = { ChannelResult.closed(it) }
        )
    }
}
