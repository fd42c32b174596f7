package com.alletec.player.activities

import com.example.purpleiptv.R

/** The dashboard screen (openDashboard; the Neupop notification's target): for now it opens and shows its title. */
class DashboardActivity : TitleScreenActivity(R.string.screen_title_dashboard)
