/*
 * Checks the header and dialogs that screens built on BaseActivity share, under Robolectric,
 * mostly through the announcements screen, with HomeActivity where a test needs it. Each test
 * first sets state through ScreenTest's fixtures: settings.config, preferences, the stub portal or
 * an SDK login. It then builds a screen through setup(), clicks a header view, and checks the
 * intent nextScreen() returns, the latest dialog, preferences, the SDK connection, the database or
 * Countly traffic. A config change shows up when a new screen is built after it, as the
 * empty-announcements check does. Checks that depend on a background fetch, or on Countly requests
 * reaching the stub, loop with runUntil.
 */
package com.alletec.player

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alletec.player.activities.AnnouncementActivity
import com.alletec.player.activities.FetchDataActivity
import com.alletec.player.activities.HomeActivity
import com.alletec.player.models.FetchDataModel
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.AppAnnounceModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import com.example.purpleiptv.R
import io.vod.neun.AppPreferences
import io.vod.neun.DateTimeUtils
import io.vod.neun.EXTRA_FETCH_DATA_MODEL
import io.vod.neun.EXTRA_FORCE_LOGOUT
import io.vod.neun.EXTRA_SCREEN_INDEX
import io.vod.neun.PreferenceKeys
import io.vod.neun.PrefKey
import io.vod.neun.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The screens' shared chrome (BaseActivity), on the announcements screen. */
class BaseActivityTest : ScreenTest() {
    /**
     * Returns the controller, not the activity, so a test can drive later lifecycle steps, as the
     * analytics test does with pause and stop.
     */
    private fun open(): ActivityController<AnnouncementActivity> = Robolectric.buildActivity(AnnouncementActivity::class.java).setup()

    /**
     * Throws if no dialog has been shown yet or if the latest one is not an AlertDialog.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun theAnnouncementsAreListedAndTheBadgeCountsThoseSinceTheyWereLastOpened() {
        // Worked case: the last-opened time is 10:00, so only the announcements at 10:30 and 11:00
        // are newer, and the badge reads "2" while the list still holds all three.
        val times = listOf("2024-01-01 09:00:00", "2024-01-01 10:30:00", "2024-01-01 11:00:00")
        settings.config = settings.config.copy(announceArray = times.map { AppAnnounceModel(it) })
        AppPreferences.putLong(PreferenceKeys.KEY_NOTIFICATION_MILLISECOND, DateTimeUtils.toMillis("2024-01-01 10:00:00", "yyyy-MM-dd HH:mm:ss"))
        val screen = open().get()

        assertEquals(3, screen.binding.vgvAnnouncement.adapter.count)
        assertFalse(screen.binding.txtNoData.isShown)
        val badge = screen.findViewById<TextView>(R.id.tv_count_announcement)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("2", badge.text.toString())

        // A screen built after the click shows no badge for the same three announcements, so the
        // click's effect outlasts the screen it happened on.
        badge.performClick()
        assertEquals(View.GONE, badge.visibility)
        assertEquals("AnnouncementActivity", nextScreen().screen())
        assertEquals(View.GONE, open().get().findViewById<TextView>(R.id.tv_count_announcement).visibility)

        // With no announcements, the no-data text shows and the announcement icon is gone.
        settings.config = settings.config.copy(announceArray = emptyList())
        val empty = open().get()
        assertTrue(empty.binding.txtNoData.isShown)
        assertEquals(View.GONE, empty.findViewById<ImageView>(R.id.img_announcement).visibility)
    }

    @Test
    fun theHeaderOfARoutedToScreenOpensTheAnnouncements() {
        // With one announcement and no last-opened time set in this test, HomeActivity's badge
        // reads "1".
        settings.config = settings.config.copy(announceArray = listOf(AppAnnounceModel("2024-01-01 09:00:00")))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val badge = home.findViewById<TextView>(R.id.tv_count_announcement)
        assertEquals("1", badge.text.toString())
        badge.performClick()
        assertEquals("AnnouncementActivity", nextScreen().screen())
    }

    @Test
    fun theAnnouncementsScreenShowsItsTitleBackAndEachAnnouncementBelowTheActionBar() {
        // AppAnnounceModel takes the created-at time, the title and the message in that order, as
        // the comparison below confirms.
        val notes = listOf(AppAnnounceModel("2024-01-01 09:00:00", "Maintenance", "Down from 2 to 3"), AppAnnounceModel("2024-01-02 09:00:00", "New films", "Ten added"))
        settings.config = settings.config.copy(announceArray = notes)
        val screen = open().get()
        val header = screen.findViewById<TextView>(R.id.setting_header)
        assertTrue(header.isShown)
        assertEquals(screen.getString(R.string.announcement), header.text.toString())
        val grid = screen.binding.vgvAnnouncement
        // Builds each cell with getView instead of reading laid-out children, so every cell is
        // checked whether or not the grid has laid it out.
        val cells = (0 until grid.adapter.count).map { grid.adapter.getView(it, null, grid) }
        assertEquals(notes.map { listOf(it.title, it.message, it.createdAt) }, cells.map { cell ->
            listOf(R.id.txt_announcement_title, R.id.txt_announcement_message, R.id.txt_announcement_date).map { cell.findViewById<TextView>(it).text.toString() }
        })
        // Each view must be shown and start no higher than the action bar's height, so none sits
        // under it. The `!!` fails the test on a screen without an action bar.
        for (view in listOf(header, screen.binding.includeHeaderLayout.btnBack, grid)) {
            assertTrue(view.isShown && top(view) >= screen.actionBar!!.height)
        }

        // Clicking the second cell shows its title, "New films". The message is checked only by
        // its start, so text after it does not fail the test.
        cells[1].performClick()
        assertEquals("New films", shadowOf(latestAlert()).title.toString())
        assertTrue(shadowOf(latestAlert()).message.startsWith("Ten added"))
    }

    /**
     * Reads the view's top edge, the y value of getLocationOnScreen.
     */
    private fun top(view: View): Int = IntArray(2).also { view.getLocationOnScreen(it) }[1]

