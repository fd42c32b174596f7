/*
 * Builds a one-line text that identifies the app and device for logs, from the package manager and
 * android.os.Build.
 */
package io.vod.neun

import android.content.pm.PackageInfo
import android.os.Build

/** The app's identity for logs: package, version, Android version and device. */
object AppInfo {
    @JvmStatic
    fun summary(): String {
        val context = appContext
        val info: PackageInfo? = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }
        // longVersionCode exists only from API 28 (P); older releases widen the int versionCode.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info?.longVersionCode else info?.versionCode?.toLong()
        return "${context.packageName} ${info?.versionName} ($versionCode), Android ${Build.VERSION.RELEASE} " +
                "(API ${Build.VERSION.SDK_INT}), ${Build.MANUFACTURER} ${Build.MODEL}"
    }
}
