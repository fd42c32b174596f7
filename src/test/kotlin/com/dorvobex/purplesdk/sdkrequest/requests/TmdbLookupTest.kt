/*
 * Drives the SDK's TMDB lookups end to end. Each test loads records into stub.tmdb, builds a
 * request with FetchRequestBuilder and checks what reaches the listener. The @Before step points
 * TMDB traffic at the test host before the playlist is set up. details wires one callback into
 * both the success and error listeners, so a test gets back either a model or a PSError and tells
 * them apart by cast.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.search_tmdb.SearchActorTmdbModel
import com.dorvobex.purplesdk.sdkmodels.search_tmdb.SearchTmdbModel
import com.dorvobex.purplesdk.sdkmodels.tmdb_models.TmdbModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import io.vod.neun.SdkSettings
import io.vod.neun.TmdbInfoRequest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** getTmdb and tmdbActorSearch, from the builder through the TMDB stand-in to the listeners. */
class TmdbLookupTest : SdkRequestTest() {
    @Before
    fun playlist() {
        // The + keeps every redirect already in SdkSettings.hostRedirects and only adds or
        // replaces the entry for TMDB_URL.
        SdkSettings.hostRedirects = SdkSettings.hostRedirects + (TmdbInfoRequest.TMDB_URL to host)
        oneStreamPlaylist(auth = false)
    }

    /**
     * Passes the same done to onTmdbResponse and onError, so the result is whichever of them
     * fired; the last argument is always "title".
     */
    private fun details(type: PSStreamType, key: String, id: String): Any? = outcome { done ->
        PSFetchDataRequest().FetchRequestBuilder().getTmdb(type, key, id, "title")
            .onTmdbResponse { done(it) }.onError { done(it) }.execute()
    }

    @Test
    fun detailsReachOnTmdbResponse() {
        stub.tmdb.add("movie", 603, "The Matrix", "A hacker learns the truth.")
        stub.tmdb.add("tv", 1396, "Breaking Bad", "A teacher turns cook.")

        val movie = details(PSStreamType.VOD, "key1", "603") as? TmdbModel ?: throw AssertionError("no model")
        assertEquals(603, movie.id)
        assertEquals("The Matrix", movie.title)
        assertEquals("A hacker learns the truth.", movie.overview)

        // A series record is checked through name, where the movie above was checked through
        // title.
        val show = details(PSStreamType.SERIES, "key1", "1396") as? TmdbModel ?: throw AssertionError("no model")
        assertEquals(1396, show.id)
        assertEquals("Breaking Bad", show.name)
    }

    @Test
    fun anActorSearchReachesOnTmdbSearchResponse() {
        stub.tmdb.add("person", 6384, "Keanu Reeves")
        val reply = outcome { done ->
            PSFetchDataRequest().FetchRequestBuilder().tmdbActorSearch("key1", "keanu")
                .onTmdbSearchResponse { done(it) }.onError { done(it) }.execute()
        } as? SearchActorTmdbModel ?: throw AssertionError("no model")
        assertEquals(listOf(6384), reply.results?.map { it.id })
        // single() also fails the test if more than one person came back.
        assertEquals("Keanu Reeves", reply.results?.single()?.name)
    }

    @Test
    fun aTitleSearchReachesOnSearchTmdbResponse() {
        stub.tmdb.add("movie", 603, "The Matrix")
        stub.tmdb.add("movie", 604, "Heat")
        val reply = outcome { done ->
            PSFetchDataRequest().FetchRequestBuilder().searchTmdb(PSStreamType.VOD, "key1", "matrix")
                .onSearchTmdbResponse { done(it) }.onError { done(it) }.execute()
        } as? SearchTmdbModel ?: throw AssertionError("no model")
        // Both titles are loaded but only the one matching "matrix" is expected, so the search has
        // to filter by the query rather than list everything.
        assertEquals(listOf(603 to "The Matrix"), reply.results?.map { it.id to it.title })
    }

    @Test
    fun anEmptyKeyGivesError1() {
        // getTmdb takes a non-null key, so an empty one stands for "missing": TMDB refuses it (401).
        val reply = details(PSStreamType.VOD, "", "603")
        assertEquals(1, (reply as? PSError ?: throw AssertionError("got $reply")).errorCode)
    }
}
