package com.alletec.player.activities

import com.example.purpleiptv.R

/** The playlist screen (openPlaylist): the header and, below it, its title. */
class PlaylistActivity : TitleScreenActivity(R.string.screen_title_playlist)
