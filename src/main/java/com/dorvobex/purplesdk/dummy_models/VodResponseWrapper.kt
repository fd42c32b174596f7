package com.dorvobex.purplesdk.dummy_models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls

/**
 * The OneStream VOD reply, `{ "content": [ ... ] }`, as Jackson reads it. Unknown JSON keys are
 * ignored; an absent or null content gives an empty list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class VodResponseWrapper(

    @JsonProperty("content")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var content: List<VodModelDummy> = emptyList()
)
