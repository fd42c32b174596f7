/*
 * Pairs each content kind with its lowercase string identifier, type.
 */
package com.dorvobex.purplesdk.sdknums

enum class PSContentType(val type: String) {
    MOVIE("movie"),
    LIVE_TV("livetv"),
    SERIES("series")
}
