package io.vod.neun

/**
 * A settings key of [Prefs]: its [name] is the key in the settings file [AppPreferences] keeps.
 */
open class PrefKey(@JvmField val name: String) {
    /** The login routing's marker: 6 once the first routing after a login has loaded the playlist. */
    object CurrentDate : PrefKey("current_date")

    /** The logged-in user's name ("" when nobody is logged in). */
    object UserName : PrefKey("user_name")

    companion object {
        /** "TV" or another device type chosen at onboarding ("" until then). */
        @JvmField val KEY_DEVICE_TYPE = PrefKey("device_type")

        /** Where the user picked to store files (a content Uri as a string). */
        @JvmField val KEY_EXTERNAL_STORAGE_URL = PrefKey("external_storage_url")

        /** Start on the playlist screen instead of routing by the saved login. */
        @JvmField val KEY_IS_LAUNCH_PLAYLIST = PrefKey("is_launch_playlist")

        /** The player per section: a PSPlayerType name. */
        @JvmField val KEY_SETTINGS_PLAYER_FOR_CATCHUP = PrefKey("settings_player_for_catchup")
        @JvmField val KEY_SETTINGS_PLAYER_FOR_LIVE_TV = PrefKey("settings_player_for_live_tv")
        @JvmField val KEY_SETTINGS_PLAYER_FOR_MOVIE = PrefKey("settings_player_for_movie")
        @JvmField val KEY_SETTINGS_PLAYER_FOR_SERIES = PrefKey("settings_player_for_series")

        /** The live TV stream format: "ts" or "m3u8". */
        @JvmField val KEY_SETTINGS_STREAM_FORMAT_FOR_LIVE_TV = PrefKey("settings_stream_format_for_live_tv")

        /** True until the user agreed to the terms (read with default true). */
        @JvmField val KEY_USER_FIRST_TIME = PrefKey("user_first_time")

        /** True once the user picked the player of a section, so the config's player no longer applies. */
        @JvmField val KEY_USER_SELECTED_PLAYER_CATCHUP = PrefKey("user_selected_player_catchup")
        @JvmField val KEY_USER_SELECTED_PLAYER_LIVETV = PrefKey("user_selected_player_livetv")
        @JvmField val KEY_USER_SELECTED_PLAYER_MOVIES = PrefKey("user_selected_player_movies")
        @JvmField val KEY_USER_SELECTED_PLAYER_SERIES = PrefKey("user_selected_player_series")

        /** True once the user chose the default language. */
        @JvmField val KEY_USER_SELECT_DEFAULT_LANGUAGE = PrefKey("user_select_default_language")
    }
}

/**
 * The startup settings (onboarding, player choice, login routing) by [PrefKey], in the same file as
 * [AppPreferences]. A key never written reads as the given default: "", false or 0.
 */
object Prefs {
    @JvmStatic
    @JvmOverloads
    fun getString(key: PrefKey, defaultValue: String = ""): String =
        AppPreferences.store.getString(key.name, defaultValue) ?: defaultValue

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: PrefKey, defaultValue: Boolean = false): Boolean =
        AppPreferences.store.getBoolean(key.name, defaultValue)

    @JvmStatic
    @JvmOverloads
    fun getInt(key: PrefKey, defaultValue: Int = 0): Int = AppPreferences.store.getInt(key.name, defaultValue)

    @JvmStatic
    fun put(key: PrefKey, value: String) {
        AppPreferences.store.edit().putString(key.name, value).apply()
    }

    @JvmStatic
    fun put(key: PrefKey, value: Boolean) {
        AppPreferences.store.edit().putBoolean(key.name, value).apply()
    }

    @JvmStatic
    fun put(key: PrefKey, value: Int) {
        AppPreferences.store.edit().putInt(key.name, value).apply()
    }
}
