/*
 * Eight sort orders as plain constants, DEFAULT first.
 */
package com.dorvobex.purplesdk.sdknums

enum class PSSortOption{
    DEFAULT,
    RECENTLY_ADDED,
    RELEASE_DATE,
    AtoZ,
    ZtoA,
    RATING,
    NEWEST_TO_OLDEST,
    OLDEST_TO_NEWEST
}
