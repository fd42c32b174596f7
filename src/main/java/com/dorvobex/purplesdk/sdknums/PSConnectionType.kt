/*
 * Four connection kinds with no data attached, DEFAULT listed first.
 */
package com.dorvobex.purplesdk.sdknums

enum class PSConnectionType {
    DEFAULT,
    PORTAL,
    PLAYLIST,
    ONESTREAM
}
