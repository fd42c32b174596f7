package io.vod.neun

import android.app.Activity
import android.view.View
import com.example.purpleiptv.R

/**
 * The screen frame BaseActivity sets before a screen adds its own content: the header with logos,
 * title, clock and date, and the navigation, announcement, parental-lock, logout and refresh icons.
 */
class BaseContentLayout(private val activity: Activity) {
    fun create(): View = activity.layoutInflater.inflate(R.layout.base_content_layout, null)
}
