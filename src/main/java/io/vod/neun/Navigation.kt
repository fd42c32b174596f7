package io.vod.neun

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import com.alletec.player.activities.DashboardActivity
import com.alletec.player.activities.FetchDataActivity
import com.alletec.player.activities.HomeActivity
import com.alletec.player.activities.LoginActivity
import com.alletec.player.activities.MainActivity
import com.alletec.player.activities.PlaylistActivity
import com.alletec.player.activities.SettingActivity
import com.alletec.player.models.FetchDataModel
import com.alletec.player.utils.AppDataManager
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.example.purpleiptv.R

// The extras the screens below read from their intent.
/** Login screen: true when it was opened by a logout. */
const val EXTRA_IS_FROM_LOGOUT = "is_from_logout"

/** Login screen: true when the logout was forced (the session is already cleared). */
const val EXTRA_FORCE_LOGOUT = "force_logout"

/** Main screen: the login code it starts with (9 universal code mode, 10 otherwise). */
const val EXTRA_LOGIN_CODE = "login_code"

/** Dashboard and fetch-data screens: the FetchDataModel (Serializable) saying what to load. */
const val EXTRA_FETCH_DATA_MODEL = "fetch_data_model"

/** Settings screen: the index of the settings page to open. */
const val EXTRA_SCREEN_INDEX = "screen_index"

/**
 * Starts screen cls. With clearTask it starts as a new task's only screen, so Back cannot return to
 * any screen open before it; without, it goes on top of the caller, which stays open. From a
 * context that is not an activity the screen always starts in a new task.
 */
private fun Context.startScreen(cls: Class<*>, clearTask: Boolean, extras: Intent.() -> Unit = {}) {
    val intent = Intent(this, cls).apply(extras)
    if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/** Opens the login screen on top of the caller. */
fun Context.openLogin(isFromLogout: Boolean, forceLogout: Boolean) {
    startScreen(LoginActivity::class.java, false) {
        putExtra(EXTRA_IS_FROM_LOGOUT, isFromLogout)
        putExtra(EXTRA_FORCE_LOGOUT, forceLogout)
    }
}

/** Opens the saved playlists (connections) screen. */
fun Context.openPlaylist(clearTask: Boolean) {
    startScreen(PlaylistActivity::class.java, clearTask)
}

/** Opens the home screen. */
fun Context.openHome(clearTask: Boolean) {
    startScreen(HomeActivity::class.java, clearTask)
}

/** Opens the dashboard with what to load in model. */
fun Context.openDashboard(model: FetchDataModel, clearTask: Boolean) {
    startScreen(DashboardActivity::class.java, clearTask) { putExtra(EXTRA_FETCH_DATA_MODEL, model) }
}

/** Opens the main (start) screen with its login code. */
fun Context.openMain(isFromLogout: Boolean, forceLogout: Boolean, loginCode: Int) {
    startScreen(MainActivity::class.java, false) {
        putExtra(EXTRA_IS_FROM_LOGOUT, isFromLogout)
        putExtra(EXTRA_FORCE_LOGOUT, forceLogout)
        putExtra(EXTRA_LOGIN_CODE, loginCode)
    }
}

/**
 * Opens the content fetch screen with what to fetch in model. With onTop it goes on top of the caller, which it
 * returns to when it closes; without, it starts as a new task's only screen.
 */
fun Context.openFetchData(model: FetchDataModel, onTop: Boolean) {
    startScreen(FetchDataActivity::class.java, !onTop) { putExtra(EXTRA_FETCH_DATA_MODEL, model) }
}

/** Opens the settings screen at page screenIndex. */
fun Context.openSettings(screenIndex: Int) {
    startScreen(SettingActivity::class.java, false) { putExtra(EXTRA_SCREEN_INDEX, screenIndex) }
}

/**
 * Ends the session on this device: no current connection, an empty saved login, and the login
 * settings cleared (user name, the after-login marker CurrentDate, the M3U-login flag). Then the
 * login screen opens as a new task, so no screen of the ended session stays behind it; both flags
 * go to it as extras.
 */
fun Context.logout(isFromLogout: Boolean, forceLogout: Boolean) {
    PurpleSDK.setConnection(null)
    AppDataManager.getInstance().loginInfo = LoginInfo()
    Prefs.put(PrefKey.UserName, "")
    Prefs.put(PrefKey.CurrentDate, 0)
    AppPreferences.putBoolean(PreferenceKeys.KEY_IS_M3U_LOGIN, false)
    startScreen(LoginActivity::class.java, true) {
        putExtra(EXTRA_IS_FROM_LOGOUT, isFromLogout)
        putExtra(EXTRA_FORCE_LOGOUT, forceLogout)
    }
}

/**
 * The header's navigation menu: a list of the main screens (home, playlists, settings); picking one
 * opens it on top of the current screen.
 */
fun Activity.showNavigationMenu() {
    if (isFinishing) return
    val items = arrayOf(getString(R.string.menu_home), getString(R.string.menu_playlists), getString(R.string.menu_settings))
    AlertDialog.Builder(this)
        .setItems(items) { _, which ->
            when (which) {
                0 -> openHome(false)
                1 -> openPlaylist(false)
                else -> openSettings(0)
            }
        }
        .show()
}
