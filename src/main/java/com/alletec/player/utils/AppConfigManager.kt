package com.alletec.player.utils

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.ConfigModel

/**
 * Holds the app config the screens read (AppDataManager's config is this one). It starts from the
 * config the SDK kept from the last start, or an empty one.
 */
class AppConfigManager private constructor() {
    @JvmField
    var appConfig: ConfigModel = PurpleSDK.getConfig() ?: ConfigModel()

    companion object {
        private val sharedInstance: AppConfigManager by lazy { AppConfigManager() }

        @JvmStatic
        fun getInstance(): AppConfigManager = sharedInstance
    }
}
