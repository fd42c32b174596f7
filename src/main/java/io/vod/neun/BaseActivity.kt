/*
 * Provides the shared screen behavior for the app's activities. onCreate measures the screen if
 * needed, installs a framed content layout (skipped on TV builds), hides the system bars, creates
 * the progress loader and registers fragment animation callbacks. A subclass then passes its
 * layout to addContentWithLogo, which puts it into the frame and shows or hides the logo and brand
 * views. It calls initViews to style the header, fill the clock and wire the header buttons. A
 * settings event stream drives clock and title updates through TimeFormatConsumer, and its
 * subscription and the session subscription are disposed in finish and onDestroy.
 */
package io.vod.neun

import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.example.purpleiptv.R
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.alletec.player.activities.AnnouncementActivity
import com.alletec.player.activities.ChannelDetailActivity
import com.alletec.player.activities.MovieSeriesCategoryActivity
import com.alletec.player.activities.MovieSeriesInfoActivity
import com.alletec.player.activities.PlaylistActivity
import com.alletec.player.activities.SettingActivity
import com.alletec.player.activities.SplashActivity
import com.alletec.player.models.FetchDataModel
import com.alletec.player.utils.AppConstants
import com.alletec.player.utils.AppDataManager
import com.alletec.player.utils.LocaleHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import ly.count.android.sdk.Countly

/**
 * Base screen shared by the app's activities: header views, loader, logos and subscriptions.
 */
open class BaseActivity : FragmentActivity() {

    /**
     * Assigned in onCreate, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var animator: FragmentAnimator

    /**
     * Null until onCreate sets it to this activity.
     */
    var hostContext: Context? = null
    /**
     * Uses the runtime class, so each subclass logs under its own simple name.
     */
    val TAG: String = javaClass.simpleName
    var settings: AppDataManager = AppDataManager.getInstance()
    var analytics: Countly = PurpleSDK.getCountly()
    /**
     * Disposed and cleared by disposeSessionSubscription in onPause, onResume, finish and
     * onDestroy; nothing in this class assigns it.
     */
    var sessionSubscription: Disposable? = null
    /**
     * Set by initViews; each call overwrites the reference, and finish and onDestroy dispose only
     * the one it holds.
     */
    var clockSubscription: Disposable? = null
    /**
     * Null until createLoader runs in onCreate; the show, text and dismiss helpers use safe calls
     * and do nothing while it is null.
     */
    var loader: ProgressLoader? = null

    /**
     * Uses replace, so any fragment already in the container is removed; the class simple name is
     * the tag and the transaction is not put on the back stack.
     */
    fun addFragment(fragment: Fragment, container: Int) {
        AppLogger.d(TAG, "addFragment:  simpleName=" + fragment.javaClass.simpleName + " ")
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(container, fragment, fragment.javaClass.simpleName)
        transaction.commit()
    }

    /**
     * Uses add, so the new fragment stacks over whatever is in the container; it is pushed on the
     * back stack under its simple name, and Back pops it off again.
     */
    fun replaceFragment(fragment: Fragment, container: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(container, fragment, fragment.javaClass.simpleName)
        transaction.addToBackStack(fragment.javaClass.simpleName)
        transaction.commit()
    }

    fun createLoader() {
        loader = ProgressLoader(this)
    }

    fun showLoaderText(text: String) {
        loader?.setText(text)
    }

