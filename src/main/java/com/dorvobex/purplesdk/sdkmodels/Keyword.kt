package com.dorvobex.purplesdk.sdkmodels

/**
 * One keyword of a movie or series in a catalogue reply: its id and name.
 */
data class Keyword(
    var id: String? = null,
    var name: String? = null
)
