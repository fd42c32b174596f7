package com.alletec.player.activities

import android.os.Bundle
import android.widget.TextView
import com.example.purpleiptv.R
import io.vod.neun.BaseActivity

/** A screen whose content is its title: below the header it shows its title string. */
open class TitleScreenActivity(private val titleRes: Int) : BaseActivity() {
    /** The screen's content: its title. */
    lateinit var content: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = TextView(this).apply {
            setText(titleRes)
            setTextColor(getColor(R.color.text_primary))
            setPadding(24, 16, 24, 16)
        }
        addContentWithLogo(content)
        initViews()
    }
}
