package io.vod.neun

import android.content.res.Resources
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.purpleiptv.R

// The branded layout's text styles and small view helpers BaseActivity uses (the branded styles
// only while settings.isBrandedLayout()).

/** This many dp in pixels, on the device's screen density. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/** True when the string has any non-blank text. */
fun String?.isValidString(): Boolean = !this.isNullOrBlank()

/** Primary text: the primary text colour. */
fun TextView.applyPrimaryStyle() {
    setTextColor(ContextCompat.getColor(context, R.color.text_primary))
}

/** A header title: the primary text colour at [sizeSp] sp. */
fun TextView.applyTitleStyle(sizeSp: Int) {
    applyPrimaryStyle()
    setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp.toFloat())
}

/** Accent text (the clock): the accent colour at [sizeSp] sp. */
fun TextView.applyAccentColor(sizeSp: Int) {
    setTextColor(ContextCompat.getColor(context, R.color.icon_announcement))
    setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp.toFloat())
}

/** The legal notice: the secondary text colour. */
fun TextView.applyLegalTextStyle() {
    setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
}
