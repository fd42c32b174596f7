package io.vod.neun

import android.content.Context
import android.text.format.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The header clock and date, and dates given as text. */
object DateTimeUtils {
    /** The current time, in the device's 12- or 24-hour format ("14:05" or "2:05 PM"). */
    @JvmStatic
    fun formatCurrentTime(context: Context): String {
        val pattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "hh:mm a"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
    }

    /** The current date, e.g. "Mon, 05 Feb 2024". */
    @JvmStatic
    fun formatCurrentDate(context: Context): String =
        SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault()).format(Date())

    /** date read with pattern in the device's time zone, as epoch millis; 0 when it does not parse. */
    @JvmStatic
    fun toMillis(date: String?, pattern: String): Long {
        if (date.isNullOrEmpty()) return 0L
        return try {
            SimpleDateFormat(pattern, Locale.US).parse(date)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }
}

/** Programme times of an XMLTV guide. */
object DateParser {
    /** XMLTV's time: local date and time, then the offset from UTC, e.g. "20240205143000 +0100". */
    private const val XMLTV_TIME = "yyyyMMddHHmmss Z"

    /** value as epoch millis; 0 when it is null or not an XMLTV time. */
    @JvmStatic
    fun parse(value: String?): Long {
        if (value.isNullOrEmpty()) return 0L
        return try {
            SimpleDateFormat(XMLTV_TIME, Locale.US).parse(value.trim())?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }
}
