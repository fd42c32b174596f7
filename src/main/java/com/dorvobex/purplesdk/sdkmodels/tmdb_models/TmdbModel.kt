package com.dorvobex.purplesdk.sdkmodels.tmdb_models

import com.google.gson.annotations.SerializedName

/**
 * The TMDB details of one movie or TV show, handed to `onTmdbResponse`: the fields of TMDB's
 * `/3/{movie|tv}/{id}` reply that are read (title for a movie, name for a TV show).
 */
class TmdbModel {
    @SerializedName("id") var id: Int? = null
    @SerializedName("title") var title: String? = null
    @SerializedName("name") var name: String? = null
    @SerializedName("overview") var overview: String? = null
}
