// Stand-in server for the subtitle search and download service (OpenSubtitles' REST search),
// under "subtitles/" of StubServer.url (what OpenSubtitlesSettings.baseUrl is set to). A test puts subtitle files
// in; the search answers the items of an IMDb id (and season/episode) and their download links serve the files
// gzip-compressed.
package stubs

import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPOutputStream

class SubtitleStub : HostStub {
    class Subtitle(val id: String, val imdbId: String, val language: String, val fileName: String, val text: String, val season: String?, val episode: String?)

    val subtitles = CopyOnWriteArrayList<Subtitle>()

    /** Puts a subtitle file in (imdbId without "tt"). */
    fun add(imdbId: String, language: String, fileName: String, text: String, season: String? = null, episode: String? = null) {
        subtitles += Subtitle("${subtitles.size + 1}", imdbId, language, fileName, text, season, episode)
    }

    override fun answer(request: StubRequest): StubReply? {
        if (request.method != "GET" || !request.path.startsWith("/subtitles/")) return null
        val path = request.path.removePrefix("/subtitles/")
        return when {
            /** GET search/[episode-<e>/]imdbid-<id>[/season-<s>]: the matching items (IDSubtitle, IDMovieImdb, LanguageName, SubFileName, SubDownloadLink). */
            path.startsWith("search/") -> {
                val terms = path.removePrefix("search/").split('/').associate { it.substringBefore('-') to it.substringAfter('-') }
                json(subtitles.filter { it.imdbId == terms["imdbid"] && it.season == terms["season"] && it.episode == terms["episode"] }.map {
                    mapOf(
                        "IDSubtitle" to it.id, "IDMovieImdb" to it.imdbId, "LanguageName" to it.language, "SubFileName" to it.fileName,
                        "SubDownloadLink" to "http://${request.header("Host")}/subtitles/download/${it.id}.gz",
                    )
                })
            }

            /** GET download/<IDSubtitle>.gz: the file, gzip-compressed (404 when unknown). */
            path.startsWith("download/") -> subtitles.firstOrNull { it.id == path.removePrefix("download/").removeSuffix(".gz") }
                ?.let { sub -> bytes(ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(sub.text.toByteArray()) } }.toByteArray(), "application/gzip") }
                ?: text("Subtitle not found", 404)

            else -> null
        }
    }
}
