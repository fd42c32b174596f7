package io.vod.neun

import com.dorvobex.purplesdk.sdkretrofit.UserAgentProvider
import org.koin.core.context.GlobalContext

/**
 * Holds the SDK's ApiService (FetchCall, ParamFetchCall, ApiRepository): the one Koin defines, if
 * Koin is started with one, else one built by NetworkFactory with the default user agent and no
 * token. Built on first use.
 */
object ApiClient {
    val service: ApiService by lazy {
        GlobalContext.getOrNull()?.getOrNull<ApiService>()
            ?: NetworkFactory.createRetrofitService(UserAgentProvider(), RefreshTokenProvider { null }) as ApiService
    }
}
