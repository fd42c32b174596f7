package com.alletec.player.activities

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

/** A screen not built yet: when it opens it shows its title string as its whole content. */
open class TitleScreenActivity(private val titleRes: Int) : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(titleRes) })
    }
}
