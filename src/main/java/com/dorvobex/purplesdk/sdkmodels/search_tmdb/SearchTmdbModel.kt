package com.dorvobex.purplesdk.sdkmodels.search_tmdb

/**
 * The reply of a TMDB title search (movie or TV). No code reads a member of it yet, so it
 * declares none.
 */
class SearchTmdbModel
