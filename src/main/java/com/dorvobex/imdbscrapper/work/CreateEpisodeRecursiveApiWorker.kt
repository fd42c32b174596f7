/*
 * Reads a JSON array of HTML snippets from the file named in the worker's input data and parses
 * each snippet into a Jsoup element. It then posts one episode-create request per element to an
 * HTTP API. Each element's title link gives the IMDb id, and its title text gives the season,
 * episode and title. The next request is started only from the success or error callback of the
 * previous one. The shared startIndex field acts as the cursor between calls.
 */
package com.dorvobex.imdbscrapper.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dorvobex.imdbscrapper.ext.extractImdbIdFromTitle
import com.dorvobex.imdbscrapper.ext.parseSeasonEpisodeTitle
import com.dorvobex.imdbscrapper.models.EpisodeCreateRequest
import com.dorvobex.imdbscrapper.models.ext.toCreateEpisodeRequestBody
import io.vod.neun.ApiCalling
import io.vod.neun.ApiErrorListener
import io.vod.neun.ApiSuccessListener
import java.io.File
import org.json.JSONArray
import org.jsoup.Jsoup
import org.jsoup.select.Elements

class CreateEpisodeRecursiveApiWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

   private lateinit var apiCalling: ApiCalling
    /**
     * The cursor into the element list: it is set from the input data in doWork, and both
     * callbacks advance it.
     */
    private var startIndex: Int = 0
    private var seriesId: Int = 0;

    /**
     * Handles only the element at currentIndex, then hands the rest of the list to the callbacks,
     * so requests are sent one after another.
     */
    private fun createEpisodesRecursively(
        elementList: Elements,
        currentIndex: Int,
        seriesId: Int?,
    ) {
        if (currentIndex >= elementList.size) return // Base case: End recursion when all items are processed
        val element = elementList[currentIndex]
        // Because of the safe call, extractImdbIdFromTitle still runs when no title link is found,
        // and it receives null.
        val imdbId = element.select("a.ipc-title-link-wrapper").first()?.attr("href")
            .extractImdbIdFromTitle()
        val episodeName = element.select("div.ipc-title__text").text()
        // Strips a leading list number so that, for example, "12. Title" becomes "Title" before it
        // is split into season, episode and title.
        val  (seasonNumber,episodeNumber,episodeTitle) = episodeName
            .replace(Regex("^\\d+\\.\\s"), "")
            .parseSeasonEpisodeTitle()

        // Only these five fields are set, and the rest keep their defaults.
        val episodeCreateRequest = EpisodeCreateRequest(
            episode = episodeNumber,
            imdbID = imdbId,
            season = seasonNumber,
            seriesId = seriesId,
            title = episodeTitle,
        )

        // Success listener for each creation request: continue with the next element
        val onSuccess = ApiSuccessListener {
            // Advances the shared field rather than using currentIndex + 1, so the position lives
            // in the worker between calls.
            startIndex++
            createEpisodesRecursively(elementList, startIndex, seriesId)
        }

        // Error listener: skip to the next element
        val onError = ApiErrorListener {
            // A failed post does not stop the chain: that element is skipped without being
            // retried.
            startIndex++
            createEpisodesRecursively(elementList, startIndex, seriesId)
        }

        // Send request to API; the next element is handled from onSuccess or onError
        ApiCalling.postRequest(
            11111,
            "https://api.nocodebackend.com/create/episodes?Instance=YOUR_INSTANCE_ID",
            episodeCreateRequest.toCreateEpisodeRequestBody(),
            onSuccess,
            onError
        )
    }

    override fun doWork(): Result {
        seriesId = inputData.getInt("seriesId", 1)
        val filePath = inputData.getString("filePath") ?: return Result.failure()
        // With the default of 1, the element at index 0 is skipped unless the caller passes 0.
        startIndex = inputData.getInt("startIndex", 1)
        inputData.getInt("endIndex", 1)
        val file = File(filePath)
        if (!file.exists()) return Result.failure()

        val jsonText = file.readText()
        val jsonArray = JSONArray(jsonText)
        // Convert the JSONArray of HTML strings to Elements
        val elements = Elements()
        // Each string is parsed as a full document, and child(0) takes the first element inside
        // its body. A snippet with no such element throws here, outside the try below.
        for (i in 0 until jsonArray.length()) {
            val html = jsonArray.getString(i)
            elements.add(Jsoup.parse(html).body().child(0))
        }



        apiCalling = ApiCalling()

        // Only exceptions thrown while the chain is being started lead to a retry.
        try {
            createEpisodesRecursively(elements,startIndex, seriesId);
            return Result.success()
        } catch (e: Exception) {
            return Result.retry()
        }


    }


}