    // add the views content the content layout xml and add the logo
    fun addContentWithLogo(view: View) {
        // Goes through the overridden addContentView, so the view lands in the frame's content
        // area when that area exists.
        addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The logo is loaded only on non-TV builds, never on the splash screen, and only when the
        // config enables the image and gives a logo value.
        if (!AppBuild.isTvBuild() && this !is SplashActivity && settings.appConfig.app_img && !settings.appConfig.app_logo.isEmptyValue()) {
            // Each of the three logo slots may be absent from a given layout. Each slot that is
            // found loads the same logo with a 500 ms cross-fade and caches it on disk.
            val logo1Reference = findViewById<ImageView?>(R.id.logo1)
            if (logo1Reference != null) {
                Glide.with(this)
                        .load(settings.appConfig.app_logo)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(logo1Reference)
            }
            val logo2Reference = findViewById<ImageView?>(R.id.logo2)
            if (logo2Reference != null) {
                Glide.with(this)
                        .load(settings.appConfig.app_logo)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(logo2Reference)
            }
            val logo3Reference = findViewById<ImageView?>(R.id.logo3)
            if (logo3Reference != null) {
                Glide.with(this)
                        .load(settings.appConfig.app_logo)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(logo3Reference)
            }
        }

        // On a branded layout, the five listed screens show the brand views and move each logo
        // 30dp from the start; every other screen, and any non-branded layout, hides the brand
        // views.
        if ( settings.isBrandedLayout()) {
            when (this) {
                is ChannelDetailActivity, is MovieSeriesCategoryActivity, is SettingActivity, is PlaylistActivity, is AnnouncementActivity -> {
                    val brandTextReference = findViewById<ImageView?>(R.id.brand_text)
                    brandTextReference?.visibility = View.VISIBLE
                    val liveTextReference = findViewById<ImageView?>(R.id.live_text)
                    liveTextReference?.visibility = View.VISIBLE
                    val brandTvImageView = findViewById<ImageView?>(R.id.brand_tv_image)
                    brandTvImageView?.visibility = View.VISIBLE
                    val logo1 = findViewById<ImageView?>(R.id.logo1)
                    if (logo1 != null) {
                        // The logo's parent must supply MarginLayoutParams, or this cast throws
                        // ClassCastException. Assigning the params back makes the view request a
                        // new layout.
                        var params= logo1.layoutParams as ViewGroup.MarginLayoutParams
                        params.marginStart = 30.dpToPx()
                        logo1.layoutParams = params

                    }
                    val logo2 = findViewById<ImageView?>(R.id.logo2)
                    if (logo2 != null) {
                        var params= logo2.layoutParams as ViewGroup.MarginLayoutParams
                        params.marginStart = 30.dpToPx()
                        logo2.layoutParams = params

                    }

                    val logo3 = findViewById<ImageView?>(R.id.logo3)
                    if (logo3 != null) {
                        var params= logo3.layoutParams as ViewGroup.MarginLayoutParams
                        params.marginStart = 30.dpToPx()
                        logo3.layoutParams = params

                    }
                }

                else -> {
                    val brandTextReference = findViewById<ImageView?>(R.id.brand_text)
                    brandTextReference?.visibility = View.GONE
                    val liveTextReference = findViewById<ImageView?>(R.id.live_text)
                    liveTextReference?.visibility = View.GONE
                    val brandTvImageView = findViewById<ImageView?>(R.id.brand_tv_image)
                    brandTvImageView?.visibility = View.GONE
                }
            }

        }else{
            val brandTextReference = findViewById<ImageView?>(R.id.brand_text)
            brandTextReference?.visibility = View.GONE
            val liveTextReference = findViewById<ImageView?>(R.id.live_text)
            liveTextReference?.visibility = View.GONE
            val brandTvImageView = findViewById<ImageView?>(R.id.brand_tv_image)
            brandTvImageView?.visibility = View.GONE
        }
    }

    /**
     * A screen's content (addContentWithLogo) goes below the header, into the frame's content area. The
     * splash screen, and a TV build, which has no frame, cover the whole window with it instead.
     */
    override fun addContentView(view: View, params: ViewGroup.LayoutParams) {
        // findViewById searches the whole window, so this finds base_content only after onCreate
        // has installed the frame.
        val area = if (this is SplashActivity) null else findViewById<ViewGroup?>(R.id.base_content)
        if (area != null) area.addView(view, params) else super.addContentView(view, params)
    }

    fun dismissLoader() {
        loader?.dismiss()
    }

    fun disposeSessionSubscription() {
        // Clearing the field after dispose lets this run from several lifecycle callbacks without
        // disposing twice.
        if (sessionSubscription != null) {
            sessionSubscription?.dispose()
            sessionSubscription = null
        }
    }

    fun keepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Marks the fetch as coming from the main dashboard rather than settings. The media type is
     * type.toString(), which on a null type gives the text "null"; refreshOnClick passes null
     * here.
     */
    fun launchMediaFetch(type:PSStreamType?,isM3U:Boolean = false) {
        val model = FetchDataModel()
        model.fromMain = true
        model.fromSetting = false
        model.fromDashboard = true
        model.setMediaType(type.toString())
        if (isM3U) {
            model.setM3u(true)
            // An M3U fetch takes its URL from the stored login info's domainUrl.
            model.setM3uUrl(settings.getLoginInfo().domainUrl)
        }
        openFetchData(model, true)
    }

    /**
     * Instrumentation.sendKeyDownUpSync cannot be called from the main thread, so it runs on
     * Dispatchers.Default. lifecycleScope cancels the job when the activity is destroyed.
     */
    fun sendKeyEvent(keyCode: Int) {
        lifecycleScope.launch(Dispatchers.Default) {
            Instrumentation().sendKeyDownUpSync(keyCode)
        }
    }