    @Test
    fun refreshFetchesTheSavedLoginsCatalogueFromThePortalAndCloses() {
        // Seeds one category and one stream for each of live, vod and series, so each table should
        // end up with exactly the one name read below.
        stub.portal.addAccount("user", "pass")
        stub.portal.addCategory("live", "1", "News")
        stub.portal.addStream("live", "10", "BBC", "1")
        stub.portal.addCategory("vod", "2", "Films")
        stub.portal.addStream("vod", "20", "Heat", "2")
        stub.portal.addCategory("series", "3", "Drama")
        stub.portal.addStream("series", "30", "Lost", "3")
        PurpleSDK.setConnection(login(PSLoginType.XSTREAM).copy(playlistType = PSPlaylistType.XSTREAM))
        Robolectric.buildActivity(HomeActivity::class.java).setup().get().findViewById<ImageView>(R.id.bird_settings).performClick()
        val intent = nextScreen()
        // The flags have no FLAG_ACTIVITY_CLEAR_TASK, so the fetch screen opens on top of home
        // instead of replacing the task.
        assertEquals(0, intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)

        val fetch = Robolectric.buildActivity(FetchDataActivity::class.java, intent).setup().get()
        runUntil { fetch.isFinishing }
        // Only the lines containing "done" are compared, in the order live, VOD, series.
        assertEquals(listOf("LIVE: done", "VOD: done", "SERIES: done"), fetch.content.text.lines().filter { "done" in it })
        assertEquals(listOf("BBC", "Heat", "Lost"), listOf("LiveChannelModel", "VodModel", "SeriesModel").map {
            // Reads the first row of each table, so each table must hold the seeded stream or
            // getString fails.
            db.query("SELECT name FROM $it", null).use { row -> row.moveToFirst(); row.getString(0) }
        })
    }

