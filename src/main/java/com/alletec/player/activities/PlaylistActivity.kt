package com.alletec.player.activities

import com.example.purpleiptv.R

/** The playlist screen (openPlaylist): for now it opens and shows its title. */
class PlaylistActivity : TitleScreenActivity(R.string.screen_title_playlist)
