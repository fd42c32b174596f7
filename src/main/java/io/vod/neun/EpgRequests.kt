package io.vod.neun

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModel
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.context.GlobalContext
import java.io.File

/** The EPG repository Koin hands out: the scope the fetch runs on and the state of its import. */
class EpgRepository : EpgImportStore() {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("EpgRepository"))
}

/** Told the EPG fetch's outcome (3 = done). */
interface EpgListener {
    fun onComplete(status: Int)
}

/** The stages of an XMLTV import, as EpgXmlImporter reports them. */
enum class ImportStatus { RUNNING, FAILED, COMPLETED }

/** Gives the importer the EPG table of the PSDatabase Koin holds. */
class EpgDbProvider {
    fun epgDao(): EpgDao = GlobalContext.get().get<PSDatabase>().epgDao
}

/**
 * What EpgXmlImporter shares with its caller: the running flag, the account whose connection
 * stamps the rows, the database, the programmes flushed after parsing and the last status reported.
 */
open class EpgImportStore {
    @Volatile var running: Boolean = false
    val account: PsDataStore = PsDataStore(this)
    val dbProvider: EpgDbProvider = EpgDbProvider()
    var programmes: ArrayList<EPGModel> = ArrayList()
    @Volatile var status: ImportStatus? = null

    fun updateStatus(status: ImportStatus) {
        this.status = status
    }
}

/**
 * Downloads the playlist's XMLTV guide (its epgUrl; otherwise the OneStream xml-epg URL or
 * the Xtream xmltv.php URL), imports it with EpgXmlImporter and reports 3, or 1 when the download or
 * the parse failed.
 */
class EpgFetchTask(private val epg: EpgRepository, private val listener: EpgListener, continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val playlist = epg.account.playlist
        val base = playlist.domainUrl.orEmpty().trimEnd('/')
        val url = playlist.epgUrl?.takeIf { it.isNotEmpty() }
            ?: if (playlist.playlistType == PSPlaylistType.ONESTREAM) ApiUrls.writeXmlEpgUrl(base, playlist.codeModeToken)
            else "$base/xmltv.php?username=${playlist.username.orEmpty()}&password=${playlist.password.orEmpty()}"
        val file = File.createTempFile("epg", ".xml")
        try {
            val response = ApiClient.service.stream(url).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                listener.onComplete(1)
                return
            }
            body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            // The new guide replaces the connection's programmes.
            UpdateCallable(GlobalContext.get().get<PSDatabase>(), "DELETE FROM EPGModel WHERE connectionId = ?", playlist.uid).call()
            EpgXmlImporter(epg, file).importXml()
            listener.onComplete(if (epg.status == ImportStatus.COMPLETED) 3 else 1)
        } catch (e: java.io.IOException) {
            listener.onComplete(1)
        } finally {
            file.delete()
        }
    }
}