    /**
     * On API 28 and up, the content may draw into the short-edge display cutout and past the
     * window limits. On every version the decor stops fitting system windows and both bars are
     * hidden. A swipe shows them again only for a moment, and any exception is printed and
     * swallowed.
     */
    fun enableImmersiveMode() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = WindowCompat.getInsetsController(window, window.decorView) ?: return
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On a branded layout, styles the header texts first. It then writes the current time and date
     * at once, so they are not blank before the first settings event arrives.
     */
    fun initViews() {

        if ( settings.isBrandedLayout()) {
            findViewById<TextView?>(R.id.txt_first_start)?.let {
                it.applyPrimaryStyle()
            }
            findViewById<TextView?>(R.id.txt_first_end)?.let {
                it.applyPrimaryStyle()
            }
            findViewById<TextView?>(R.id.title)?.let {
                it.applyTitleStyle(35)
            }
            findViewById<TextView?>(R.id.tvStatus)?.let {
                it.applyTitleStyle(12)
            }
            findViewById<TextView?>(R.id.tvTime)?.let {
                it.applyTitleStyle(12)
            }
            findViewById<TextView?>(R.id.tvTime)?.let {
                it.applyAccentColor(35)
            }
        }

        //fill the views with data
        val tvTime = findViewById<TextView?>(R.id.tvTime)
        val tvStatus = findViewById<TextView?>(R.id.tvStatus)
        val title = findViewById<TextView?>(R.id.title)
        if (tvTime != null) {
            tvTime.text = DateTimeUtils.formatCurrentTime(this)
        }
        if (tvStatus != null) {
            tvStatus.text = DateTimeUtils.formatCurrentDate(this)
        }
        // Each string that settings emits goes to TimeFormatConsumer, which either reformats the
        // clock or replaces the title.
        clockSubscription = settings.getEventObservable().subscribe(TimeFormatConsumer(tvTime, tvStatus, title))


        val navigation = findViewById<ImageView?>(R.id.navigation)
        // Method references act as View.OnClickListener, and the clicked view is passed on unused.
        navigation?.setOnClickListener(this::openNavigation)
        val imgLogout = findViewById<ImageView?>(R.id.img_logout)
        imgLogout?.setOnClickListener(this::showLogoutDialog)
        val imgParentalLock = findViewById<ImageView?>(R.id.img_parental_lock)
        imgParentalLock?.let {
            // The selected state shows whether parental control is on; onResume and the lock
            // dialog keep it in step.
            it.isSelected = settings.isParentalControlEnabled()
            it.setOnClickListener { v -> showParentalLockDialog(it, v) }
        }
        val imgAnnouncement = findViewById<ImageView?>(R.id.img_announcement)
        if (imgAnnouncement != null) {
            val announcementList = settings.appConfig.announceArray
            // Typed as non-null, so a layout that has img_announcement but lacks
            // tv_count_announcement fails here with a NullPointerException.
            val tvCountAnnouncement: TextView = findViewById(R.id.tv_count_announcement)
            // The icon appears only when the config has announcements; the badge stays hidden
            // until an unread count above zero is found.
            imgAnnouncement.visibility = if (announcementList.isNotEmpty()) View.VISIBLE else View.GONE
            tvCountAnnouncement.visibility = View.GONE
            if (announcementList.isNotEmpty() && imgAnnouncement.visibility == View.VISIBLE) {
                var unReadNotifies = 0
                // The default of 0 makes every announcement with a later timestamp count as
                // unread. Example: last read 1000, items at 500, 1500 and 2000 give a badge of
                // "2".
                val lastReadMillis = AppPreferences.getLong(PreferenceKeys.KEY_NOTIFICATION_MILLISECOND, 0L)
                // The none check skips the counting loop when no item is newer than the last-read
                // time.
                if (!announcementList.none {
                            DateTimeUtils.toMillis(it.createdAt, "yyyy-MM-dd HH:mm:ss") > lastReadMillis
                        }) {
                    for (item in announcementList) {
                        if (DateTimeUtils.toMillis(item.createdAt, "yyyy-MM-dd HH:mm:ss") > lastReadMillis)
                            unReadNotifies++
                    }
                }

                if (unReadNotifies > 0) {
                    tvCountAnnouncement.visibility = View.VISIBLE
                    tvCountAnnouncement.text = unReadNotifies.toString()
                }
            }
            // Tapping the badge forwards to the icon, so both open the announcements screen.
            tvCountAnnouncement.setOnClickListener { v -> performImageClick(imgAnnouncement, v) }
            imgAnnouncement.setOnClickListener { v -> openAnnouncements(tvCountAnnouncement, v) }
        }
        val birdSettings = findViewById<ImageView?>(R.id.bird_settings)
        birdSettings?.setOnClickListener(this::refreshOnClick)
    }

