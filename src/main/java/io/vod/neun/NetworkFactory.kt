/*
 * Builds the ApiService through Retrofit, using lenient Gson and an OkHttp client that adds
 * host-redirect, refresh-token and user-agent interceptors in that order. createClientBuilder
 * supplies the base builder, which createRetrofitService then extends. On Android 7.0 and below
 * that builder gets an SSL socket factory from the platform default trust managers and checks
 * hostnames with the platform default verifier.
 */
package io.vod.neun

import android.os.Build
import com.google.gson.GsonBuilder
import com.dorvobex.purplesdk.sdkretrofit.UserAgentProvider
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

abstract class NetworkFactory {
    companion object {
        // 自定义工厂方法
        @JvmStatic
        fun createRetrofitService(
            userAgentProvider: UserAgentProvider,
            refreshTokenProvider: RefreshTokenProvider,
        ): Any {
            // Lenient Gson accepts loosely formed JSON instead of failing on it.
            val gson = GsonBuilder()
                .setLenient()
                .create()

            // 创建默认 HttpClient
            val httpClient = createClientBuilder()
                .addInterceptor(HostRedirectInterceptor())
                .addInterceptor(RefreshTokenInterceptor(refreshTokenProvider))
                .addInterceptor(UserAgentInterceptor(userAgentProvider))
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(1L, TimeUnit.MINUTES)
                .readTimeout(1L, TimeUnit.MINUTES)
                .build()

            // Retrofit asks converter factories in the order added, so String and primitive types
            // go to the scalars converter before Gson. The service is returned as Any, so callers
            // cast it to ApiService.
            return Retrofit.Builder()
                .baseUrl("http://example.com") // 默认占位符
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(ResponseConverterFactory.create())
                .build()
                .create(ApiService::class.java)
        }

        @JvmStatic
        fun createClientBuilder(): OkHttpClient.Builder {
            val builder = OkHttpClient.Builder()

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) { // Android 7.0 及以下
                try {
                    // 使用系统默认信任管理器
                    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    // A null KeyStore makes the factory use the system's default trusted
                    // certificates.
                    trustManagerFactory.init(null as KeyStore?)
                    val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers
                    val sslContext = SSLContext.getInstance("SSL")
                    sslContext.init(null, trustManagers, SecureRandom())
                    val sslSocketFactory = sslContext.socketFactory
                    // The socket factory and verifier are set only when the first trust manager is
                    // an X509TrustManager, which OkHttp needs alongside the factory. Otherwise the
                    // builder keeps its defaults, as it also does if any step above throws.
                    if (trustManagers.firstOrNull() is X509TrustManager) {
                        builder.sslSocketFactory(sslSocketFactory, trustManagers.firstOrNull() as X509TrustManager)
                        builder.hostnameVerifier(
                            ::verifyHostname
                        )
                    }
                } catch (e: Exception) { // 忽略异常
                }
            }
            return builder
        }

        // 使用系统默认主机名验证
        @JvmStatic
        fun verifyHostname(hostname: String, session: SSLSession): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }
}
