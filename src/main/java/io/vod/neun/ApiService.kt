package io.vod.neun

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The SDK's Retrofit interface (built by NetworkFactory.createRetrofitService). The base URL is a
 * placeholder, so every member takes the full URL; every reply is the raw body.
 */
interface ApiService {
    /** GET url (FetchCall; ApiRepository.get). */
    @GET
    fun fetch(@Url url: String): Call<ResponseBody>

    /** GET url with params added as query parameters (ParamFetchCall). */
    @GET
    fun fetchWithParams(@Url url: String, @QueryMap params: Map<String, String>): Call<ResponseBody>

    /** GET url without buffering the body, for large downloads (ApiRepository.fetchFromUrl). */
    @Streaming
    @GET
    fun stream(@Url url: String): Call<ResponseBody>

    /** POST body to url (ApiRepository.post and postForm). */
    @POST
    fun post(@Url url: String, @Body body: RequestBody): Call<ResponseBody>
}
