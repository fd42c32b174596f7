package com.alletec.player.activities

import android.app.Activity
import android.widget.TextView

/** Shows the screen's title string as its whole content: what a screen not built yet shows when it opens. */
internal fun Activity.showScreenTitle(titleRes: Int) {
    setContentView(TextView(this).apply { setText(titleRes) })
}
