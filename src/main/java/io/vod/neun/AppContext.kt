package io.vod.neun

import android.content.Context
import org.koin.core.context.GlobalContext

/**
 * The application context the app utilities below read settings and device facts through: the one
 * the app hands Koin with androidContext() at start (the SDK needs the same), so no utility needs
 * its own init call. Reading it before Koin is started throws.
 */
internal val appContext: Context
    get() = GlobalContext.get().get()
