package com.dorvobex.purplesdk.sdkmodels

/**
 * The content hashes of a code-mode playlist (the `content` object of the hashes reply), handed to
 * `onContentHashInfoResponse`. No code reads a member of it yet, so it declares none.
 */
class ContentHashModel
