package com.alletec.player.activities

import com.example.purpleiptv.R

/** The main screen (openMain): the header and, below it, its title. */
class MainActivity : TitleScreenActivity(R.string.screen_title_main)
