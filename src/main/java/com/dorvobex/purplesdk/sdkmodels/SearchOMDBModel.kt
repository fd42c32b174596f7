package com.dorvobex.purplesdk.sdkmodels

import com.google.gson.annotations.SerializedName

/**
 * The OMDB title lookup reply handed to `onOmdbSearchResponse`: the IMDb id (null when OMDB found
 * nothing) and the title. The subtitle search reads both and passes the model on as Gson JSON.
 */
data class SearchOMDBModel(
    var imdbID: String? = null,

    // OMDB writes the title as "Title".
    @SerializedName("Title")
    var title: String? = null
)
