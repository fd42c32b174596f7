/*
 * Exercises the playlist builder's custom-category, category-content and subtitle actions end to
 * end. Each test starts an action through done or await, waits for a listener, then checks the
 * reply, what the stub recorded and the rows left in the database. done passes the action to
 * playlistOutcome and then succeeded, so any PSCloudError fails the test at once. Steps within a
 * test depend on the rows and stub state left by earlier steps. Once MediaMSettings.baseUrl is
 * switched to deadUrl(), the later calls in that test take the local path.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync

import android.app.Activity
import android.net.Uri
import com.dorvobex.purplesdk.sdkmodels.CategoryContentRequest
import com.dorvobex.purplesdk.sdkmodels.DeleteCategoryContent
import com.dorvobex.purplesdk.sdkmodels.OpenSubtitleItem
import com.dorvobex.purplesdk.sdkmodels.OpenSubtitlesUrl
import com.dorvobex.purplesdk.sdkmodels.SearchOMDBModel
import com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement.CustomCategoryResponseModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryContentModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CustomCategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SubtitleModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests.PMediaMCloudPlaylistRequest
import io.vod.neun.EntityTable
import io.vod.neun.MediaMSettings
import io.vod.neun.OpenSubtitlesSettings
import io.vod.neun.SdkSettings
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Custom categories, their contents and subtitles, from PMediaMCloudPlaylistRequest's builder to its listeners and rows. */
class CategoriesTest : MediaMRequestTest() {
    /**
     * Runs the action on a fresh playlist builder and unwraps its success, so callers can
     * destructure (code, value) directly.
     */
    private fun done(action: PMediaMCloudPlaylistRequest.PlaylistRequestBuilder.() -> Unit) = succeeded(playlistOutcome(action))

    /**
     * Reads every row of the table named after the class's simple name, ordered by uid, so
     * assertions compare rows in insertion order.
     */
    private fun <T : Any> rows(type: Class<T>): List<T> = EntityTable.of(type).readAll(db.query("SELECT * FROM ${type.simpleName} ORDER BY uid", null))

    /**
     * Builds a request for profile p1 and type movie whose URL ends with the content id; a null
     * categoryId marks an item the cloud call skips.
     */
    private fun item(categoryId: String?, contentId: String) = CategoryContentRequest(categoryId, "p1", "movie", contentId, "http://x/$contentId", null, null, null, null)

    @Test
    fun customCategoriesAreCreatedFetchedAndDeletedInTheCloudOrLocally() {
        // Creating in the cloud succeeds with 200 and a null value; the last argument, 2, reaches
        // the stub as the category's position.
        assertEquals(200 to null, done { createCustomCategoryToCloud("p1", 7, "Kids", "movie", 2) })
        assertEquals(2, stub.mediaMCategories.categories["p1"]!!.single()["position"])
        // Fetch syncs the profile's rows: a synced row the cloud no longer has goes.
        EntityTable.of(CustomCategoryModel::class.java).insertAll(db, listOf(CustomCategoryModel(_id = "gone", profileId = "p1", customCategoryName = "Old", profileUId = 7)))
        val (code, reply) = done { fetchCategoriesByProfileIdFromCloud("p1", 7) }
        // Only the names in the reply are compared; ids and positions are not checked here.
        assertEquals(200 to listOf("Kids"), code to (reply as List<*>).map { (it as CustomCategoryResponseModel).category_name })
        // Only the cloud's category remains, under the _id the stub gave it, c1.
        assertEquals(listOf("c1" to "Kids"), rows(CustomCategoryModel::class.java).map { it._id to it.customCategoryName })
        // Delete: the reply's (gzip) message; the row goes.
        assertEquals(200 to "Category deleted", done { deleteCategoryFromCloud("p1", 7, "c1") })
        // The stub's list for p1 still exists, now empty, which is why it can be dereferenced with
        // !!.
        assertTrue(rows(CustomCategoryModel::class.java).isEmpty() && stub.mediaMCategories.categories["p1"]!!.isEmpty())
        // No cloud profile, or a failed call: the local path.
        done { createCustomCategoryToCloud(null, 8, "Mine", "series") }
        MediaMSettings.baseUrl = deadUrl() + "/"
        // With the dead URL this call gets no reply, yet the category still ends up stored for uid
        // 8.
        done { createCustomCategoryToCloud("p1", 8, "Offline", "movie") }
        // A null profile id reads uid 8's local rows in creation order, in the same reply model as
        // the cloud path.
        val local = done { fetchCategoriesByProfileIdFromCloud(null, 8) }.second as List<*>
        assertEquals(listOf("Mine", "Offline"), local.map { (it as CustomCategoryResponseModel).category_name })
        // The local delete picks the row by uid, the fourth argument, and replies with an empty
        // string; rows(...)[0] has the lowest uid, which is Mine.
        assertEquals("", done { deleteCategoryFromCloud(null, 8, null, rows(CustomCategoryModel::class.java)[0].uid) }.second)
        assertEquals(listOf("Offline"), rows(CustomCategoryModel::class.java).map { it.customCategoryName })
    }

