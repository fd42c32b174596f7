/*
 * A keyword with an optional id and name, mapped by Jackson, which ignores unknown JSON
 * properties.
 */
package com.dorvobex.purplesdk.dummy_models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class KeywordItem(

    @JsonProperty("id")
    var id: String? = null,

    @JsonProperty("name")
    var name: String? = null
)
