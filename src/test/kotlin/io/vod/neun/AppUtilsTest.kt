/*
 * Checks how DateParser reads XMLTV times and how percentOf scales sizes by AppConstants' screen
 * size. @After restores the maximum size for later tests.
 */
package io.vod.neun

import com.alletec.player.utils.AppConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** XMLTV programme times and design-size scaling. */
@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    @After
    fun stop() {
        AppConstants.screenWidth = AppConstants.MAX_SCREEN_WIDTH
        AppConstants.screenHeight = AppConstants.MAX_SCREEN_HEIGHT
    }

    @Test
    fun xmltvTimesBecomeEpochMillisByTheirOffset() {
        // All three stamps are 14:30 UTC written with the offsets +0000, +0100 and -0500, so each
        // parses to the same epoch millis.
        assertEquals(1707143400000L, DateParser.parse("20240205143000 +0000"))
        assertEquals(1707143400000L, DateParser.parse("20240205153000 +0100"))
        assertEquals(1707143400000L, DateParser.parse("20240205093000 -0500"))
        assertEquals(0L, DateParser.parse(null))
        assertEquals(0L, DateParser.parse("not a time"))
    }

    @Test
    fun designSizesScaleToTheScreen() {
        AppConstants.screenWidth = 1280
        AppConstants.screenHeight = 720
        // At 1280 by 720, both axes scale to two thirds: 30 wide becomes 20 and 90 high becomes
        // 60.
        assertEquals(20, 30.percentOf())
        assertEquals(60, 90.percentOfHeight())
        AppConstants.screenWidth = AppConstants.MAX_SCREEN_WIDTH
        assertEquals(30, 30.percentOf())
    }
}
