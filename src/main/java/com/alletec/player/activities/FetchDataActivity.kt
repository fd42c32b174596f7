package com.alletec.player.activities

import android.os.Bundle
import com.alletec.player.models.FetchDataModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.dorvobex.purplesdk.sdkrequest.requests.PSFetchDataRequest
import com.example.purpleiptv.R
import io.vod.neun.EXTRA_FETCH_DATA_MODEL

/**
 * The content fetch screen (openFetchData). It carries out the FetchDataModel it is given for the current
 * playlist through the SDK's PSFetchDataRequest: the M3U playlist when m3u is set (the SDK reads it from the
 * current playlist's URL, which is what m3uUrl holds), otherwise the stream type mediaType names, or LIVE, VOD
 * and SERIES in turn when it names none ("null"). Below its title it shows the type it is loading, then that
 * type's outcome (done, or the error code); after the last it closes, back to the screen that opened it.
 */
class FetchDataActivity : TitleScreenActivity(R.string.screen_title_fetch_data) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = intent.getSerializableExtra(EXTRA_FETCH_DATA_MODEL) as? FetchDataModel ?: FetchDataModel()
        val named = PSStreamType.values().firstOrNull { it.name == model.mediaType }
        fetch(if (model.isM3u) listOf(PSStreamType.M3U) else listOfNotNull(named).ifEmpty { listOf(PSStreamType.LIVE, PSStreamType.VOD, PSStreamType.SERIES) })
    }

    /** Fetches the first of types and shows its outcome, then the rest in turn; closes after the last. */
    private fun fetch(types: List<PSStreamType>) {
        val type = types.firstOrNull() ?: return finish()
        show(getString(R.string.fetch_loading, type.name))
        val next = { outcome: String -> runOnUiThread { show(outcome); fetch(types.drop(1)) } }
        PSFetchDataRequest().FetchRequestBuilder().fetchData(type)
            .onResponse { next(getString(R.string.fetch_done, type.name)) }
            .onError { next(getString(R.string.fetch_failed, type.name, it.errorCode)) }
            .execute()
    }

    private fun show(line: String) = content.append("\n" + line)
}
