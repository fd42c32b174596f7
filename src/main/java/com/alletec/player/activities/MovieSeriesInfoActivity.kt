package com.alletec.player.activities

import com.example.purpleiptv.R

/** The movie and series info screen: the header and, below it, its title. */
class MovieSeriesInfoActivity : TitleScreenActivity(R.string.screen_title_movie_series_info)
