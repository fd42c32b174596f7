/*
 * Chooses the UI language code and builds Context objects whose resources use that locale.
 * getLanguagePreference resolves the code, and applySavedLanguage and its alias applyLocale pass
 * that code on. applyLanguage takes its code from the caller instead, and all three of these end
 * in createContextWithLocale.
 */
package com.alletec.player.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import io.vod.neun.AppPreferences;
import io.vod.neun.PreferenceKey;

import java.util.Locale;

public class LocaleHelper {
    public static final String TAG = "LocaleManager";

    /**
     * Lookup order, with a worked case: a saved "fr" wins. With no saved code and a configured
     * "DE", the result is "de". When both are empty, it falls back to "en".
     */
    public static String getLanguagePreference(Context context) {
        AppPreferences sharedPref = AppPreferences.INSTANCE;
        String lang = sharedPref.getString(PreferenceKey.KEY_CURRENT_LANGUAGE_CODE, "");
        if (!lang.isEmpty()) {
            return lang;
        }
        String defaultLocale = AppConfigManager.getInstance().appConfig.getDefult_language();

        // Debug message is assembled but never logged.
        new StringBuilder().append("getLanguagePref: ")
                .append(sharedPref.getString(PreferenceKey.KEY_CURRENT_LANGUAGE_CODE, "en"))
                .append("   config=").append(defaultLocale);
        if (!defaultLocale.isEmpty()) {
            lang = defaultLocale.toLowerCase();
        } else {
            lang = "en";
        }
        return lang;
    }

    public static Context applySavedLanguage(Context context) {
        String lang = getLanguagePreference(context);
        return createContextWithLocale(context, lang);
    }

    /** The screens' name for applySavedLanguage. */
    public static Context applyLocale(Context context) {
        return applySavedLanguage(context);
    }


    public static Context applyLanguage(Context context, String langCode) {
        return createContextWithLocale(context, langCode);
    }


    public static Context createContextWithLocale(Context context, String langCode) {
        Locale locale = new Locale(langCode);
        // Changes the JVM-wide default locale, so later default-locale formatting and case
        // conversion anywhere in the process use this language too.
        Locale.setDefault(locale);

        Resources res = context.getResources();
        // Works on a copy so the source Resources keep their configuration; the returned Context
        // is new and the passed one is unchanged.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    public static Locale getPrimaryLocale(Resources res) {
        return res.getConfiguration().getLocales().get(0);
    }

}
