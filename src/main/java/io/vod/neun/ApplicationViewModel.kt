package io.vod.neun

import android.app.Application

/**
 * ViewModel 基类，安全持有 Application Context
 */
open class ApplicationViewModel(
    @JvmField val application: Application
) : BaseViewModel() {

    /**
     * 获取强类型 Application 上下文
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Application> requireApplication(): T {
        // Unchecked cast: a wrong T surfaces as ClassCastException where the caller uses the
        // result.
        return application as T
    }
}