    /**
     * The wrapped context resolves resources in the locale chosen by LocaleHelper from the first
     * inflation on.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase))
    }

    /**
     * Repeats only the branded header styling from initViews, for callers that do not need the
     * rest of initViews.
     */
    fun applyHeaderStyle() {
        if ( settings.isBrandedLayout()) {
            findViewById<TextView?>(R.id.txt_first_start)?.let {
                it.applyPrimaryStyle()
            }
            findViewById<TextView?>(R.id.txt_first_end)?.let {
                it.applyPrimaryStyle()
            }
        }
    }

    fun setHeaderText(txt: String) {
        val headerText = findViewById<TextView?>(R.id.setting_header)
        // The header is hidden when isValidString rejects the text, but the text is still
        // assigned.
        headerText?.visibility = if (txt.isValidString()) View.VISIBLE else View.GONE
        headerText?.text = txt
    }

    override fun finish() {
        // The loader is dismissed and both subscriptions are released before super.finish, so no
        // further event updates this screen's views.
        dismissLoader()
        clockSubscription?.let {
            it.dispose()
            clockSubscription = null
        }
        disposeSessionSubscription()
        super.finish()
    }

    fun setLegalText(txtLegal: TextView) {
        // Only TV builds show the legal message, which is parsed as compact HTML from the config
        // and styled on branded layouts.
        if (!AppBuild.isTvBuild()) {
            txtLegal.visibility = View.GONE
        } else {
            txtLegal.visibility = View.VISIBLE
            txtLegal.text = Html.fromHtml(settings.appConfig.legal_msg, Html.FROM_HTML_MODE_COMPACT)
            if ( settings.isBrandedLayout()) {
                txtLegal.applyLegalTextStyle()
            }
        }
    }

    fun showLoader(loaderText: String, isScreenLoading: Boolean = true) {
        loader?.showWithText(loaderText, isScreenLoading)
    }

    fun setLoaderVisible(isScreenLoading: Boolean = true) {
        loader?.show(isScreenLoading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Measures the screen only while a stored dimension is zero or negative. Once both are
        // positive, later activities skip this step.
        if (AppConstants.screenHeight <= 0 || AppConstants.screenWidth <= 0) {
            settings.calculateScreenSize(this)
        }
        super.onCreate(savedInstanceState)
        val isAudioSelectorVisible = this is MovieSeriesInfoActivity
        hostContext = this
        // Only setContentView is guarded. Immersive mode, the loader and the fragment callbacks
        // are set up on TV builds as well.
        if (!AppBuild.isTvBuild())
        setContentView(BaseContentLayout(this).create())
        enableImmersiveMode()
        createLoader()
        animator = FragmentAnimatorProvider.create()
        // Passing true also delivers the callbacks for child fragments nested in other fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(animator, true)
    }

    override fun onDestroy() {
        // Repeats the cleanup in finish; because the fields are nulled, the second run finds
        // nothing to dispose.
        clockSubscription?.let {
            it.dispose()
            clockSubscription = null
        }
        disposeSessionSubscription()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Gamepad A and B become synthetic center and Back presses and are consumed here. The
        // injected keys come back through this method and fall through to super.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BUTTON_A -> {
                    sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER)
                    return true
                }
                KeyEvent.KEYCODE_BUTTON_B -> {
                    sendKeyEvent(KeyEvent.KEYCODE_BACK)
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // The session subscription never outlives the foreground; it is disposed here and again in
        // onResume.
        disposeSessionSubscription()
        super.onPause()
    }

    override fun onResume() {
        if (AppConstants.screenHeight <= 0 || AppConstants.screenWidth <= 0) {
            settings.calculateScreenSize(this)
        }
        super.onResume()
        // Re-reads the setting so the lock icon matches any change made while this screen was
        // paused.
        findViewById<ImageView?>(R.id.img_parental_lock)?.isSelected = settings.isParentalControlEnabled()
        disposeSessionSubscription()
    }

    override fun onStart() {
        super.onStart()
        // Locale and Countly start tracking run on each start; Countly's onStop in onStop balances
        // them.
        LocaleHelper.applyLocale(this)
        PurpleSDK.getCountly().onStart(this)

    }

