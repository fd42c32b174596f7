package com.alletec.player.activities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.example.purpleiptv.R

/** The content fetch screen (openFetchData): for now it opens and shows its title. */
class FetchDataActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showScreenTitle(R.string.screen_title_fetch_data)
    }
}
