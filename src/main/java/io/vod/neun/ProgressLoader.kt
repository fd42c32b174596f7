package io.vod.neun

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The screen's busy indicator: a spinner with an optional line of text in a dialog over the
 * activity. A screen-wide load (isScreenLoading) dims the screen and cannot be cancelled; any other
 * load leaves the screen undimmed and Back closes the indicator.
 */
class ProgressLoader(private val activity: Activity) {
    private val text = TextView(activity).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        visibility = TextView.GONE
    }

    private val dialog = Dialog(activity).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(activity))
            addView(text)
        })
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Sets the text under the spinner; an empty text hides the line. */
    fun setText(text: String) {
        this.text.text = text
        this.text.visibility = if (text.isEmpty()) TextView.GONE else TextView.VISIBLE
    }

    fun show(isScreenLoading: Boolean) {
        if (activity.isFinishing) return
        dialog.setCancelable(!isScreenLoading)
        if (isScreenLoading) {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        if (!dialog.isShowing) dialog.show()
    }

    fun showWithText(text: String, isScreenLoading: Boolean) {
        setText(text)
        show(isScreenLoading)
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }
}
