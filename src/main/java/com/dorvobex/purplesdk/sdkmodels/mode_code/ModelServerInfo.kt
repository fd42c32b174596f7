package com.dorvobex.purplesdk.sdkmodels.mode_code

/**
 * The code-login data stored with a playlist, `{ "serverInfo": { ... } }`, read with Gson.
 */
data class ModelServerInfo(
    var serverInfo: ServerInfo = ServerInfo()
)
