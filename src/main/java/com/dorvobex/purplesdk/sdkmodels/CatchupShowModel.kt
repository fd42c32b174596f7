package com.dorvobex.purplesdk.sdkmodels

/**
 * One programme of a channel's catch-up table, as delivered to `onCatchupResponse` in lists keyed
 * by day. No code reads a member of it yet, so it declares none.
 */
class CatchupShowModel
