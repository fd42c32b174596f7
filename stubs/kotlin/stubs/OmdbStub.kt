// Stand-in server for the OMDB API (https://www.omdbapi.com/), reached through PurpleSDK.hostRedirects
// (origin -> this server, path and query kept): GET /?apikey=&t=&type=movie|series[&Season=][&Episode=] answers
// the title a test put in (imdbID, Title, Type), else OMDB's not-found reply.
package stubs

import java.util.concurrent.ConcurrentHashMap

class OmdbStub : HostStub {
    private val titles = ConcurrentHashMap<String, Map<String, String>>()

    private fun key(title: String, type: String, season: String?, episode: String?) =
        listOf(title.lowercase(), type, season.orEmpty(), episode.orEmpty()).joinToString("|")

    /** Puts in a title that `t`/`type` (and Season/Episode when given) find. */
    fun addTitle(title: String, type: String, imdbId: String, season: String? = null, episode: String? = null) {
        titles[key(title, type, season, episode)] = mapOf("Title" to title, "Type" to type, "imdbID" to imdbId, "Response" to "True")
    }

    /** Only "/" with an apikey: the public IP stand-in keeps the other "/" requests. */
    override fun answer(request: StubRequest): StubReply? {
        if (request.method != "GET" || request.path != "/" || request.query["apikey"] == null) return null
        val found = titles[key(request.query["t"].orEmpty(), request.query["type"].orEmpty(), request.query["Season"], request.query["Episode"])]
        return json(found ?: mapOf("Response" to "False", "Error" to "Movie not found!"))
    }
}
