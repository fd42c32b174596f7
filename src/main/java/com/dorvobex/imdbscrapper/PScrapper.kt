package com.dorvobex.imdbscrapper

import android.app.Activity
import com.dorvobex.imdbscrapper.ext.extractImdbIdFromTitle
import com.dorvobex.imdbscrapper.ext.parseSeasonEpisodeTitle
import com.dorvobex.imdbscrapper.models.OMDBEpisode
import com.dorvobex.imdbscrapper.models.OMDBMovie
import com.dorvobex.imdbscrapper.models.ext.toCreateEpisodeRequestBody
import com.dorvobex.imdbscrapper.models.ext.toCreateMovieRequestBody
import com.dorvobex.imdbscrapper.models.ext.toEpisodeCreateRequest
import com.dorvobex.imdbscrapper.models.ext.toMovieCreateRequest
import com.google.gson.Gson
import io.vod.neun.ApiCalling
import io.vod.neun.ApiClient
import io.vod.neun.ApiErrorListener
import io.vod.neun.ApiSuccessListener
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.jsoup.Jsoup

/**
 * The subtitle search's title helper: finds the IMDb id of a movie or episode on IMDb's pages when the
 * caller has no OMDB data for it, or uploads the OMDB data it has to the upload API and hands on its
 * IMDb id. The work runs off the main thread; the callback gets the IMDb id, or null
 * when none was found. Both hosts are fixed and reach elsewhere through SdkSettings.hostRedirects.
 */
object PScrapper {
    /** IMDb's web pages: the title search (find/) and a series' episode lists (title/<id>/episodes/). */
    const val IMDB_URL = "https://www.imdb.com/"

    /** The upload API's create call for a table ("movies", "episodes"), as the episode worker names it. */
    const val UPLOAD_URL = "https://api.nocodebackend.com/create/%s?Instance=YOUR_INSTANCE_ID"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("PScrapper"))

    /**
     * A movie: with omdbJson (an OMDB reply), uploads it when upload is set and hands on its imdbID;
     * without, the first movie IMDb's title search gives for query. callback runs on a background thread.
     */
    fun findOrUploadMovie(query: String, upload: Boolean, omdbJson: String?, callback: (String?) -> Unit) {
        scope.launch {
            val imdbId = if (omdbJson != null) {
                val movie = Gson().fromJson(omdbJson, OMDBMovie::class.java)
                if (upload) post("movies", movie.toMovieCreateRequest().toCreateMovieRequestBody())
                movie.imdbID
            } else {
                findTitle(query, "ft")
            }
            callback(imdbId)
        }
    }

    /**
     * An episode: with omdbJson (an OMDB reply), uploads it (season and episode from the arguments when the
     * reply has none) when upload is set and hands on its imdbID; without, the series IMDb's title search
     * gives for query, then that episode on the series' season page. tmdbId is not read. callback runs on
     * activity's main thread.
     */
    fun findOrUploadEpisode(
        activity: Activity,
        query: String,
        tmdbId: String?,
        season: String,
        episode: String,
        upload: Boolean,
        omdbJson: String?,
        callback: (String?) -> Unit,
    ) {
        scope.launch {
            val imdbId = if (omdbJson != null) {
                val found = Gson().fromJson(omdbJson, OMDBEpisode::class.java)
                val item = found.copy(season = found.season ?: season, episode = found.episode ?: episode)
                if (upload) post("episodes", item.toEpisodeCreateRequest(null).toCreateEpisodeRequestBody())
                item.imdbID
            } else {
                findTitle(query, "tv")?.let { findEpisode(it, season, episode) }
            }
            activity.runOnUiThread { callback(imdbId) }
        }
    }

    /** The first title of IMDb's search for query among type ("ft" movies, "tv" series). */
    private fun findTitle(query: String, type: String): String? =
        page(IMDB_URL + "find/?q=" + URLEncoder.encode(query, "UTF-8") + "&s=tt&ttype=" + type)
            ?.select("a.ipc-metadata-list-summary-item__t")?.firstOrNull()?.attr("href").extractImdbIdFromTitle()

    /** The IMDb id of episode of season on the season's episode list of seriesId. */
    private fun findEpisode(seriesId: String, season: String, episode: String): String? =
        page(IMDB_URL + "title/" + seriesId + "/episodes/?season=" + URLEncoder.encode(season, "UTF-8"))
            ?.select("a.ipc-title-link-wrapper")
            ?.firstOrNull { it.select("div.ipc-title__text").text().parseSeasonEpisodeTitle().let { (titleSeason, titleEpisode) -> titleSeason == season && titleEpisode == episode } }
            ?.attr("href").extractImdbIdFromTitle()

    /** The page at url, parsed; null when it cannot be had. */
    private fun page(url: String) = runCatching {
        ApiClient.service.fetch(url).execute().takeIf { it.isSuccessful }?.body()?.use { Jsoup.parse(it.string(), url) }
    }.getOrNull()

    /** Uploads a record to table; a failed upload does not change what the callback gets. */
    private fun post(table: String, body: String) =
        ApiCalling.postRequest(0, UPLOAD_URL.format(table), body, ApiSuccessListener { }, ApiErrorListener { })
}
