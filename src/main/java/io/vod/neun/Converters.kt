package io.vod.neun

import com.google.gson.Gson

/**
 * The type converters PSDatabase declares: a column that holds an object (such as the MediaMCounts of a
 * profile) is stored as its JSON text.
 */
object Converters {
    private val gson = Gson()

    @JvmStatic
    fun toText(value: Any): String = gson.toJson(value)

    @JvmStatic
    fun fromText(text: String, type: Class<*>): Any? = gson.fromJson(text, type)
}