    @Test
    fun logoutAsksFirstThenEndsTheSessionAndOpensTheLogin() {
        login(PSLoginType.XSTREAM)
        val screen = open().get()
        screen.findViewById<ImageView>(R.id.img_logout).performClick()
        val dialog = latestAlert()
        // The dialog's title is the logout question from the app's own strings, so a change in
        // wording there does not break the test.
        assertEquals(screen.getString(R.string.are_you_sure_you_want_to_logout_from_all_device),
            shadowOf(dialog).title.toString())

        // Confirming starts the login screen with the force-logout flag, clears the SDK
        // connection, empties the saved user name and finishes this screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val next = nextScreen()
        assertEquals("LoginActivity", next.screen())
        assertTrue(next.getBooleanExtra(EXTRA_FORCE_LOGOUT, false))
        assertNull(PurpleSDK.getConnection())
        assertEquals("", Prefs.getString(PrefKey.UserName))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theParentalLockOpensTheSettingsWithoutAPinTurnsOnAtOnceAndOffWithThePin() {
        val screen = open().get()
        val lock = screen.findViewById<ImageView>(R.id.img_parental_lock)
        lock.performClick()
        val settingsScreen = nextScreen()
        assertEquals("SettingActivity", settingsScreen.screen())
        // The extra's default of 0 in this check means a 2 must have been put there by the click.
        assertEquals(2, settingsScreen.getIntExtra(EXTRA_SCREEN_INDEX, 0))

        // commit() writes synchronously, so the next click already sees a PIN and switches the
        // lock on at once instead of opening the settings.
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString(PreferenceKeys.KEY_PARENTAL_CONTROL_PWD, "1234").commit()
        lock.performClick()
        assertTrue(settings.isParentalControlEnabled())
        assertTrue(lock.isSelected)

        lock.performClick()
        // Idles the main looper so the PIN dialog, which the click may only post, is shown before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val pinDialog = latestAlert()
        val pin = findEditText(pinDialog.window!!.decorView)
        pin.setText("0000")
        pinDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A wrong PIN, "0000", leaves the control on and the dialog open. The stored "1234" then
        // switches it off and clears the icon's selected state.
        assertTrue(settings.isParentalControlEnabled() && pinDialog.isShowing)
        pin.setText("1234")
        pinDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(settings.isParentalControlEnabled())
        assertFalse(lock.isSelected)
    }

    @Test
    fun refreshOpensTheFetchScreenForAllContentOrTheSavedM3uPlaylist() {
        val screen = open().get()
        screen.findViewById<ImageView>(R.id.bird_settings).performClick()
        // With no M3U login, the model is flagged as coming from main and the dashboard but not
        // from settings. Its mediaType is the literal string "null".
        val all = nextScreen().getSerializableExtra(EXTRA_FETCH_DATA_MODEL) as FetchDataModel
        assertTrue(all.fromMain && all.fromDashboard && !all.fromSetting)
        assertEquals("null", all.mediaType)
        assertFalse(all.isM3u)

        // The same screen instance is clicked again after the M3U login, so it reads the login
        // state at click time and not when it was built.
        login(PSLoginType.M3U, url = "$host/list.m3u")
        settings.setConnection(PurpleSDK.getConnection()!!)
        AppPreferences.putBoolean(PreferenceKeys.KEY_IS_M3U_LOGIN, true)
        screen.findViewById<ImageView>(R.id.bird_settings).performClick()
        val next = nextScreen()
        assertEquals("FetchDataActivity", next.screen())
        val m3u = next.getSerializableExtra(EXTRA_FETCH_DATA_MODEL) as FetchDataModel
        assertTrue(m3u.isM3u)
        assertEquals("$host/list.m3u", m3u.m3uUrl)
    }

    @Test
    fun theHeaderShowsTheClockAndTheEventStreamsTitleAndEachScreenIsAnAnalyticsSession() {
        val controller = open()
        val screen = controller.get()
        val time = screen.findViewById<TextView>(R.id.tvTime)
        // The header shows the clock and the date, each compared against DateTimeUtils' formatting
        // for this screen.
        assertEquals(DateTimeUtils.formatCurrentTime(screen), time.text.toString())
        assertEquals(DateTimeUtils.formatCurrentDate(screen), screen.findViewById<TextView>(R.id.tvStatus).text.toString())

        settings.sendEvent("Movies")
        assertEquals("Movies", screen.findViewById<TextView>(R.id.title).text.toString())
        // Clearing the time first makes the later check prove that "update_time_format_setting"
        // rewrote it. The title from "Movies" stays.
        time.text = ""
        settings.sendEvent("update_time_format_setting")
        assertEquals(DateTimeUtils.formatCurrentTime(screen), time.text.toString())
        assertEquals("Movies", screen.findViewById<TextView>(R.id.title).text.toString())

        // Pausing and stopping ends the screen's Countly session. runUntil keeps flushing until an
        // end_session request arrives, and a begin_session must already be among the requests.
        controller.pause().stop()
        runUntil { sessionCalls().any { "end_session" in it } }
        assertTrue(sessionCalls().any { "begin_session" in it })
    }

    /** The Countly requests' session parameters, as sent. */
    private fun sessionCalls(): List<Set<String>> {
        // Asks Countly's queue to send its stored requests now, so the stub sees them without
        // waiting. Each request is reduced to its parameter names.
        PurpleSDK.getCountly().requestQueue().attemptToSendStoredRequests()
        return stub.countly.requests.map { it.params.keys }
    }

    /**
     * Fails unless the view tree holds exactly one EditText.
     */
    private fun findEditText(view: View): EditText = edits(view).single()

    /**
     * Walks the tree depth-first and collects EditTexts in child order. Any other leaf view adds
     * nothing.
     */
    private fun edits(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        else -> emptyList()
    }
}
