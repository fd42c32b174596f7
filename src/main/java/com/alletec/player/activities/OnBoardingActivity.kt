package com.alletec.player.activities

import android.app.Activity
import android.os.Bundle
import com.example.purpleiptv.R
import io.vod.neun.DeviceUtils
import io.vod.neun.PrefKey
import io.vod.neun.Prefs

/**
 * First-run onboarding, opened by SplashActivity while needsOnBoarding() holds. It records the answers
 * that check reads (the device type: "TV" on a TV, otherwise "Mobile"; the default language chosen,
 * which leaves the language to the config's default; the first run done) and returns RESULT_OK at
 * once, so startup goes on.
 */
class OnBoardingActivity : TitleScreenActivity(R.string.screen_title_onboarding) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Prefs.put(PrefKey.KEY_DEVICE_TYPE, if (DeviceUtils.isTv()) "TV" else "Mobile")
        Prefs.put(PrefKey.KEY_USER_SELECT_DEFAULT_LANGUAGE, true)
        Prefs.put(PrefKey.KEY_USER_FIRST_TIME, false)
        setResult(Activity.RESULT_OK)
        finish()
    }
}
