/*
 * Five event names with no data, ordered as they are declared.
 */
package com.dorvobex.purplesdk.sdknums

enum class PSEventName {
    DASHBOARD,
    SETTING,
    PLAYLIST,
    REFRESH_DATA,
    PLAYER
}
