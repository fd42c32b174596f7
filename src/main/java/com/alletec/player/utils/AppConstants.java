/*
 * Gathers the app's fixed values (category names, timing and size limits, tab, sort and filter
 * indices, resource-id tables, plan and package names) along with a few mutable static settings.
 * The singleton INSTANCE exposes getters and setters, but each of them reads or writes a static
 * field. Every caller therefore shares one copy of enabled, screenWidth, screenHeight, streamType
 * and pluginPackage. Two constants are computed once when the class loads: flavor from the build
 * check and playerTypeName from the EXO enum constant.
 */
package com.alletec.player.utils;

import com.example.purpleiptv.R;
import com.dorvobex.purplesdk.sdknums.PSPlayerType;
import com.dorvobex.purplesdk.sdknums.PSStreamType;

import io.vod.neun.BuildFlavor;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppConstants {
    @NotNull
    public static final String ACTION_ADD_PLAYLIST = "Add Playlist";

    @NotNull
    public static final String CATEGORY_ALL = "All";

    @NotNull
    public static final String CATEGORY_FAVORITES = "Favorites";

    @NotNull
    public static final String CATEGORY_MOBILE = "Mobile";

    @NotNull
    public static final String CATEGORY_RECENTLY_ADDED = "Recently Added";

    @NotNull
    public static final String CATEGORY_RECENTLY_WATCHED = "Recently Watched";

    @NotNull
    public static final String CATEGORY_TV = "TV";

    @NotNull
    public static final String CATEGORY_UNCATEGORIZED = "Uncategorized";

    public static final int FRAME_RATE_DEFAULT = 25;

    public static final int MAX_SCREEN_HEIGHT = 1080;

    /**
     * Starts true. setEnabled and isEnabled write and read this static field, and code can also
     * reach the public field directly, so both routes see the same value.
     */
    public static boolean enabled = true;

    /**
     * The instance methods below keep no per-object state, so calling them through INSTANCE gives
     * the same result as calling them through any other instance.
     */
    @NotNull
    public static final AppConstants INSTANCE = new AppConstants();

    public static final int FILTER_INDEX_0 = 0;

    public static final int VIEW_MODE_4 = 4;

    @NotNull
    public static final String SEPARATOR_STAR = " ⭐ ";
    @NotNull
    public static final String STRING_FALSE = "false";
    @NotNull
    public static final String STRING_TRUE = "true";
    @NotNull
    public static final String typeTwoCode = "2";
    @NotNull
    public static final String unknownCode = "N/A";
    /**
     * The tab, sort, filter and view-mode constants are declared out of order, but each one holds
     * the number in its name. TAB_INDEX_0 through TAB_INDEX_17 cover positions 0 to 17, which are
     * exactly the valid indices of the 18-entry tabLabelIds and menuIconIds arrays.
     */
    public static final int VIEW_MODE_0 = 0;
    public static final int TAB_INDEX_17 = 17;
    public static final int SORT_INDEX_10 = 10;
    public static final int TAB_INDEX_16 = 16;
    public static final int FILTER_INDEX_12 = 12;
    public static final int FILTER_INDEX_11 = 11;
    public static final int TAB_INDEX_15 = 15;
    public static final int FILTER_INDEX_10 = 10;
    public static final int SORT_INDEX_9 = 9;
    public static final int SORT_INDEX_8 = 8;
    public static final int SORT_INDEX_7 = 7;
    public static final int FILTER_INDEX_13 = 13;
    public static final int SORT_INDEX_6 = 6;
    public static final int TAB_INDEX_14 = 14;
    public static final int FILTER_INDEX_9 = 9;
    public static final int TAB_INDEX_8 = 8;
    public static final int SORT_INDEX_5 = 5;
    public static final int VIEW_MODE_2 = 2;
    public static final int FILTER_INDEX_3 = 3;
    public static final int FILTER_INDEX_1 = 1;
    public static final int FILTER_INDEX_4 = 4;
    public static final int TAB_INDEX_11 = 11;
    public static final int FILTER_INDEX_2 = 2;
    public static final int TAB_INDEX_7 = 7;
    public static final int SORT_INDEX_1 = 1;
    public static final int SORT_INDEX_3 = 3;
    public static final int VIEW_MODE_1 = 1;
    public static final int TAB_INDEX_10 = 10;
    public static final int SORT_INDEX_2 = 2;
    public static final int FILTER_INDEX_5 = 5;
    public static final int VIEW_MODE_3 = 3;
    public static final int TAB_INDEX_13 = 13;
    public static final int SORT_INDEX_4 = 4;
    public static final int SORT_INDEX_0 = 0;
    public static final int TAB_INDEX_9 = 9;
    public static final int FILTER_INDEX_8 = 8;
    public static final int TAB_INDEX_12 = 12;

    @NotNull
    public static final String typeOneCode = "1";
    public static final int TAB_INDEX_6 = 6;
    public static final int MAX_SCREEN_WIDTH = 1920;
    public static final int TAB_INDEX_5 = 5;

    @NotNull
    public static final String PLAN_LIFETIME = "lifetime";

    @NotNull
    public static final String MXPLAYER_PLUGIN_PACKAGE = "com.dorvobex.mxplayer.plugin";

    public static final int TAB_INDEX_4 = 4;

    public static final int TAB_INDEX_3 = 3;

    public static final int FILTER_INDEX_6 = 6;

    /**
     * 5000 ms is five seconds; RETRY_TIMEOUT_MS and TIMEOUT_LONG_MS are both 10000 ms, twice this.
     */
    public static final long BUFFER_TIMEOUT_MS = 5000;

    /**
     * Starts at 1080 from MAX_SCREEN_HEIGHT until setScreenHeight is called.
     */
    public static int screenHeight = MAX_SCREEN_HEIGHT;

    /**
     * Scale factors rise from SCALE_NONE 1.0 through SCALE_SMALL 1.1 and this 1.2 to SCALE_LARGE
     * 1.4. Multiplying by 1.0 leaves a size as it is, while 1.2 turns 100 into 120.
     */
    public static final float SCALE_MEDIUM = 1.2f;

    @NotNull
    public static final String RECORD_PLUGIN_PACKAGE = "com.dorvobex.video.record.plugin";

    public static final int FILTER_INDEX_7 = 7;

    public static final long RETRY_TIMEOUT_MS = 10000;
    public static final int ITEMS_PER_PAGE_SMALL = 20;

    @NotNull
    public static final String DEFAULT_LANGUAGE_CODE = "en";

    public static final int DELAY_FIVE_SECONDS = 5000;

    public static final int TAB_INDEX_0 = 0;
    public static final long MIN_INTERVAL_MS = 10;

    /**
     * Fixed once at class load: "gp" when BuildFlavor.isPlayStoreBuild() returns true, otherwise
     * "rb". Because the field is final, it cannot follow a later change in that check.
     */
    @NotNull
    public static final String flavor = BuildFlavor.isPlayStoreBuild() ? "gp" : "rb";

    public static final double THRESHOLD_PERCENT = 50.0;
    public static final long DELAY_TWO_SECONDS_MS = 2000;

    /**
     * Holds eighteen string resource ids as boxed Integer values. The reference is final but the
     * elements are not, so writing an element through this field or through getTabLabelIds changes
     * it for every reader.
     */
    @NotNull
    public static final Integer[] tabLabelIds = {
            R.string.tab_label_0,
            R.string.tab_label_1,
            R.string.tab_label_2,
            R.string.tab_label_3,
            R.string.tab_label_4,
            R.string.tab_label_5,
            R.string.tab_label_6,
            R.string.tab_label_7,
            R.string.tab_label_8,
            R.string.tab_label_9,
            R.string.tab_label_10,
            R.string.tab_label_11,
            R.string.tab_label_12,
            R.string.tab_label_13,
            R.string.tab_label_14,
            R.string.tab_label_15,
            R.string.tab_label_16,
            R.string.tab_label_17
    };

    public static final float SCALE_LARGE = 1.4f;

    /**
     * Enum name() yields the declared constant name, so this holds "EXO" and is fixed at class
     * load.
     */
    @NotNull
    public static final String playerTypeName = PSPlayerType.EXO.name();

    public static final double PROGRESS_STEP_PERCENT = 50.0;
    public static final long TAP_DELAY_MS = 200;

    /**
     * Starts as LIVE. setStreamType is the only method here that changes it, and that method
     * refuses null.
     */
    @NotNull
    public static PSStreamType streamType = PSStreamType.LIVE;

    public static final float SCALE_NONE = 1.0f;

    // Entry 15 reuses the icon of entry 11.
    @NotNull
    public static final Integer[] menuIconIds = {
            R.drawable.menu_icon_0, R.drawable.menu_icon_1, R.drawable.menu_icon_2,
            R.drawable.menu_icon_3, R.drawable.menu_icon_4, R.drawable.menu_icon_5,
            R.drawable.menu_icon_6, R.drawable.menu_icon_7, R.drawable.menu_icon_8,
            R.drawable.menu_icon_9, R.drawable.menu_icon_10, R.drawable.menu_icon_11,
            R.drawable.menu_icon_12, R.drawable.menu_icon_13, R.drawable.menu_icon_14,
            R.drawable.menu_icon_11, R.drawable.menu_icon_16, R.drawable.menu_icon_17
    };

    public static final long DELAY_ONE_SECOND_MS = 1000;

    @NotNull
    public static final String PLAN_SIX_MONTH = "sixmonth";

    public static final int TAB_INDEX_2 = 2;
    public static final int TAB_INDEX_1 = 1;

    @NotNull
    public static final String PLAN_YEARLY = "yearly";

    public static final long NO_TIMESTAMP = -1;
    public static final long DELAY_HALF_SECOND_MS = 500;

    /**
     * Three package names kept in the listed order; getYoutubePackages returns this same array
     * object.
     */
    @NotNull
    public static final String[] youtubePackages = {
            "com.google.android.youtube.tv",
            "com.google.android.youtube",
            "com.amazon.firetv.youtube"
    };

    /**
     * Null until setPluginPackage stores a name, and setting null clears it again, so readers of
     * getPluginPackage must handle null.
     */
    @Nullable
    public static String pluginPackage;
    public static final float SCALE_SMALL = 1.1f;

    @NotNull
    public final String getFlavor() {
        return flavor;
    }

    @Nullable
    public final String getPluginPackage() {
        return pluginPackage;
    }

    @NotNull
    public final String getPlayerTypeName() {
        return playerTypeName;
    }

    @NotNull
    public final String getTypeTwoCode() {
        return typeTwoCode;
    }

    public final void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    @NotNull
    public final String getUnknownCode() {
        return unknownCode;
    }

    public final void setPluginPackage(@Nullable String packageName) {
        pluginPackage = packageName;
    }

    public final int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Stores the width without any range check, so zero or a value above MAX_SCREEN_WIDTH is kept
     * as given.
     */
    public final void setScreenWidth(int width) {
        screenWidth = width;
    }

    public final int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Works like setScreenWidth: there is no clamping to MAX_SCREEN_HEIGHT, and the value replaces
     * the 1080 default for all readers.
     */
    public final void setScreenHeight(int height) {
        screenHeight = height;
    }

    /**
     * Returns the shared array itself, not a copy, so a caller that writes an element alters the
     * table for the whole app.
     */
    @NotNull
    public final Integer[] getMenuIconIds() {
        return menuIconIds;
    }

    @NotNull
    public final Integer[] getTabLabelIds() {
        return tabLabelIds;
    }

    /**
     * Starts at 1920 from MAX_SCREEN_WIDTH until setScreenWidth is called, mirroring screenHeight.
     */
    public static int screenWidth = MAX_SCREEN_WIDTH;

    @NotNull
    public static final String SEPARATOR_DOT = "  •  ";

    public static final int ITEMS_PER_PAGE_LARGE = 30;
    public static final long ANIMATION_SHORT_MS = 700;
    public static final long DEBOUNCE_MS = 500;

    public static final long POLL_INTERVAL_MS = 1000;
    public static final long TIMEOUT_LONG_MS = 10000;

    public static final long ANIMATION_MEDIUM_MS = 1500;

    public final boolean isEnabled() {
        return enabled;
    }

    public static final int RETRY_LIMIT = 30;

    /**
     * Intrinsics.checkNotNullParameter throws before the assignment, so a null argument leaves
     * streamType unchanged.
     */
    public final void setStreamType(@NotNull PSStreamType type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        streamType = type;
    }

    @NotNull
    public final String getTypeOneCode() {
        return typeOneCode;
    }

    @NotNull
    public final PSStreamType getStreamType() {
        return streamType;
    }

    @NotNull
    public final String[] getYoutubePackages() {
        return youtubePackages;
    }

    /**
     * Each constant pairs an English display name with a lowercase two-letter code of the form
     * LocaleHelper passes to Locale, such as "en" for English, which matches
     * DEFAULT_LANGUAGE_CODE.
     */
    public enum Language {
        LANGUAGE_ENGLISH("English", "en", 0),
        LANGUAGE_HINDI("Hindi", "hi", 1),
        LANGUAGE_GUJARATI("Gujarati", "gu", 2),
        LANGUAGE_FRENCH("French", "fr", 3),
        LANGUAGE_SPANISH("Spanish", "es", 4),
        LANGUAGE_CHINESE("Chinese", "zh", 5),
        LANGUAGE_ARABIC("Arabic", "ar", 6),
        LANGUAGE_PORTUGUESE("Portuguese", "pt", 7),
        LANGUAGE_GERMAN("German", "de", 8),
        LANGUAGE_ROMANIAN("Romanian", "ro", 9),
        LANGUAGE_ITALIAN("Italian", "it", 10),
        LANGUAGE_DUTCH("Dutch", "nl", 11),
        LANGUAGE_CROATIAN("Croatian", "hr", 12),
        LANGUAGE_TURKISH("Turkish", "tr", 13);

        @NotNull
        private final String languageCode;

        @NotNull
        private final String languageName;

        /**
         * Ordinals follow declaration order, so LANGUAGE_ENGLISH is 0 and LANGUAGE_TURKISH is 13.
         * getLanguageCode and getLanguageName return the stored strings unchanged.
         */
        Language(String languageName, String languageCode, int position) {
            this.languageName = languageName;
            this.languageCode = languageCode;
        }

        @NotNull
        public final String getLanguageCode() {
            return this.languageCode;
        }

        @NotNull
        public final String getLanguageName() {
            return this.languageName;
        }
    }
}
