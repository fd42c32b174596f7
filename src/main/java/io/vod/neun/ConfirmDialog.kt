package io.vod.neun

import android.app.Activity
import android.app.AlertDialog

/**
 * A yes/no question: a title, a message and two buttons. Each button closes the dialog and then runs
 * its action; Back closes it like the negative button, without running that action.
 */
class ConfirmDialog private constructor() {
    class Builder {
        private var title = ""
        private var message = ""
        private var positiveText = ""
        private var negativeText = ""
        private var onPositive: () -> Unit = {}
        private var onNegative: () -> Unit = {}

        fun setTitle(title: String) = apply { this.title = title }
        fun setMessage(message: String) = apply { this.message = message }
        fun setPositiveButton(text: String, action: () -> Unit) = apply { positiveText = text; onPositive = action }
        fun setNegativeButton(text: String, action: () -> Unit) = apply { negativeText = text; onNegative = action }

        fun show(activity: Activity): AlertDialog? {
            if (activity.isFinishing) return null
            return AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText) { _, _ -> onPositive() }
                .setNegativeButton(negativeText) { _, _ -> onNegative() }
                .show()
        }
    }
}
