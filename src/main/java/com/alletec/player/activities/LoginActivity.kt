package com.alletec.player.activities

import com.example.purpleiptv.R

/** The login screen (openLogin): the header and, below it, its title. */
class LoginActivity : TitleScreenActivity(R.string.screen_title_login)
