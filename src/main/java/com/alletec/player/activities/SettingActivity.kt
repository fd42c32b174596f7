package com.alletec.player.activities

import com.example.purpleiptv.R

/** The settings screen (openSettings): for now it opens and shows its title. */
class SettingActivity : TitleScreenActivity(R.string.screen_title_settings)