    override fun onStop() {
        super.onStop()
        PurpleSDK.getCountly().onStop()
    }

    /**
     * Lets the badge forward its click to the icon's own listener.
     */
    fun performImageClick(imgAnnouncement: ImageView, v: View) {
        imgAnnouncement.performClick()
    }

    fun openAnnouncements(tvCountAnnouncement: TextView, v: View) {
        // Stores now as the last-read time, so the next count in initViews finds only
        // announcements created after this tap.
        AppPreferences.putLong(PreferenceKeys.KEY_NOTIFICATION_MILLISECOND, System.currentTimeMillis())
        tvCountAnnouncement.visibility = View.GONE
        startActivity(Intent(this, AnnouncementActivity::class.java))
    }

    fun refreshOnClick(v: View) {
        // The M3U fetch is used only when the feature is enabled and the stored login was an M3U
        // login; otherwise a normal fetch runs.
        if (settings.isM3uEnabled() && AppPreferences.getBoolean(PreferenceKeys.KEY_IS_M3U_LOGIN)) {
            launchMediaFetch(null, true)
        } else {
            launchMediaFetch(null)
        }
    }

    fun openNavigation(v: View) {
        showNavigationMenu()
    }

    fun showLogoutDialog(v: View) {
        // The "this device" wording is chosen when multi-profile is off and the login type's name
        // equals LOGIN_WITH_CODE; every other case gets the "all devices" wording. Confirming
        // forces a logout and then finishes the activity, and Cancel only closes the dialog.
        ConfirmDialog.Builder()
                .setTitle(if (!settings.appConfig.multi_profile && settings.getLoginInfo().loginType?.name == PSLoginType.LOGIN_WITH_CODE.name) resources.getString(R.string.are_you_sure_you_want_to_logout_from_this_device) else resources.getString(R.string.are_you_sure_you_want_to_logout_from_all_device))
                .setMessage(if (!settings.appConfig.multi_profile && settings.getLoginInfo().loginType?.name == PSLoginType.LOGIN_WITH_CODE.name) resources.getString(R.string.you_will_no_longer_be_able_to_log_in_to_your_account_on_this_device) else resources.getString(R.string.you_will_no_longer_be_able_to_log_in_to_your_account_on_any_device))
                .setPositiveButton(resources.getString(R.string.log_out_capital)) {
                    logout(
                            isFromLogout = false,
                            forceLogout = true
                    )
                    finish()
                }
                .setNegativeButton(resources.getString(R.string.capital_cancel)) {

                }
                .show(this)
    }

    fun showParentalLockDialog(imgParentalLock: ImageView, v: View) {
        // With no stored PIN, opens settings at screen index 2 instead of toggling.
        if (AppPreferences.getString(PreferenceKeys.KEY_PARENTAL_CONTROL_PWD).isEmpty()) {
            openSettings(screenIndex = 2)
        } else {
            if (settings.isParentalControlEnabled()) {
                // Turning the lock off needs the PIN dialog to succeed, while turning it on
                // happens at once without a PIN.
                ParentalPinDialog.Builder()
                        .setOnCancel { }
                        .setOnSuccess {
                            settings.setParentalControlEnabled(false)
                            imgParentalLock.isSelected = settings.isParentalControlEnabled()
                            Toast.makeText(this, resources.getString(R.string.parental_control_disabled), Toast.LENGTH_SHORT).show()
                        }
                        .show(this)
            } else {
                settings.setParentalControlEnabled(true)
                imgParentalLock.isSelected = settings.isParentalControlEnabled()
                Toast.makeText(this, resources.getString(R.string.parental_control_enabled), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Holds the header views, any of which may be null when a layout lacks them. The event
     * "update_time_format_setting" reformats time and date, and any other string becomes the title
     * text. For example, "Movies" sets the title and leaves the clock as it is.
     */
    inner class TimeFormatConsumer(private val tvTime: TextView?, private val tvStatus: TextView?, private val title: TextView?) : Consumer<String> {
        fun updateTimeTexts(event: String) {
            if (event == "update_time_format_setting") {
                tvTime?.text = DateTimeUtils.formatCurrentTime(this@BaseActivity)
                tvStatus?.text = DateTimeUtils.formatCurrentDate(this@BaseActivity)
            } else {
                title?.text = event
            }
        }

        /**
         * Called for each emitted value and delegates to updateTimeTexts.
         */
        override fun accept(event: String) {
            updateTimeTexts(event)
        }

    }
}
