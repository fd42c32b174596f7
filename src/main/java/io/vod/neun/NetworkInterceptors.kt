package io.vod.neun

import com.dorvobex.purplesdk.sdkretrofit.UserAgentProvider
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

// The interceptors of NetworkFactory's OkHttp client.

/** Sets the User-Agent header of every request to userAgentProvider.userAgent(). */
class UserAgentInterceptor(private val userAgentProvider: UserAgentProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", userAgentProvider.userAgent())
            .build()
        return chain.proceed(request)
    }
}

/** Supplies the bearer token of the signed-in account, or null when there is none. */
fun interface RefreshTokenProvider {
    fun refreshToken(): String?
}

/** Adds "Authorization: Bearer <token>" when refreshTokenProvider has a non-empty token. */
class RefreshTokenInterceptor(private val refreshTokenProvider: RefreshTokenProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = refreshTokenProvider.refreshToken()
        if (token.isNullOrEmpty()) return chain.proceed(chain.request())
        val request = chain.request().newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
        return chain.proceed(request)
    }
}

/**
 * Applies SdkSettings.hostRedirects: a request whose scheme, host and port equal a key's goes to
 * the value's scheme, host and port instead, path and query unchanged. Keys and values are origins
 * ("https://checkip.justwatch.com" -> "http://127.0.0.1:8080"); a trailing '/' is allowed.
 */
class HostRedirectInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        for ((from, to) in SdkSettings.hostRedirects) {
            val origin = from.toHttpUrlOrNull() ?: continue
            if (origin.scheme != url.scheme || origin.host != url.host || origin.port != url.port) continue
            val target = to.toHttpUrlOrNull() ?: continue
            val redirected = url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
            return chain.proceed(request.newBuilder().url(redirected).build())
        }
        return chain.proceed(request)
    }
}
