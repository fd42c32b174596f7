package io.vod.neun

import android.util.Log

/** The app's log, with android.util.Log's shape. */
object AppLogger {
    @JvmStatic
    fun d(tag: String, msg: String): Int = Log.d(tag, msg)
}

/** Logs a failure with its stack trace. */
fun logThrowable(t: Throwable) {
    Log.e("AppLogger", t.localizedMessage ?: t.toString(), t)
}
