package com.alletec.player.activities

import com.example.purpleiptv.R

/** The movie and series category screen: the header and, below it, its title. */
class MovieSeriesCategoryActivity : TitleScreenActivity(R.string.screen_title_movie_series_category)
