package com.dorvobex.imdbscrapper.models

/**
 * An episode record for the upload API (POST create/episodes), sent as JSON under these
 * field names: the series it belongs to (the API's series id), its season, number, title and IMDb id,
 * and the OMDB fields when they are known.
 */
data class EpisodeCreateRequest(
    val actors: String? = null,
    val awards: String? = null,
    val country: String? = null,
    val director: String? = null,
    val episode: String? = null,
    val genre: String? = null,
    val imdbID: String? = null,
    val imdbRating: String? = null,
    val imdbVotes: String? = null,
    val language: String? = null,
    val plot: String? = null,
    val poster: String? = null,
    val rated: String? = null,
    val released: String? = null,
    val runtime: String? = null,
    val season: String? = null,
    val seriesId: Int? = null,
    val title: String? = null,
    val type: String? = null,
    val writer: String? = null,
    val year: String? = null,
)
