package com.alletec.player.activities

import android.os.Bundle
import com.alletec.player.models.FetchDataModel
import com.example.purpleiptv.R
import io.vod.neun.EXTRA_FETCH_DATA_MODEL
import io.vod.neun.openFetchData

/**
 * The dashboard screen (openDashboard; the Neupop notification's target). Given a model that asks to refresh
 * everything (isRefreshAll), it opens the fetch screen with it once, when it is first created.
 */
class DashboardActivity : TitleScreenActivity(R.string.screen_title_dashboard) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = intent.getSerializableExtra(EXTRA_FETCH_DATA_MODEL) as? FetchDataModel
        if (savedInstanceState == null && model?.isRefreshAll == true) openFetchData(model, true)
    }
}
