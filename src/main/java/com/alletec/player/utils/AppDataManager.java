package com.alletec.player.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.dorvobex.purplesdk.sdkmodels.ConfigModel;
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel;

import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.vod.neun.AppPreferences;
import io.vod.neun.DeviceUtils;
import io.vod.neun.LoginInfo;

/**
 * The settings the screens share while the app runs: the app config, the current login, the
 * parental-control switch and an event stream of strings the screens' headers listen to.
 */
public final class AppDataManager {
    private static final String KEY_PARENTAL_CONTROL_ENABLED = "parental_control_enabled";

    private static AppDataManager instance;

    private final PublishSubject<String> events = PublishSubject.create();

    @NotNull
    private LoginInfo loginInfo = new LoginInfo();

    private boolean oneStream;

    private AppDataManager() {
    }

    @NotNull
    public static synchronized AppDataManager getInstance() {
        if (instance == null) {
            instance = new AppDataManager();
        }
        return instance;
    }

    /** The app config: the one AppConfigManager holds. */
    @NotNull
    public ConfigModel getConfig() {
        return AppConfigManager.getInstance().appConfig;
    }

    public void setConfig(@NotNull ConfigModel config) {
        AppConfigManager.getInstance().appConfig = config;
    }

    /** The same config as getConfig. */
    @NotNull
    public ConfigModel getAppConfig() {
        return getConfig();
    }

    /** What this session is subscribed to: the config, whose announceArray the announcements screen lists. */
    @NotNull
    public ConfigModel getSessionSubscription() {
        return getConfig();
    }

    /** True when the current connection is a OneStream login. */
    public boolean isOneStream() {
        return oneStream;
    }

    public void setOneStream(boolean oneStream) {
        this.oneStream = oneStream;
    }

    /** The current login: the connection's type, portal, credentials, playlist and uid. */
    @NotNull
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(@NotNull LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    /** Takes over the connection's login fields into loginInfo; its dnsId stays as it was. */
    public void setConnection(@NotNull ConnectionInfoModel connection) {
        loginInfo.loginType = connection.getLoginType();
        loginInfo.domainUrl = connection.getDomainUrl();
        loginInfo.username = connection.getUsername();
        loginInfo.password = connection.getPassword();
        loginInfo.playlistName = connection.getPlaylistName();
        loginInfo.epgUrl = connection.getEpgUrl();
        loginInfo.uid = connection.getUid();
    }

    /** The strings the screens' headers show ("update_time_format_setting" re-renders the clock). */
    @NotNull
    public Observable<String> getEventObservable() {
        return events;
    }

    public void sendEvent(@NotNull String event) {
        events.onNext(event);
    }

    public boolean isTv() {
        return DeviceUtils.isTv();
    }

    /** This app has one layout, not the branded one. */
    public boolean isBrandedLayout() {
        return false;
    }

    /** M3U playlists are always allowed; whether the last login was one is the KEY_IS_M3U_LOGIN setting. */
    public boolean isM3uEnabled() {
        return true;
    }

    public boolean isParentalControlEnabled() {
        return AppPreferences.INSTANCE.getBoolean(KEY_PARENTAL_CONTROL_ENABLED, false);
    }

    public void setParentalControlEnabled(boolean enabled) {
        AppPreferences.INSTANCE.putBoolean(KEY_PARENTAL_CONTROL_ENABLED, enabled);
    }

    /** Stores the activity's screen size in AppConstants.screenWidth and screenHeight. */
    public void calculateScreenSize(@NotNull Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        AppConstants.screenWidth = metrics.widthPixels;
        AppConstants.screenHeight = metrics.heightPixels;
    }

    /** The splash screen hands over the activity that started the app; nothing reads it, so it is not kept. */
    public void setCallback(Activity activity) {
    }

    /** The splash screen marks a fresh start; nothing reads it, so it is not kept. */
    public void setFirstRun(boolean firstRun) {
    }
}
