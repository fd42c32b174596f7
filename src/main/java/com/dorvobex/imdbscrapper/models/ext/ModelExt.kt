/*
 * Converts OMDB episode and movie models into create-request models and turns those requests into
 * JSON bodies with Gson. The episode mapping takes its series id from the caller rather than from
 * the OMDB data, while the movie mapping copies the OMDB fields straight across.
 */
package com.dorvobex.imdbscrapper.models.ext

import com.google.gson.Gson
import com.dorvobex.imdbscrapper.models.EpisodeCreateRequest
import com.dorvobex.imdbscrapper.models.MovieCreateRequest
import com.dorvobex.imdbscrapper.models.OMDBEpisode
import com.dorvobex.imdbscrapper.models.OMDBMovie

/**
 * A new Gson instance is built on each call, and its default settings leave null properties out of
 * the JSON, so any unset request fields are absent from the body.
 */
fun EpisodeCreateRequest.toCreateEpisodeRequestBody(): String {
    return Gson().toJson(this)
}
/**
 * Serializes the movie request the same way as the episode request, so null fields such as id are
 * omitted from the output.
 */
fun MovieCreateRequest.toCreateMovieRequestBody(): String {
    return Gson().toJson(this)
}

/**
 * The seriesId is passed through unchanged and may be null; every other field is copied one-to-one
 * from the same-named OMDB episode property.
 */
fun OMDBEpisode.toEpisodeCreateRequest(
    seriesId: Int?
): EpisodeCreateRequest {
    return EpisodeCreateRequest(
        actors = this.actors,
        awards = this.awards,
        country = this.country,
        director = this.director,
        episode = this.episode,
        genre = this.genre,
        imdbID = this.imdbID,
        imdbRating = this.imdbRating,
        imdbVotes = this.imdbVotes,
        language = this.language,
        plot = this.plot,
        poster = this.poster,
        rated = this.rated,
        released = this.released,
        runtime = this.runtime,
        season = this.season,
        seriesId = seriesId,
        title = this.title,
        type = this.type,
        writer = this.writer,
        year = this.year
    )
}


/**
 * Leaves id null so the create request carries no id, and maps the OMDB DVD field to dvd.
 */
fun OMDBMovie.toMovieCreateRequest(): MovieCreateRequest {
    return MovieCreateRequest(
        actors = this.actors,
        awards = this.awards,
        boxOffice = this.boxOffice,
        country = this.country,
        director = this.director,
        dvd = this.dvd,
        genre = this.genre,
        imdbID = this.imdbID,
        imdbRating = this.imdbRating,
        imdbVotes = this.imdbVotes,
        language = this.language,
        metascore = this.metascore,
        plot = this.plot,
        poster = this.poster,
        production = this.production,
        rated = this.rated,
        released = this.released,
        runtime = this.runtime,
        title = this.title,
        id = null,
        type = this.type,
        website = this.website,
        writer = this.writer,
        year = this.year
    )
}
