package com.alletec.player.activities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.example.purpleiptv.R

/** The channel detail screen: for now it opens and shows its title. */
class ChannelDetailActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showScreenTitle(R.string.screen_title_channel_detail)
    }
}
