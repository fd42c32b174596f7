package io.vod.neun

import android.app.Activity
import android.app.AlertDialog

/**
 * A message with one button. It cannot be cancelled: the only way out is the button, which closes
 * the dialog and runs its action (the splash screen's retry).
 */
class MessageDialog private constructor() {
    class Builder {
        private var title = ""
        private var message = ""
        private var positiveText = ""
        private var onPositive: () -> Unit = {}

        fun title(title: String) = apply { this.title = title }
        fun message(message: String) = apply { this.message = message }
        fun positive(text: String, action: () -> Unit) = apply { positiveText = text; onPositive = action }

        fun show(activity: Activity): AlertDialog? {
            if (activity.isFinishing) return null
            return AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText) { _, _ -> onPositive() }
                .show()
        }
    }
}
