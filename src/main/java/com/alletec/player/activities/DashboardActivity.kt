package com.alletec.player.activities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.example.purpleiptv.R

/** The dashboard screen (openDashboard; the Neupop notification's target): for now it opens and shows its title. */
class DashboardActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showScreenTitle(R.string.screen_title_dashboard)
    }
}
