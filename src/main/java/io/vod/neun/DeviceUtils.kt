package io.vod.neun

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration

/** Facts about the device the app runs on. */
object DeviceUtils {
    /** True on a TV: the UI mode is television, or the device has the leanback (TV launcher) feature. */
    @JvmStatic
    fun isTv(): Boolean {
        val context = appContext
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) return true
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }
}
