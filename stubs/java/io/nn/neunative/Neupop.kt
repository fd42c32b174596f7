// Stand-in for a third-party SDK (io.nn.neunative.Neupop) that no package registry serves.
// It has only the members SplashActivity calls and does nothing but record that it was started.
package io.nn.neunative

import android.content.Context

class Neupop private constructor() {
    /** Records the start in [started]; the real SDK would start its service here. */
    fun start() {
        started = true
    }

    class Builder {
        fun withPublisher(publisher: String): Builder = this

        fun withForegroundService(foregroundService: Boolean): Builder = this

        fun build(context: Context): Neupop = Neupop()

        /** The foreground-service form: its notification's title, text, icon and target activity name. */
        fun build(context: Context, title: String, text: String, icon: Int, activityName: String): Neupop = Neupop()
    }

    companion object {
        /** True once any Neupop was started. */
        @JvmStatic
        @Volatile
        var started: Boolean = false
    }
}
