package com.alletec.player

import android.app.Application
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkcore.purpleSdkKoinModule
import io.vod.neun.SplashViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's definitions in Koin, beside the SDK's: SplashActivity gets its SplashViewModel through `by viewModel()`. */
val appKoinModule: Module = module {
    viewModel { SplashViewModel(androidApplication()) }
}

/**
 * The application: starts Koin (unless it already runs) with the SDK's and the app's modules, then the SDK,
 * pointed at the servers named by these Java system properties:
 * - `sdk.backOfficeUrl`: the back office's base URL (default [LOCAL_URL]);
 * - `sdk.hostRedirects`: the fixed hosts the code names, sent elsewhere, as `from=to` pairs separated by
 *   ',' (e.g. `https://checkip.justwatch.com=http://127.0.0.1:8080`); default: each of [FIXED_HOSTS] to
 *   the back office's origin;
 * - `sdk.analyticsUrl`: the analytics (Countly) server (default: the back office URL).
 * So with nothing set, nothing leaves the machine.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@App)
                modules(purpleSdkKoinModule, appKoinModule)
            }
        }
        val backOfficeUrl = System.getProperty("sdk.backOfficeUrl") ?: LOCAL_URL
        val analyticsUrl = System.getProperty("sdk.analyticsUrl") ?: backOfficeUrl
        PurpleSDK.init(this, backOfficeUrl, hostRedirects(backOfficeUrl), analyticsUrl)
    }

    companion object {
        /** Where the back office is looked for when `sdk.backOfficeUrl` is unset (the stand-in server's usual port). */
        const val LOCAL_URL = "http://127.0.0.1:8080/"

        /** The outside hosts the code names by a fixed address: the public-IP check. */
        val FIXED_HOSTS = listOf("https://checkip.justwatch.com")

        private fun hostRedirects(backOfficeUrl: String): Map<String, String> {
            val setting = System.getProperty("sdk.hostRedirects")
                ?: return FIXED_HOSTS.associateWith { backOfficeUrl.trimEnd('/') }
            return setting.split(',').map { it.trim() }.filter { it.isNotEmpty() }.associate {
                it.substringBefore('=').trim() to it.substringAfter('=').trim()
            }
        }
    }
}
