package io.vod.neun

import com.alletec.player.utils.AppConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings the splash routing reads, XMLTV programme times and design-size scaling. */
@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    @Before
    fun startKoinWithApp() {
        startKoin { androidContext(RuntimeEnvironment.getApplication()) }
    }

    @After
    fun stop() {
        stopKoin()
        AppConstants.screenWidth = AppConstants.MAX_SCREEN_WIDTH
        AppConstants.screenHeight = AppConstants.MAX_SCREEN_HEIGHT
    }

    @Test
    fun xmltvTimesBecomeEpochMillisByTheirOffset() {
        assertEquals(1707143400000L, DateParser.parse("20240205143000 +0000"))
        assertEquals(1707143400000L, DateParser.parse("20240205153000 +0100"))
        assertEquals(1707143400000L, DateParser.parse("20240205093000 -0500"))
        assertEquals(0L, DateParser.parse(null))
        assertEquals(0L, DateParser.parse("not a time"))
    }

    @Test
    fun aFreshInstallNeedsOnboardingAndHasNoLogin() {
        assertEquals("", Prefs.getString(PrefKey.KEY_DEVICE_TYPE))
        assertFalse(Prefs.getBoolean(PrefKey.KEY_USER_SELECT_DEFAULT_LANGUAGE))
        assertTrue(Prefs.getBoolean(PrefKey.KEY_USER_FIRST_TIME, true))
        assertFalse(Prefs.getBoolean(PrefKey.KEY_IS_LAUNCH_PLAYLIST, false))
        assertEquals("", Prefs.getString(PrefKey.UserName, ""))
        assertEquals(0, Prefs.getInt(PrefKey.CurrentDate))
        assertEquals("", AppPreferences.getString(PreferenceKey.KEY_CURRENT_LANGUAGE_CODE, ""))
        assertEquals(0L, AppPreferences.getLong(PreferenceKeys.KEY_NOTIFICATION_MILLISECOND, 0L))
    }

    @Test
    fun writtenSettingsReadBackUnderTheirOwnKeys() {
        Prefs.put(PrefKey.KEY_DEVICE_TYPE, "TV")
        Prefs.put(PrefKey.KEY_USER_FIRST_TIME, false)
        Prefs.put(PrefKey.CurrentDate, 6)
        AppPreferences.putLong(PreferenceKeys.KEY_NOTIFICATION_MILLISECOND, 1707143400000L)

        assertEquals("TV", Prefs.getString(PrefKey.KEY_DEVICE_TYPE))
        assertFalse(Prefs.getBoolean(PrefKey.KEY_USER_FIRST_TIME, true))
        assertEquals(6, Prefs.getInt(PrefKey.CurrentDate))
        assertEquals("", Prefs.getString(PrefKey.UserName, ""))
        assertEquals(1707143400000L, AppPreferences.getLong(PreferenceKeys.KEY_NOTIFICATION_MILLISECOND, 0L))
    }

    @Test
    fun designSizesScaleToTheScreen() {
        AppConstants.screenWidth = 1280
        AppConstants.screenHeight = 720
        assertEquals(20, 30.percentOf())
        assertEquals(60, 90.percentOfHeight())
        AppConstants.screenWidth = AppConstants.MAX_SCREEN_WIDTH
        assertEquals(30, 30.percentOf())
    }
}
