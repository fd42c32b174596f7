package com.alletec.player.activities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.example.purpleiptv.R

/** The movie and series category screen: for now it opens and shows its title. */
class MovieSeriesCategoryActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showScreenTitle(R.string.screen_title_movie_series_category)
    }
}
