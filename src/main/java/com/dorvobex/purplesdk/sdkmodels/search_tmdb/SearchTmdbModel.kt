package com.dorvobex.purplesdk.sdkmodels.search_tmdb

import com.google.gson.annotations.SerializedName

/**
 * The reply of a TMDB title search (movie or TV), `/3/search/{movie|tv}`: its results list.
 */
class SearchTmdbModel {
    @SerializedName("results") var results: ArrayList<Result>? = null

    /** One found title (title for a movie, name for a TV show). */
    class Result {
        @SerializedName("id") var id: Int? = null
        @SerializedName("title") var title: String? = null
        @SerializedName("name") var name: String? = null
        @SerializedName("overview") var overview: String? = null
    }
}
