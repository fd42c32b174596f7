package com.alletec.player.activities

import com.example.purpleiptv.R

/** The home screen (openHome): the header and, below it, its title. */
class HomeActivity : TitleScreenActivity(R.string.screen_title_home)
