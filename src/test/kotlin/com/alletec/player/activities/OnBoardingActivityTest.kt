/*
 * Koin is started with only the application context before each test and stopped after it.
 * needsOnBoarding must be true at first, and building OnBoardingActivity must then write the three
 * prefs that make it false. It also checks that the activity finishes with RESULT_OK, which
 * SplashActivity waits for before routing on.
 */
package com.alletec.player.activities

import android.app.Activity
import io.vod.neun.PrefKey
import io.vod.neun.Prefs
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Onboarding records what SplashActivity.needsOnBoarding() checks, so the next start skips it, and returns RESULT_OK. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingActivityTest {
    @Before
    fun startKoinWithApp() {
        // No modules are registered; the activity only gets the application context from Koin.
        startKoin { androidContext(RuntimeEnvironment.getApplication()) }
    }

    @After
    fun stop() {
        stopKoin()
    }

    /** SplashActivity.needsOnBoarding(), read the same way. */
    private fun needsOnBoarding(): Boolean =
        Prefs.getString(PrefKey.KEY_DEVICE_TYPE).isEmpty() ||
            !Prefs.getBoolean(PrefKey.KEY_USER_SELECT_DEFAULT_LANGUAGE) ||
            Prefs.getBoolean(PrefKey.KEY_USER_FIRST_TIME, true)

    @Test
    fun onboardingRecordsTheAnswersAndReturnsOk() {
        // The prefs start empty here, so the empty device type alone makes this true.
        assertTrue(needsOnBoarding())

        // setup() alone, with no clicks, is enough for the activity to record its answers and
        // finish.
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        assertEquals("Mobile", Prefs.getString(PrefKey.KEY_DEVICE_TYPE))
        assertTrue(Prefs.getBoolean(PrefKey.KEY_USER_SELECT_DEFAULT_LANGUAGE))
        // The default true is passed so a missing key would still read as a first run; false here
        // means the activity wrote the key.
        assertFalse(Prefs.getBoolean(PrefKey.KEY_USER_FIRST_TIME, true))
        assertFalse(needsOnBoarding())
    }
}
