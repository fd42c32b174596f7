package com.alletec.player

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdknums.PSLoginType
import io.vod.neun.PrefKey
import io.vod.neun.Prefs
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

/**
 * The start command (README, "Start"): the app as the Android system starts it, under Robolectric, against the
 * stand-in server. Not a test (Surefire's patterns skip the name); run it with
 * `mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.login=xtream:USER:PASS] [-Dstart.onboarded=true]`.
 *
 * It starts StubServer with the app config and what the inputs ask for, points the SDK settings the Application
 * reads (sdk.*) at it, creates the Application (lazily, so the settings are in place first), resolves the
 * manifest's MAIN/LAUNCHER activity through the PackageManager and starts it; then runs the main looper in shadow
 * time, starts each activity the app starts (results go back to the caller, finished screens are destroyed) and
 * prints each screen it reaches ("== Name", then one line per visible text); last, a PNG of the last screen.
 * Inputs (system properties): start.login (a saved login: the account on the stand-in portal, logged in through
 * the SDK, as the login screen leaves it), start.onboarded=true (the onboarding answers already recorded),
 * start.wait (seconds of shadow time without a new screen before it stops; default 5).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    /** An activity on the back stack: who started it, with which intent and request code (-1: no result). */
    private class Screen(val controller: ActivityController<out Activity>, val intent: Intent, val requestCode: Int, val caller: Screen?) {
        val activity: Activity get() = controller.get()
        var printed = false
    }

    private val stack = mutableListOf<Screen>()
    private var toasts = 0

    @Test
    fun start() {
        val stub = StubServer().apply { start() }
        try {
            run(stub)
        } finally {
            stub.stop()
        }
    }

    private fun run(stub: StubServer) {
        val host = stub.url.trimEnd('/')
        System.setProperty("sdk.backOfficeUrl", stub.url)
        System.setProperty("sdk.hostRedirects", App.FIXED_HOSTS.joinToString(",") { "$it=$host" })
        System.setProperty("sdk.analyticsUrl", stub.url)
        val app = RuntimeEnvironment.getApplication() // created here: App.onCreate starts Koin and the SDK
        stub.backOffice.putConfig(app.packageName, config(host))

        val onboarded = System.getProperty("start.onboarded") == "true"
        if (onboarded) answerOnboarding()
        val login = System.getProperty("start.login").orEmpty()
        if (login.isNotEmpty()) saveLogin(stub, host, login)
        println("start: ${if (login.isEmpty()) "no saved login" else "saved login ${login.substringBeforeLast(':')}"}, " +
            "onboarding ${if (onboarded) "answered" else "not answered"}; stand-in server $host")

        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(main, 0).firstOrNull()?.activityInfo
            ?: fail("the manifest declares no launcher activity (action MAIN, category LAUNCHER) for ${app.packageName}")
        main.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        launch(main, -1, null)

        val quiet = (System.getProperty("start.wait") ?: "5").toLong() * 1000
        var idle = 0L
        var steps = 0
        while (idle < quiet && steps++ < MAX_STEPS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS))
            Thread.sleep(REAL_MS) // lets the network and database threads answer
            printToasts()
            idle = if (followStarts() or dropFinished()) 0 else idle + STEP_MS
        }
        val last = stack.lastOrNull() ?: fail("no screen left: the app finished every activity")
        print(last)
        screenshot(last.activity)
    }

    /** The app config the back office serves: no intro video and no images, so the start goes straight on. */
    private fun config(host: String): Map<String, Any?> = mapOf(
        "show_intro_video" to false, "app_img" to false, "defult_language" to "en", "stream_format" to "ts",
        "player_live_tv" to "Exo Player", "player_vod" to "Exo Player", "player_series" to "Exo Player",
        "player_catch_up" to "Exo Player", "web_privacy_policy" to "$host/privacy", "dnsArray" to emptyList<Any>(),
    )

    /**
     * A saved login, as a login on the login screen leaves it: the account on the stand-in portal, the SDK's
     * Xtream login (which saves the connection and makes it current) and the logged-in user name.
     */
    private fun saveLogin(stub: StubServer, host: String, spec: String) {
        val parts = spec.split(':', limit = 3)
        if (parts.size != 3 || parts[0] != "xtream" || parts[1].isEmpty() || parts[2].isEmpty())
            fail("start.login must be xtream:USER:PASS, not '$spec'")
        val (_, user, pass) = parts
        stub.portal.addAccount(user, pass)
        var outcome: Any? = null
        PurpleSDK.login().setLoginType(PSLoginType.XSTREAM).setUrl(host).setUsername(user).setPassword(pass)
            .onResponse { outcome = it }.onError { outcome = it }.execute()
        val deadline = System.currentTimeMillis() + 10_000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(REAL_MS)
        }
        (outcome as? PSError)?.let { fail("the saved login failed: error ${it.errorCode}") }
        if (outcome == null) fail("the saved login got no answer from the stand-in portal")
        Prefs.put(PrefKey.UserName, user)
    }

    /** Starts what the app started since the last look, on top of the stack, as the system would. */
    private fun followStarts(): Boolean {
        var any = false
        while (true) {
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return any
            // The same start, from the list that keeps its request code (both lists are taken from the end).
            val requestCode = stack.lastOrNull()?.let { shadowOf(it.activity).nextStartedActivityForResult?.requestCode } ?: -1
            launch(intent, requestCode, stack.lastOrNull())
            any = true
        }
    }

    private fun launch(intent: Intent, requestCode: Int, caller: Screen?) {
        val name = intent.component?.className ?: fail("the app started an activity by an implicit intent: $intent")
        val cls = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            fail("the manifest names $name, but that activity is not built (no such class)")
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.asReversed().forEach { leave(it); it.controller.pause().stop().destroy() }
            stack.clear()
        }
        val below = stack.lastOrNull()
        below?.let { leave(it); it.controller.pause() }
        val controller = Robolectric.buildActivity(cls, intent).setup()
        below?.controller?.stop()
        stack += Screen(controller, intent, requestCode, caller)
    }

    /** Takes finished activities off the stack; the one below a finished top screen gets its result and resumes. */
    private fun dropFinished(): Boolean {
        val finished = stack.filter { it.activity.isFinishing }
        for (screen in finished.asReversed()) {
            val wasTop = screen === stack.last()
            leave(screen)
            if (wasTop) screen.controller.pause()
            stack.remove(screen)
            val below = stack.lastOrNull()
            if (wasTop && below != null) {
                below.controller.restart()
                if (screen.requestCode >= 0 && screen.caller === below) {
                    val result = shadowOf(screen.activity)
                    shadowOf(below.activity).receiveResult(screen.intent, result.resultCode, result.resultIntent)
                }
                below.controller.resume()
                below.printed = false
            }
            screen.controller.stop().destroy()
        }
        return finished.isNotEmpty()
    }

    /** A screen is printed when it is left (covered or finished), as it was then, unless printed since it was shown. */
    private fun leave(screen: Screen) {
        if (!screen.printed) print(screen)
    }

    private fun print(screen: Screen) {
        screen.printed = true
        println("== ${screen.activity.javaClass.simpleName}")
        texts(screen.activity.window.decorView).forEach { println(it) }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            println("-- dialog")
            texts(dialog.window!!.decorView).forEach { println(it) }
        }
    }

    private fun printToasts() {
        val shown = ShadowToast.shownToastCount()
        if (shown > toasts) println("-- toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = shown
    }

    /**
     * The texts of the shown TextViews under root, in reading order (top to bottom, then left to right): buttons in
     * [ ], checkboxes with [x] or [ ], line breaks as " / ".
     */
    private fun texts(root: View): List<String> {
        val found = mutableListOf<Triple<Int, Int, String>>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && !view.text.isNullOrBlank()) {
                val text = view.text.toString().trim().replace(Regex("\\s*\n\\s*"), " / ")
                val at = IntArray(2).also { view.getLocationOnScreen(it) }
                found += Triple(at[1], at[0], when (view) {
                    is CompoundButton -> "[${if (view.isChecked) "x" else " "}] $text"
                    is Button -> "[$text]"
                    else -> text
                })
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found.sortedWith(compareBy({ it.first }, { it.second })).map { it.third }
    }

    /** Draws the screen's window (its decor view) into a PNG in target/ and prints the path. */
    private fun screenshot(activity: Activity) {
        val root = activity.window.decorView
        if (root.width == 0 || root.height == 0) {
            val metrics = activity.resources.displayMetrics
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }

    private fun fail(message: String): Nothing {
        println("start failed: $message")
        throw AssertionError(message)
    }

    private companion object {
        const val STEP_MS = 100L
        const val REAL_MS = 20L
        const val MAX_STEPS = 600
    }
}
