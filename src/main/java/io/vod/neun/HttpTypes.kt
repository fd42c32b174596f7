package io.vod.neun

import okhttp3.ResponseBody
import retrofit2.Response

// Library types under the names the code uses.

/** A Retrofit reply: body() is the payload, raw() the OkHttp response. */
typealias HttpResult<T> = Response<T>

/** An undecoded reply body. */
typealias ResponsePayload = ResponseBody
