/*
 * Downloads a gzip-compressed subtitle and decompresses it into the caller's content Uri. It then
 * stores a SubtitleModel row for the current profile that points at the Uri's path, and reports
 * the Uri through onSuccess on the main thread. Any exception along the way goes to onError
 * instead.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import android.content.Context
import android.net.Uri
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.OpenSubtitleItem
import com.dorvobex.purplesdk.sdkmodels.entity_models.SubtitleModel
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPInputStream

class SubtitleDownloadTask(
    private val subtitleItem: OpenSubtitleItem,
    private val context: Context?,
    private val outputUri: Uri,
    private val request: PMediaMCloudPlaylistRequest,
    private val mediaTitle: String,
    private val onSuccess: (Any?) -> Unit,
    private val onError: (Any?) -> Unit,
) {
    suspend fun run() {
        var conn: HttpURLConnection? = null
        try {
            // openConnection does not connect yet. Reading inputStream does, and GZIPInputStream
            // reads the gzip header at once, so a non-gzip body fails here.
            conn = URL(subtitleItem.subDownloadLink).openConnection() as HttpURLConnection
            val gzip = GZIPInputStream(conn.inputStream)

            // A null context and a null stream from the resolver both end in this exception, which
            // the catch below passes to onError.
            val stream = context?.contentResolver?.openOutputStream(outputUri)
                ?: throw RuntimeException("Failed to open output stream for Uri: $outputUri")

            // The decompressed input is closed first, then the output stream.
            stream.use { fos ->
                gzip.use { input ->
                    val buffer = ByteArray(8192)
                    var len: Int
                    // Copies in 8192-byte chunks until read returns -1; a 20000-byte file is read
                    // as 8192, 8192, then 3616 bytes.
                    while (input.read(buffer).also { len = it } != -1) {
                        fos.write(buffer, 0, len)
                    }
                }
            }
            // The row is built only after the copy finishes, so a failed download leaves no row.
            val entity = SubtitleModel(
                profile_id = request.psData.currentProfile().uid,
                movie_title = mediaTitle,
                IDMovieImdb = subtitleItem.IDMovieImdb,
                IDSubtitle = subtitleItem.IDSubtitle,
                languageName = subtitleItem.languageName,
                subFileName = subtitleItem.subFileName,
                location = outputUri.path
            )
            // If the insert fails, onError is called even though the file has already been
            // written.
            request.psDatabase.subtitleDao().insert(entity)
            launchOnMain(PathCallbackInvoker(onSuccess, outputUri))
        } catch (e: Exception) {
            e.localizedMessage
            // The callback runs on the main thread and receives the exception itself.
            launchOnMain(ErrorCallbackNotifier(onError, e))
        } finally {
            // Closes the download, and with it the gzip stream's source, whichever way it ended.
            conn?.disconnect()
        }
    }
}
