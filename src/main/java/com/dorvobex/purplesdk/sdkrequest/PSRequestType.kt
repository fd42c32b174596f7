package com.dorvobex.purplesdk.sdkrequest

/**
 * Enum class that All Types of  PurpleSDKRequest Holds
 */
enum class PSRequestType {
    /**
     * New types belong at the end so existing ordinals stay unchanged.
     */
    LOGIN, FETCH_DATA, FETCH_UPDATED_DATA, GET_DESCRIPTION, GET_TMDB_INFO, SEARCH_TMDB, SEARCH_OMDB, TMDB_ACTOR_SEARCH, ACTORS_MOVIES_AND_SERIES, CONTENT_HASHES_INFO
}
