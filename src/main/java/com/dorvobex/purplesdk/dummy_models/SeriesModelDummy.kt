package com.dorvobex.purplesdk.dummy_models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls

/**
 * One series of the portal's series list, as Jackson reads it before it is mapped to a
 * SeriesModel. Unknown JSON keys are ignored, and keys that are absent leave fields null
 * ([category_id], [keywords] empty).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SeriesModelDummy(

    @JsonProperty("name")
    var name: String? = null,

    @JsonProperty("series_id")
    var series_id: String? = null,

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

    @JsonProperty("num")
    var num: Int? = null,

    @JsonProperty("plot")
    var plot: String? = null,

    @JsonProperty("genre")
    var genre: String? = null,

    @JsonProperty("releaseDate")
    var releaseDate: String? = null,

    @JsonProperty("last_modified")
    var last_modified: String? = null,

    @JsonProperty("rating")
    var rating: String? = null
)
