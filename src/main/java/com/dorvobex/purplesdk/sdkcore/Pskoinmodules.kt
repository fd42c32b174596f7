package com.dorvobex.purplesdk.sdkcore

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkretrofit.UserAgentProvider
import com.google.gson.Gson
import io.vod.neun.ApiService
import io.vod.neun.ConnectionRepository
import io.vod.neun.EpgRepository
import io.vod.neun.ApiRepository
import io.vod.neun.LoginRepository
import io.vod.neun.LoginService
import io.vod.neun.NetworkFactory
import io.vod.neun.RefreshTokenProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Everything the SDK resolves through Koin, one definition per type. ApiRepository and ConnectionRepository
 * are made fresh for each request, as a DNS chain cancels its ApiRepository's scope when it is done.
 */
val purpleSdkKoinModule: Module = module {
    single { PSDatabase.build(androidContext()) }
    single { Gson() }
    single { NetworkFactory.createRetrofitService(UserAgentProvider(), RefreshTokenProvider { null }) as ApiService }
    factory { ApiRepository(null) }
    factory { ConnectionRepository(null) }
    factory { LoginService() }
    single { LoginRepository() }
    single { io.vod.neun.ProfileRepository() }
    single { io.vod.neun.PlaylistService() }
    factory { EpgRepository() }
    single { io.vod.neun.PsCloudApiRepository() }
    single { io.vod.neun.ContentRepository() }
}
