/*
 * Each test serves a config through the back office, sets the prefs that onboarding and a login
 * would leave, starts SplashActivity and reads the screen the splash opens through nextScreen.
 * ScreenTest's setup empties the login info and config and clears Neupop.started before each test,
 * so the prefs and config each test sets decide the route. Several tests start the splash more
 * than once, changing prefs, the saved login or the served config between starts. nextScreen takes
 * one started intent off Robolectric's queue, so each start's route is read before the next start.
 */
package com.alletec.player

import android.app.Activity
import android.app.AlertDialog
import android.widget.VideoView
import com.alletec.player.activities.DashboardActivity
import com.alletec.player.activities.SplashActivity
import com.alletec.player.models.FetchDataModel
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.ConfigModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlayerType
import com.example.purpleiptv.R
import io.nn.neunative.Neupop
import io.vod.neun.EXTRA_FETCH_DATA_MODEL
import io.vod.neun.EXTRA_LOGIN_CODE
import io.vod.neun.PrefKey
import io.vod.neun.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.BackOfficeStub.Dns
import stubs.BackOfficeStub.Reseller

/** The splash screen: the config load, onboarding, Neupop and the routing to the next screen. */
class SplashActivityTest : ScreenTest() {
    /**
     * setup() drives the activity through create, start and resume. The splash's asynchronous work
     * only runs later, while nextScreen or runUntil idle the main looper.
     */
    private fun startSplash(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun startupLoadsTheConfigSetsThePlayersAndOpensTheMainScreenWithoutALogin() {
        // The served player names are mapped to PSPlayerType names: "Exo Player" becomes EXO and
        // "IJK Player" becomes PURPLE, as the assertions below show.
        serveConfig("player_live_tv" to "Exo Player", "player_vod" to "IJK Player", "player_series" to "VLC Player", "defult_language" to "de")
        answerOnboarding()
        // With this flag set, the served series player is not written, so the series pref stays
        // "".
        Prefs.put(PrefKey.KEY_USER_SELECTED_PLAYER_SERIES, true)
        val splash = startSplash()

        val next = nextScreen()
        assertEquals("MainActivity", next.screen())
        assertEquals(10, next.getIntExtra(EXTRA_LOGIN_CODE, 0))
        assertTrue(splash.isFinishing)
        // The field name defult_language is spelled as ConfigModel spells it.
        assertEquals("de", settings.config.defult_language)
        assertEquals(PSPlayerType.EXO.name, Prefs.getString(PrefKey.KEY_SETTINGS_PLAYER_FOR_LIVE_TV))
        assertEquals(PSPlayerType.PURPLE.name, Prefs.getString(PrefKey.KEY_SETTINGS_PLAYER_FOR_MOVIE))
        assertEquals("", Prefs.getString(PrefKey.KEY_SETTINGS_PLAYER_FOR_SERIES))
    }

    @Test
    fun anIntroVideoThatFailsIsHandledAndTheConfigLoadsOnce() {
        serveConfig()
        answerOnboarding()
        // Only the local config turns the intro video on; the served config is empty, so the
        // VideoView path runs before any load result is used.
        PurpleSDK.setConfig(ConfigModel(show_intro_video = true))
        val video = shadowOf(startSplash().findViewById<VideoView>(R.id.video_view))
        // Handled: VideoView shows no error dialog, whose dismissal would complete the video and load again.
        assertTrue(video.onErrorListener.onError(null, 1, 0))
        assertEquals("MainActivity", nextScreen().screen())
    }

    @Test
    fun aFreshInstallGoesThroughOnboardingThenStartsNeupopAndRoutes() {
        // No answerOnboarding call here, so the empty device type makes the splash open
        // onboarding. The served "M3U8" is stored lowercased as the live TV stream format before
        // that happens.
        serveConfig("stream_format" to "M3U8")
        val splash = startSplash()

        val onboarding = nextScreen()
        assertEquals("OnBoardingActivity", onboarding.screen())
        assertEquals("m3u8", Prefs.getString(PrefKey.KEY_SETTINGS_STREAM_FORMAT_FOR_LIVE_TV))
        assertFalse(Neupop.started)
        // receiveResult hands OnBoardingActivity's RESULT_OK to the splash as if onboarding had
        // finished. Only after that do Neupop start and the routing run.
        shadowOf(splash).receiveResult(onboarding, Activity.RESULT_OK, null)
        assertTrue(Neupop.started)
        assertEquals("MainActivity", nextScreen().screen())
    }

    @Test
    fun routingFollowsThePlaylistFlagTheSavedLoginAndTheContentCounts() {
        serveConfig()
        answerOnboarding()
        // The playlist flag wins even without any saved login.
        Prefs.put(PrefKey.KEY_IS_LAUNCH_PLAYLIST, true)
        startSplash()
        assertEquals("PlaylistActivity", nextScreen().screen())

        Prefs.put(PrefKey.KEY_IS_LAUNCH_PLAYLIST, false)
        // The empty userName writes an empty UserName pref, which with the playlist flag off sends
        // the splash to LoginActivity.
        login(PSLoginType.XSTREAM, userName = "")
        startSplash()
        assertEquals("LoginActivity", nextScreen().screen())

        // The first start after a login reads the saved connections (some: the playlists) and marks CurrentDate 6.
        Prefs.put(PrefKey.UserName, "user")
        // This start and the next use the same saved XSTREAM connection. Only CurrentDate, set to
        // 6 by the first of them, tells the two routes apart.
        startSplash()
        assertEquals("PlaylistActivity", nextScreen().screen())
        assertEquals(6, Prefs.getInt(PrefKey.CurrentDate))
        startSplash()
        assertEquals("HomeActivity", nextScreen().screen())

        // A code login with nothing loaded yet opens the dashboard to load everything.
        login(PSLoginType.LOGIN_WITH_CODE)
        startSplash()
        val dashboard = nextScreen()
        assertEquals("DashboardActivity", dashboard.screen())
        // FetchDataModel travels as a Serializable extra under EXTRA_FETCH_DATA_MODEL, and all
        // three flags must be set.
        val model = dashboard.getSerializableExtra(EXTRA_FETCH_DATA_MODEL) as FetchDataModel
        assertTrue(model.isFromMain && model.isJumpToDashboard && model.isRefreshAll)
        // The dashboard hands that model to the fetch screen, once.
        val opened = Robolectric.buildActivity(DashboardActivity::class.java, dashboard).setup()
        assertEquals("FetchDataActivity", nextScreen().screen())
        // recreate runs the lifecycle again. The null check below shows the dashboard does not
        // start the fetch screen a second time, because the start at 224 was already taken off the
        // queue.
        opened.recreate()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aCodeLoginsDnsThatIsGoneUnchangedOrChangedLeadsToMainDashboardOrANewLogin() {
        answerOnboarding()
        // With CurrentDate already at 6, the first-start branch seen in the routing test is
        // skipped, and only the DNS lookup decides the route.
        Prefs.put(PrefKey.CurrentDate, 6)
        val old = login(PSLoginType.LOGIN_WITH_CODE)
        // The saved login points at DNS id 2, which each served dnsArray below either lacks,
        // matches at the same URL, or matches at a different URL.
        settings.loginInfo.dnsId = 2

        // The list has no entry with id 2, and the splash falls back to MainActivity.
        serveConfig("dnsArray" to listOf(mapOf("mDnsId" to "1", "mUrl" to host)))
        startSplash()
        assertEquals("MainActivity", nextScreen().screen())

        // Id 2 exists at host, the saved connection's domainUrl, so the dashboard opens and the
        // connection list still holds only the old uid.
        serveConfig("dnsArray" to listOf(mapOf("mDnsId" to "2", "mUrl" to host)))
        startSplash()
        assertEquals("DashboardActivity", nextScreen().screen())
        assertEquals(listOf(old.uid), connections().map { it.uid })

        // The DNS moved: the saved credentials log in again there; the new connection replaces the old one.
        stub.portal.addAccount("user", "pass")
        stub.backOffice.putReseller("YOUR_RESELLER_CODE", Reseller(true, listOf(
            Dns(2, "$host/player_api.php", stub.url.substringAfterLast(':').trimEnd('/'), mapOf("user" to "pass")))))
        // The URL for id 2 no longer equals the saved domainUrl, which makes the splash log in
        // again through the reseller's DNS.
        serveConfig("dnsArray" to listOf(mapOf("mDnsId" to "2", "mUrl" to "http://moved.example")))
        startSplash()
        assertEquals("DashboardActivity", nextScreen().screen())
        // single() requires that the old row was removed and one new row with a new uid was saved
        // and made current.
        val now = connections().single()
        assertTrue(now.uid != old.uid)
        assertEquals(now, PurpleSDK.getConnection())
    }

    @Test
    fun aFailedConfigLoadShowsARetryDialogThatLoadsItAgain() {
        answerOnboarding()
        // Nothing is served yet, so the config load fails. runUntil then waits until a dialog
        // exists, and no screen may be started while it shows.
        startSplash()
        runUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertNull(shadowOf(app).nextStartedActivity)

        serveConfig()
        // The config is served before the positive button is clicked, so the retried load succeeds
        // and routing reaches MainActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("MainActivity", nextScreen().screen())
    }
}
