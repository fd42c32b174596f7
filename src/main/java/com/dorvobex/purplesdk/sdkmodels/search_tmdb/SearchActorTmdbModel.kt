package com.dorvobex.purplesdk.sdkmodels.search_tmdb

/**
 * The reply of a TMDB actor (person) search, handed to `onTmdbSearchResponse`. No code reads a
 * member of it yet, so it declares none.
 */
class SearchActorTmdbModel
