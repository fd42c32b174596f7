package com.alletec.player.activities

import com.example.purpleiptv.R

/** The content fetch screen (openFetchData): for now it opens and shows its title. */
class FetchDataActivity : TitleScreenActivity(R.string.screen_title_fetch_data)
