package io.vod.neun

import android.widget.GridView
import com.alletec.player.utils.AppConstants

/**
 * A size given on the 1920-wide design (AppConstants.MAX_SCREEN_WIDTH) as pixels of this screen's
 * width (AppConstants.screenWidth): its share of the screen width, e.g. 30 on a 1280-wide screen is 20.
 */
fun Int.percentOf(): Int = this * AppConstants.screenWidth / AppConstants.MAX_SCREEN_WIDTH

/** The same for heights: a size on the 1080-high design as pixels of AppConstants.screenHeight. */
fun Int.percentOfHeight(): Int = this * AppConstants.screenHeight / AppConstants.MAX_SCREEN_HEIGHT

/** Grids of the screens. */
object GridViewUtils {
    @JvmStatic
    fun setColumns(gridView: GridView, columns: Int) {
        gridView.numColumns = columns
    }
}
