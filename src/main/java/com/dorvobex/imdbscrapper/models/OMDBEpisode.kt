package com.dorvobex.imdbscrapper.models

import com.google.gson.annotations.SerializedName

/** A series episode as the OMDB API describes it (its JSON keys); PScrapper reads it from the OMDB JSON its caller passes. */
data class OMDBEpisode(
    @SerializedName("Actors") val actors: String? = null,
    @SerializedName("Awards") val awards: String? = null,
    @SerializedName("Country") val country: String? = null,
    @SerializedName("Director") val director: String? = null,
    @SerializedName("Episode") val episode: String? = null,
    @SerializedName("Genre") val genre: String? = null,
    @SerializedName("imdbID") val imdbID: String? = null,
    @SerializedName("imdbRating") val imdbRating: String? = null,
    @SerializedName("imdbVotes") val imdbVotes: String? = null,
    @SerializedName("Language") val language: String? = null,
    @SerializedName("Plot") val plot: String? = null,
    @SerializedName("Poster") val poster: String? = null,
    @SerializedName("Rated") val rated: String? = null,
    @SerializedName("Released") val released: String? = null,
    @SerializedName("Runtime") val runtime: String? = null,
    @SerializedName("Season") val season: String? = null,
    @SerializedName("Title") val title: String? = null,
    @SerializedName("Type") val type: String? = null,
    @SerializedName("Writer") val writer: String? = null,
    @SerializedName("Year") val year: String? = null,
)
