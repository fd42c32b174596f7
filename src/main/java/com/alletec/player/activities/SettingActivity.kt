package com.alletec.player.activities

import com.example.purpleiptv.R

/** The settings screen (openSettings): the header and, below it, its title. */
class SettingActivity : TitleScreenActivity(R.string.screen_title_settings)
