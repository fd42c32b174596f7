package com.dorvobex.purplesdk

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Starts something with a callback and runs the main looper until the callback has its value. */
fun <T> awaitOnMain(start: ((T) -> Unit) -> Unit): T {
    val none = Any()
    var result: Any? = none
    start { result = it }
    val deadline = System.currentTimeMillis() + 10_000
    while (result === none) {
        check(System.currentTimeMillis() < deadline) { "no answer" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2)
    }
    @Suppress("UNCHECKED_CAST")
    return result as T
}
