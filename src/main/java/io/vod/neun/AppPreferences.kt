package io.vod.neun

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings store (one SharedPreferences file, shared with [Prefs]), keyed by
 * [PreferenceKey] and [PreferenceKeys]. Java reaches it through INSTANCE. A key never written reads
 * as the given default.
 */
object AppPreferences {
    private const val FILE = "app_settings"

    internal val store: SharedPreferences
        get() = appContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String =
        store.getString(key, defaultValue) ?: defaultValue

    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = store.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        store.edit().putBoolean(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long = store.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) {
        store.edit().putLong(key, value).apply()
    }
}
