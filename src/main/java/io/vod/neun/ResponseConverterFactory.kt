package io.vod.neun

import retrofit2.Converter

/**
 * The last converter factory of NetworkFactory's Retrofit. ApiService returns raw bodies (Retrofit's
 * built-in converter) and the Gson factory before this one takes any other type, so it adds no
 * converter of its own: it declines every type.
 */
class ResponseConverterFactory private constructor() : Converter.Factory() {
    companion object {
        @JvmStatic
        fun create(): ResponseConverterFactory = ResponseConverterFactory()
    }
}
