/*
 * Checks searchOMDB on the fetch builder: a found or unknown title reaches onOmdbSearchResponse as
 * a SearchOMDBModel. The OMDB address is redirected to the stub server, which answers from the
 * titles added with stub.omdb.addTitle.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.SearchOMDBModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import io.vod.neun.OmdbSearchRequest
import io.vod.neun.SdkSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

/** searchOMDB, from the builder through the OMDB stand-in to onOmdbSearchResponse. */
class OmdbSearchTest : SdkRequestTest() {
    @Before
    fun playlist() {
        // Adds the OMDB URL to the existing host redirects, so the search goes to the stub.
        SdkSettings.hostRedirects = SdkSettings.hostRedirects + (OmdbSearchRequest.OMDB_URL to host)
        // A current OneStream connection that is not signed in is enough for the search.
        oneStreamPlaylist(auth = false)
    }

    private fun search(type: PSStreamType, movie: String?, series: String?, season: String? = null, episode: String? = null): Any? = outcome { done ->
        PSFetchDataRequest().FetchRequestBuilder().searchOMDB(type, "key1", movie, series, season, episode)
            .onOmdbSearchResponse { done(it) }.onError { done(it) }.execute()
    }

    /**
     * Turns any other reply into an AssertionError naming the PSError's code and cause, so a
     * failing search shows why.
     */
    private fun model(reply: Any?): SearchOMDBModel =
        reply as? SearchOMDBModel ?: throw AssertionError("got $reply ${(reply as? PSError)?.let { it.errorCode.toString() + " " + it.t }}")

    @Test
    fun aFoundTitleReachesOnOmdbSearchResponse() {
        stub.omdb.addTitle("The Matrix", "movie", "tt0133093")
        stub.omdb.addTitle("Breaking Bad", "series", "tt0959621", season = "1", episode = "2")

        val movie = model(search(PSStreamType.VOD, "The Matrix", null))
        assertEquals("tt0133093", movie.imdbID)
        assertEquals("The Matrix", movie.title)

        val episode = model(search(PSStreamType.SERIES, null, "Breaking Bad", "1", "2"))
        assertEquals("tt0959621", episode.imdbID)
        assertEquals("Breaking Bad", episode.title)
    }

    @Test
    fun aTitleNotFoundGivesAModelWithoutImdbId() {
        // An unknown title still reaches onOmdbSearchResponse, not onError, as a model with null
        // imdbID and title.
        val reply = model(search(PSStreamType.VOD, "No Such Film", null))
        assertNull(reply.imdbID)
        assertNull(reply.title)
    }
}
