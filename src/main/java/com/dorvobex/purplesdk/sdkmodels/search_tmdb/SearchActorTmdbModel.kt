package com.dorvobex.purplesdk.sdkmodels.search_tmdb

import com.google.gson.annotations.SerializedName

/**
 * The reply of a TMDB actor (person) search, `/3/search/person`, handed to `onTmdbSearchResponse`:
 * its results list.
 */
class SearchActorTmdbModel {
    @SerializedName("results") var results: ArrayList<Result>? = null

    /** One found person. */
    class Result {
        @SerializedName("id") var id: Int? = null
        @SerializedName("name") var name: String? = null
    }
}
