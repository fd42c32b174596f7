package com.alletec.player.activities

import com.example.purpleiptv.R

/** The movie and series info screen: for now it opens and shows its title. */
class MovieSeriesInfoActivity : TitleScreenActivity(R.string.screen_title_movie_series_info)
