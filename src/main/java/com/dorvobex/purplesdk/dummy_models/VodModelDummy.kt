package com.dorvobex.purplesdk.dummy_models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls

/**
 * One movie of the portal's VOD list, as Jackson reads it before it is mapped to a VodModel.
 * Unknown JSON keys are ignored, and keys that are absent leave fields null ([category_id],
 * [keywords] empty).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class VodModelDummy(

    @JsonProperty("stream_id")
    var stream_id: String? = null,

    // Absent or null gives "", which the importers store as category "0".
    @JsonProperty("category_id")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var category_id: String = "",

    // OneStream: a list of category ids (read as an ArrayList) that replaces category_id.
    @JsonProperty("categories")
    var categories: Any? = null,

    @JsonProperty("keywords")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var keywords: List<KeywordItem> = emptyList(),

    @JsonProperty("name")
    var name: String? = null,

    @JsonProperty("num")
    var num: Int? = null,

    @JsonProperty("added")
    var added: String? = null,

    @JsonProperty("rating")
    var rating: String? = null
)
