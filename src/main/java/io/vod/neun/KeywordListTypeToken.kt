/*
 * Lets Gson read a JSON array as List<Keyword> by keeping the generic type.
 */
package io.vod.neun

import com.google.gson.reflect.TypeToken
import com.dorvobex.purplesdk.sdkmodels.Keyword

class KeywordListTypeToken : TypeToken<List<Keyword>>()