    @Test
    fun categoryContentIsAddedFetchedAndDeletedInTheCloudOrLocally() {
        // Items without category_id are not sent.
        val (code, added) = done { createContentOfCustomCatToCloud("p1", 7, 3, listOf(item("c9", "m1"), item(null, "m2"))) }
        assertEquals(200 to 1, code to (added as List<*>).size)
        assertEquals(listOf("m1"), stub.mediaMCategories.contents["p1"]!!.map { it["content_id"] })
        // The stored row ties m1 to local category uid 3, the third argument of the create call.
        assertEquals(listOf("m1" to 3L), rows(CategoryContentModel::class.java).map { it.content_id to it.categoryUId })
        // Fetch replaces the category's rows with the cloud's.
        stub.mediaMCategories.contents["p1"]!! += mutableMapOf("_id" to "x", "category_id" to "c9", "profile_id" to "p1", "content_id" to "m3")
        assertEquals(2, (done { fetchCategoryContentFromCloud("p1", 7, "c9", 3) }.second as List<*>).size)
        // m1 appears once, so the fetch did not add a duplicate of the row stored by the create
        // call.
        assertEquals(listOf("m1", "m3"), rows(CategoryContentModel::class.java).map { it.content_id })
        // Delete: only items with a category_id are sent and deleted.
        val gone = listOf(DeleteCategoryContent("c9", "m1"), DeleteCategoryContent(null, "m3"))
        assertEquals(200 to "Content removed from category", done { deleteCategoryContentFromCloud("p1", 7, gone) })
        assertEquals(listOf("m3"), stub.mediaMCategories.contents["p1"]!!.map { it["content_id"] })
        assertEquals(listOf("m3"), rows(CategoryContentModel::class.java).map { it.content_id })
        // A failed call stores the whole list locally, items without category_id included.
        MediaMSettings.baseUrl = deadUrl() + "/"
        // Category uid 4 with one item lacking a category id; with no reply the item is still
        // stored.
        done { createContentOfCustomCatToCloud("p1", 7, 4, listOf(item(null, "m4"))) }
        // m3 stays and m4 is appended, so the failed call clears no earlier rows.
        assertEquals(listOf("m3", "m4"), rows(CategoryContentModel::class.java).map { it.content_id })
        // A null profile and category id with local category uid 4 returns only that category's
        // items, so m3 is absent.
        assertEquals(listOf("m4"), (done { fetchCategoryContentFromCloud(null, 7, null, 4) }.second as List<*>).map { (it as com.dorvobex.purplesdk.sdkmodels.CategoryContentResponse).content_id })
    }

    @Test
    fun aSubtitleIsFoundByImdbIdAndDownloadedIntoAFile() {
        // Points subtitle requests at the stub's subtitles route.
        OpenSubtitlesSettings.baseUrl = stub.url + "subtitles/"
        // Redirects one more external host to the stub's host while keeping the redirects already
        // set.
        SdkSettings.hostRedirects = SdkSettings.hostRedirects + ("https://api.nocodebackend.com" to host)
        // The stub holds the number without the tt prefix, yet the search below passes tt0133093
        // and still finds it.
        stub.subtitles.add("0133093", "English", "matrix.srt", "1\n00:00:01,000 --> 00:00:02,000\nWake up, Neo\n")
        // searchSubtitle takes an Activity, so Robolectric builds one and runs setup() on it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The first callback is the error path and hands its argument over unchanged. The second
        // hands over (code, items), so the cast to Pair fails if the error path fired.
        val found = await<Any?> { d ->
            playlist().searchSubtitle(activity, OpenSubtitlesUrl(PSStreamType.VOD, "The Matrix", null, null), SearchOMDBModel("tt0133093", "The Matrix"), { d(it) }) { code, items -> d(code to items) }
        } as Pair<*, *>
        val subtitle = (found.second as List<*>).single() as OpenSubtitleItem
        assertEquals(200 to "matrix.srt", found.first to subtitle.subFileName)
        // The download unpacks the gzip body into the file and keeps a SubtitleModel row; a failed one reports the error.
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "matrix.srt")
        val uri = Uri.parse("content://subtitles/matrix.srt")
        // The shadow resolver sends whatever is written to the URI into the cache file, so the
        // test can read the download back.
        shadowOf(app.contentResolver).registerOutputStream(uri, FileOutputStream(file))
        // Both listeners feed the same await, so the result is either the success value or
        // whatever the failure listener received.
        val download = { item: OpenSubtitleItem ->
            await<Any?> { d -> playlist().downloadSubtitle(item, app, uri, "The Matrix", { d(it) }, { d(it) }) }
        }
        // Success gives the file name with a leading slash, not the full file path.
        assertEquals("/matrix.srt", download(subtitle))
        assertTrue(file.readText().contains("Wake up, Neo"))
        // The row keeps the movie title passed to downloadSubtitle and the same location the
        // listener reported.
        assertEquals(listOf("The Matrix" to "/matrix.srt"), rows(SubtitleModel::class.java).map { it.movie_title to it.location })
        // A download link the stub was not given makes the failure listener receive an Exception.
        assertTrue(download(subtitle.copy(subDownloadLink = stub.url + "subtitles/download/99.gz")) is Exception)
        // The failed download stores no second row.
        assertEquals(1, rows(SubtitleModel::class.java).size)
    }
}
