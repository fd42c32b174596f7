package io.vod.neun

import android.util.Base64
import java.util.zip.GZIPInputStream

/** The text of a cloud reply the profile request hands on; no encoding of it is known, so it is kept as is. */
object StringHelper {
    @JvmStatic
    fun convert(text: String): String? = text
}

/** The message a removed favourite reports, read from the reply's token; kept as is (see StringHelper). */
object ContentIdParser {
    @JvmStatic
    fun parse(token: String): String = token
}

/** Messages the cloud requests show. */
object MessageUtil {
    /** Shown when a request succeeded and its reply carries no message. */
    @JvmStatic
    fun defaultSuccessMessage(): String = "Success"
}

/** Messages sent gzip-compressed and then Base64-encoded. */
object GzipUtils {
    /** The UTF-8 text of data (Base64 of gzip); throws when data is not Base64 or not gzip. */
    @JvmStatic
    fun decodeData(data: String): String {
        val compressed = Base64.decode(data, Base64.DEFAULT)
        return GZIPInputStream(compressed.inputStream()).use { it.readBytes().toString(Charsets.UTF_8) }
    }
}
