package com.dorvobex.purplesdk.dummy_models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls

/**
 * One live channel of the portal's stream list, as Jackson reads it before it is mapped to a
 * LiveChannelModel. Unknown JSON keys are ignored, and keys that are absent leave fields null
 * ([category_id] empty).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LiveChannelModelDummy(

    @JsonProperty("name")
    var name: String? = null,

    @JsonProperty("stream_id")
    var stream_id: String? = null,

    // Absent or null gives "", which the importers store as category "0".
    @JsonProperty("category_id")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var category_id: String = "",

    // OneStream: a list of category ids (read as an ArrayList) that replaces category_id.
    @JsonProperty("categories")
    var categories: Any? = null,

    @JsonProperty("tv_archive")
    var tv_archive: String? = null,

    @JsonProperty("num")
    var num: Int? = null,

    @JsonProperty("epg_channel_id")
    var epg_channel_id: String? = null,

    @JsonProperty("added")
    var added: String? = null
)
