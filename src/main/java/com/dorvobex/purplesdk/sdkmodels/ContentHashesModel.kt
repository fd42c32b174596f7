package com.dorvobex.purplesdk.sdkmodels

/**
 * The content-hashes reply, `{ "content": { ... } }`, read with Gson; its [content] is what the
 * listener gets.
 */
data class ContentHashesModel(
    var content: ContentHashModel = ContentHashModel()
)
