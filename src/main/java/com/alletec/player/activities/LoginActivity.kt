package com.alletec.player.activities

import com.example.purpleiptv.R

/** The login screen (openLogin): for now it opens and shows its title. */
class LoginActivity : TitleScreenActivity(R.string.screen_title_login)
