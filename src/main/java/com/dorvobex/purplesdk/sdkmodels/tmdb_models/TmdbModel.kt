package com.dorvobex.purplesdk.sdkmodels.tmdb_models

/**
 * The TMDB details of one movie or TV show, handed to `onTmdbResponse`. No code reads a member of
 * it yet, so it declares none.
 */
class TmdbModel
