package com.dorvobex.imdbscrapper.models

/**
 * A movie record for the upload API (POST create/movies), sent as JSON under these field names: the
 * OMDB fields of the movie; id is the API's own and stays null on create.
 */
data class MovieCreateRequest(
    val actors: String? = null,
    val awards: String? = null,
    val boxOffice: String? = null,
    val country: String? = null,
    val director: String? = null,
    val dvd: String? = null,
    val genre: String? = null,
    val imdbID: String? = null,
    val imdbRating: String? = null,
    val imdbVotes: String? = null,
    val language: String? = null,
    val metascore: String? = null,
    val plot: String? = null,
    val poster: String? = null,
    val production: String? = null,
    val rated: String? = null,
    val released: String? = null,
    val runtime: String? = null,
    val title: String? = null,
    val id: Int? = null,
    val type: String? = null,
    val website: String? = null,
    val writer: String? = null,
    val year: String? = null,
)
