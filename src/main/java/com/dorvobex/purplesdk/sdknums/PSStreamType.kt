/*
 * For each stream kind, holds nm, the category, stream and info request names, osName and
 * tmdbName, with an empty string marking a value that kind lacks.
 */
package com.dorvobex.purplesdk.sdknums

enum class PSStreamType(
    val nm: String,
    val category: String,
    val stream: String,
    val info: String,
    val osName: String,
    val tmdbName: String
) {
    // Default entry with empty values
    DEFAULT("", "", "", "", "", ""),

    LIVE(
        "live",
        "get_live_categories",
        "get_live_streams",
        "get_live_info",
        "live",
        ""
    ),
    VOD(
        "movie",
        "get_vod_categories",
        "get_vod_streams",
        "get_vod_info",
        "vod",
        "movie"
    ),
    SERIES(
        "series",
        "get_series_categories",
        "get_series",
        "get_series_info",
        "series",
        "tv"
    ),
    /**
     * Of the three request names, only info is set.
     */
    CATCHUP(
        "catchup",
        "",
        "",
        "get_simple_data_table",
        "catchup",
        ""
    ),
    M3U(
        "m3u",
        "",
        "",
        "",
        "m3u",
        ""
    ),
    EPG(
        "epg",
        "",
        "",
        "",
        "",
        ""
    ),
    /**
     * The underscore is needed because a Kotlin identifier cannot start with a digit, and nm holds
     * "247".
     */
    _247(
        "247",
        "",
        "",
        "",
        "",
        ""
    )
}
