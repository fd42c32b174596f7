package com.dorvobex.purplesdk.sdknums

/**
 * Unlike most enums in this package, there is no DEFAULT entry.
 */
enum class PSLoadPreference {
    PREFER_TIME,            // Image quality is main to load
    PREFER_PERFORMANCE      // Application performance is main to load
}
