/*
 * Checks that an actor search over a OneStream playlist returns the matching movies or series,
 * paged, through their own listeners, and that a refused reply reaches the error listener. Before
 * each test the playlist is set up with auth = true, which gives it a token the server knows.
 * Clearing the server's tokens is what makes the error test fail. search wires all three listeners
 * to the same outcome callback, so whichever one fires decides the value the test reads.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** getActorsMovieOrSeries of a OneStream playlist, from the builder to the actor listeners. */
class ActorContentTest : SdkRequestTest() {
    @Before
    fun playlist() {
        oneStreamPlaylist(auth = true)
    }

    /**
     * Any of the three listeners completes the outcome. The tests tell them apart by the type of
     * the value returned.
     */
    private fun search(type: PSStreamType, actor: String, page: Int = 1, perPage: Int = 20): Any? = outcome { done ->
        PSFetchDataRequest().FetchRequestBuilder().getActorsMovieOrSeries(type, actor, page, perPage)
            .onActorVodListener { done(it) }.onActorSeriesListener { done(it) }.onError { done(it) }.execute()
    }

    @Test
    fun moviesAndSeriesOfAnActorReachTheirListeners() {
        // Each item is added with its actor list. Searching by a surname alone finds both movies
        // credited to that actor and skips the one without.
        stub.oneStream.addContent("movie", mapOf("stream_id" to "1", "name" to "The Matrix"), listOf("Keanu Reeves", "Carrie-Anne Moss"))
        stub.oneStream.addContent("movie", mapOf("stream_id" to "2", "name" to "Heat"), listOf("Al Pacino"))
        stub.oneStream.addContent("movie", mapOf("stream_id" to "3", "name" to "Speed"), listOf("Keanu Reeves"))
        stub.oneStream.addContent("series", mapOf("series_id" to "7", "name" to "Swedish Dicks"), listOf("Keanu Reeves"))
        stub.oneStream.addContent("series", mapOf("series_id" to "8", "name" to "Breaking Bad"), listOf("Bryan Cranston"))

        @Suppress("UNCHECKED_CAST")
        val movieReply = search(PSStreamType.VOD, "Reeves")
        // On an unexpected reply the assertion message carries the error code and throwable, so a
        // failing run shows what came back.
        val movies = (movieReply as? ArrayList<Any>) ?: throw AssertionError("got $movieReply ${(movieReply as? PSError)?.let { it.errorCode.toString() + " " + it.t }}")
        assertTrue(movies.all { it is VodModel })
        assertEquals(listOf("1" to "The Matrix", "3" to "Speed"), movies.map { (it as VodModel).stream_id to it.name })
        // The page and its size asked for.
        assertEquals(listOf("3"), (search(PSStreamType.VOD, "Reeves", page = 2, perPage = 1) as List<*>).map { (it as VodModel).stream_id })

        @Suppress("UNCHECKED_CAST")
        val series = search(PSStreamType.SERIES, "Reeves") as ArrayList<Any>
        assertTrue(series.all { it is SeriesModel })
        assertEquals(listOf("7" to "Swedish Dicks"), series.map { (it as SeriesModel).series_id to it.name })
    }

    @Test
    fun anErrorReplyReachesTheErrorListener() {
        stub.oneStream.addContent("movie", mapOf("stream_id" to "1", "name" to "The Matrix"), listOf("Keanu Reeves"))
        // Clearing the server's tokens makes the playlist's token unknown, so the reply is an
        // error.
        stub.oneStream.tokens.clear()

        val error = search(PSStreamType.VOD, "Reeves")
        assertTrue("expected a PSError, got $error", error is PSError)
        assertEquals(1, (error as PSError).errorCode)
        // Besides code 1, the throwable must not be an IllegalStateException: the test demands the
        // error built from the reply.
        assertTrue("expected the reply's error, got ${error.t}", error.t !is IllegalStateException)
    }
}
