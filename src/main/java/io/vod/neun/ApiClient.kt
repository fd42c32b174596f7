package io.vod.neun

import com.dorvobex.purplesdk.sdkretrofit.UserAgentProvider
import org.koin.core.context.GlobalContext
import retrofit2.Retrofit

/**
 * Holds the SDK's ApiService (FetchCall, ParamFetchCall, ErrorReporter): the one Koin defines, if
 * Koin is started with one, else one built by NetworkFactory with the default user agent and no
 * token. Built on first use.
 */
object ApiClient {
    val service: ApiService by lazy {
        GlobalContext.getOrNull()?.getOrNull<ApiService>()
            ?: NetworkFactory.createRetrofitService(UserAgentProvider(), RefreshTokenProvider { null }) as ApiService
    }

    /** Retrofit's builder, under the name NetworkFactory builds it with (`ApiClient.Builder()`). */
    @Suppress("FunctionName")
    fun Builder(): Retrofit.Builder = Retrofit.Builder()
}
