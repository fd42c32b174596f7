package com.alletec.player.activities

import com.example.purpleiptv.R

/** The main screen (openMain): for now it opens and shows its title. */
class MainActivity : TitleScreenActivity(R.string.screen_title_main)
