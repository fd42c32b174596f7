/*
 * Pins the exact strings that ApiUrls builds. It also checks how parseApiError and parseApiErrorV2
 * map error bodies to ApiErrorMessage, ApiErrorDetail or EmptyApiError. The short base "B" means
 * only the appended path and query are compared.
 */
package io.vod.neun

import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ApiUrlsTest {

    @Test
    fun urlBuildersPlacePathsAndQueriesAsWritten() {
        // A base ending in a slash still yields a single slash before login.
        assertEquals("B/login", ApiUrls.loginUrl("B/"))
        assertEquals("B?userid=9&pwd=1234", ApiUrls.writeUserPinUrl("B", "9", "1234"))
        assertEquals("B/play/b2c/v1/content/movie/42?token=t", ApiUrls.writeContentItemUrl("B", "t", "movie", "42"))
        // The search term keeps its space: no URL encoding is applied here, unlike the
        // updated-content time below.
        assertEquals(
            "B/play/b2c/v1/content/movie?search=Al Pacino&page=1&per_page=100&token=t",
            ApiUrls.writeSearchContentUrl("B", "t", "movie", "Al Pacino", 1, 100)
        )
        assertEquals(
            "B/history/series_episodes?profileId=p&contentType=series&contentId=c",
            ApiUrls.writeSeriesEpisodeHistoryUrl("B", "p", "c", "series")
        )
    }

    @Test
    fun updatedContentUrlCutsTheZoneAndEncodesColons() {
        // "+00:00" is cut off and each colon becomes %3A.
        assertEquals(
            "B/play/b2c/v1/content/series?updated_at_gt=2024-01-02T03%3A04%3A05&token=t",
            ApiUrls.writeUpdatedContentUrl("B", "2024-01-02T03:04:05+00:00", "t", "series")
        )
        // with no '+' the whole time is kept
        assertTrue(ApiUrls.writeUpdatedContentUrl("B", "10:00", "t", "live").contains("updated_at_gt=10%3A00&"))
    }

    /**
     * Both helpers wrap the JSON text in an OkHttp ResponseBody, the type the parsers take.
     */
    private fun parse(json: String) = ApiUrls.parseApiError(json.toResponseBody())
    private fun parseV2(json: String) = ApiUrls.parseApiErrorV2(json.toResponseBody())

    @Test
    fun parseApiErrorReadsTheFirstKnownKey() {
        // "errors" fields are tried in a fixed order, whatever the order in the body
        val fieldError = parse("""{"errors":{"password":["bad password"],"email":["bad email"]}}""")
        assertEquals(ApiErrorMessage::class, fieldError::class)
        // email wins over password even though password comes first in the body.
        assertEquals("bad email", fieldError.message)
        assertEquals("gone", parse("""{"message":"gone","error":"other"}""").message)
        // An object message becomes one "Field: text" line per array entry, with the field name
        // capitalised and each line ending in a newline.
        assertEquals("Email: a\nEmail: b\n", parse("""{"message":{"email":["a","b"]}}""").message)
        assertEquals("short", parse("""{"msg":"short"}""").message)
        assertEquals(ApiErrorMessage::class, parse("""{"error":"e"}""")::class)
    }

    @Test
    fun parseApiErrorGivesEmptyApiErrorForUnusableBodies() {
        // Empty arrays, unknown fields, non-string or non-array values, bodies with no known key
        // and non-JSON text all end as EmptyApiError.
        for (body in listOf(
            """{"errors":{"email":[]}}""", """{"errors":{"phone":["x"]}}""", """{"message":5}""",
            """{"message":{"email":"not an array"}}""", """{"status":"failed"}""", "not json"
        )) {
            // The body is the assertion message, so a failure names the body at fault.
            assertEquals(body, EmptyApiError::class, parse(body)::class)
        }
    }

    @Test
    fun parseApiErrorV2GivesDetailsForMsgAndObjects() {
        assertEquals(ApiErrorMessage::class, parseV2("""{"message":"m"}""")::class)
        assertEquals(ApiErrorMessage::class, parseV2("""{"error":"e"}""")::class)
        assertEquals(ApiErrorMessage::class, parseV2("""{"errors":{"dns_id":["d"]}}""")::class)
        // In V2, msg and an object-valued error give ApiErrorDetail, while message, a string error
        // and errors still give ApiErrorMessage.
        val msg = parseV2("""{"msg":"m"}""")
        assertEquals(ApiErrorDetail::class, msg::class)
        assertEquals("m", msg.message)
        val obj = parseV2("""{"error":{"dns":["x"]}}""")
        assertEquals(ApiErrorDetail::class, obj::class)
        assertEquals("Dns: x\n", obj.message)
        assertEquals(EmptyApiError::class, parseV2("[]")::class)
    }
}
