package io.vod.neun

import com.google.gson.reflect.TypeToken

/**
 * 方便 Gson 解析的类型（Map<String, String>）
 */
class StringMapTypeToken : TypeToken<Map<String, String>>()
