/*
 * PScrapper and CreateEpisodeRecursiveApiWorker are run against pages and upload records kept by
 * the base class's stub. Before each test, the IMDb and upload API hosts are added to
 * SdkSettings.hostRedirects so their requests go to host. The worker tests write an episode list
 * to a temporary JSON file, call doWork directly and read the posted "episodes" records. The
 * PScrapper tests put IMDb find or season pages and await the callback's id, then check the
 * uploaded record when OMDb JSON was given instead.
 */
package com.dorvobex.imdbscrapper

import android.app.Activity
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.dorvobex.imdbscrapper.work.CreateEpisodeRecursiveApiWorker
import com.dorvobex.purplesdk.sdkrequest.requests.SdkRequestTest
import io.vod.neun.SdkSettings
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The episode upload worker and PScrapper against the IMDb and upload-API stand-ins. */
class ScraperTest : SdkRequestTest() {
    @Before
    fun redirect() {
        // The two entries are added with plus rather than replacing the map, so redirects set
        // earlier stay.
        SdkSettings.hostRedirects = SdkSettings.hostRedirects + mapOf("https://www.imdb.com" to host, "https://api.nocodebackend.com" to host)
    }

    /** One entry of IMDb's episode list: its title text and, when given, its title link. */
    private fun episodeHtml(text: String, imdbId: String?) =
        "<article class=\"episode-item-wrapper\">" + (imdbId?.let { "<a class=\"ipc-title-link-wrapper\" href=\"/title/$it/?ref_=ttep_ep\">" } ?: "<a>") +
            "<div class=\"ipc-title__text\">$text</div></a></article>"

    /** Runs the worker as WorkManager would, with this input data. */
    private fun work(input: Data): ListenableWorker.Result {
        // Built by hand: a random id, the input data, no tags, run attempt 0 and single-thread
        // executors. The progress and foreground updaters throw, so a worker that calls either
        // fails the test.
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(),
            WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") },
        )
        // doWork is called directly on the test thread, so the result is already known when it
        // returns.
        return CreateEpisodeRecursiveApiWorker(RuntimeEnvironment.getApplication(), params).doWork()
    }

    @Test
    fun theWorkerPostsEachEpisodeAfterStartIndexMovingOnPastErrors() {
        val file = File.createTempFile("episodes", ".json").apply { deleteOnExit() }
        // Each array element is one entry's HTML. The season, episode and title come from text
        // such as "2. S1.E2 ∙ Cat's in the Bag...", giving season 1, episode 2 and the title after
        // the dot.
        file.writeText(JSONArray(listOf(
            episodeHtml("S1.E1 ∙ Pilot", "tt0959621"),
            episodeHtml("2. S1.E2 ∙ Cat's in the Bag...", "tt1054724"),
            episodeHtml("3. S1.E3 ∙ ...And the Bag's in the River", null), // no link: the upload API refuses it
            episodeHtml("4. S1.E4 ∙ Cancer Man", "tt1054725"),
        )).toString())

        // No startIndex is put, so the worker's default applies. The seriesId 7 ends up as the
        // last field of each posted record.
        val result = work(Data.Builder().putString("filePath", file.path).putInt("seriesId", 7).build())

        // The refused third entry does not stop the run: the fourth is still posted and the result
        // is still success.
        assertEquals(ListenableWorker.Result.success(), result)
        // startIndex defaults to 1: the first entry is not sent
        assertEquals(
            listOf("tt1054724|1|2|Cat's in the Bag...|7", "tt1054725|1|4|Cancer Man|7"),
            stub.uploads.records("episodes").map { r -> listOf("imdbID", "season", "episode", "title", "seriesId").joinToString("|") { r.get(it).asString } },
        )
    }

    @Test
    fun theWorkerFailsWithoutAFilePath() {
        // Without filePath the worker returns failure straight away.
        assertEquals(ListenableWorker.Result.failure(), work(Data.Builder().putInt("seriesId", 7).build()))
    }

    @Test
    fun findOrUploadMovieFindsTheTitleOnImdbOrUploadsTheOmdbData() {
        // The find page is only served for q "The Matrix" and ttype "ft". The id is read from the
        // link's href.
        stub.imdb.putPage("/find/", "<ul><li class=\"find-result-item\"><a class=\"ipc-metadata-list-summary-item__t\" href=\"/title/tt0133093/?ref_=fn_al_tt_1\">The Matrix</a></li></ul>",
            mapOf("q" to "The Matrix", "ttype" to "ft"))
        assertEquals("tt0133093", await<String?> { done -> PScrapper.findOrUploadMovie("The Matrix", true, null, done) })

        // No find page matches this title, so the OMDb JSON is uploaded. Its imdbID is returned,
        // and Title, Year and DVD are stored as title, year and dvd.
        val omdb = """{"imdbID":"tt0234215","Title":"The Matrix Reloaded","Year":"2003","DVD":"14 Oct 2003"}"""
        assertEquals("tt0234215", await<String?> { done -> PScrapper.findOrUploadMovie("The Matrix Reloaded", true, omdb, done) })
        val movie = stub.uploads.records("movies").single()
        assertEquals(listOf("tt0234215", "The Matrix Reloaded", "2003", "14 Oct 2003"), listOf("imdbID", "title", "year", "dvd").map { movie.get(it).asString })
    }

    @Test
    fun findOrUploadEpisodeFindsItOnTheSeasonPageOrUploadsTheOmdbData() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        stub.imdb.putPage("/find/", "<a class=\"ipc-metadata-list-summary-item__t\" href=\"/title/tt0903747/\">Breaking Bad</a>", mapOf("q" to "Breaking Bad", "ttype" to "tv"))
        // The season page is keyed by season "2". Asking for episode "2" picks the entry marked
        // S2.E2.
        stub.imdb.putPage("/title/tt0903747/episodes/", episodeHtml("S2.E1 ∙ Seven Thirty-Seven", "tt1232244") + episodeHtml("S2.E2 ∙ Grilled", "tt1232249"), mapOf("season" to "2"))
        assertEquals("tt1232249", await<String?> { done -> PScrapper.findOrUploadEpisode(activity, "Breaking Bad", null, "2", "2", true, null, done) })

        val omdb = """{"imdbID":"tt1232250","Title":"Bit by a Dead Bee"}"""
        // Episode "3" is not on the season page, so the OMDb record is uploaded with the season
        // and episode taken from the arguments.
        assertEquals("tt1232250", await<String?> { done -> PScrapper.findOrUploadEpisode(activity, "Breaking Bad", "Breaking Bad", "2", "3", true, omdb, done) })
        val episode = stub.uploads.records("episodes").single()
        assertEquals(listOf("tt1232250", "Bit by a Dead Bee", "2", "3"), listOf("imdbID", "title", "season", "episode").map { episode.get(it).asString })
    }
}
