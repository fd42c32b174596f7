package com.alletec.player.activities

import com.example.purpleiptv.R

/** The home screen (openHome): for now it opens and shows its title. */
class HomeActivity : TitleScreenActivity(R.string.screen_title_home)
