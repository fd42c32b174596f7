package io.vod.neun

/** Keys of [AppPreferences] the language lookup (LocaleHelper) reads. */
object PreferenceKey {
    /** The language the user chose, as a two-letter code ("" until chosen). */
    const val KEY_CURRENT_LANGUAGE_CODE = "current_language_code"
}

/** Keys of [AppPreferences] the screens' header reads and writes. */
object PreferenceKeys {
    /** True when the last login was an M3U playlist login. */
    const val KEY_IS_M3U_LOGIN = "is_m3u_login"

    /** When the announcements were last opened (epoch millis); later ones count as unread. */
    const val KEY_NOTIFICATION_MILLISECOND = "notification_millisecond"

    /** The parental-control PIN ("" while none is set). */
    const val KEY_PARENTAL_CONTROL_PWD = "parental_control_pwd"
}
