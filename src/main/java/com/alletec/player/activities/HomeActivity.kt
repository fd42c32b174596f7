package com.alletec.player.activities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.example.purpleiptv.R

/** The home screen (openHome): for now it opens and shows its title. */
class HomeActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showScreenTitle(R.string.screen_title_home)
    }
}
