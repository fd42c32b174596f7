package io.vod.neun

import android.app.Activity
import android.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import com.example.purpleiptv.R

/**
 * Asks for the parental-control PIN (the one saved under KEY_PARENTAL_CONTROL_PWD). A matching PIN
 * closes the dialog and runs onSuccess; a wrong one keeps the dialog open, clears the field and
 * says so. Cancel or Back closes it and runs onCancel.
 */
class ParentalPinDialog private constructor() {
    class Builder {
        private var onCancel: () -> Unit = {}
        private var onSuccess: () -> Unit = {}

        fun setOnCancel(action: () -> Unit) = apply { onCancel = action }
        fun setOnSuccess(action: () -> Unit) = apply { onSuccess = action }

        fun show(activity: Activity): AlertDialog? {
            if (activity.isFinishing) return null
            val pin = EditText(activity).apply {
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                hint = activity.getString(R.string.parental_pin_hint)
            }
            val dialog = AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.parental_pin_title))
                .setView(pin)
                .setPositiveButton(activity.getString(R.string.ok), null)
                .setNegativeButton(activity.getString(R.string.capital_cancel)) { d, _ -> d.cancel() }
                .setOnCancelListener { onCancel() }
                .create()
            dialog.setOnShowListener {
                // Set here, not through the builder, so a wrong PIN does not close the dialog.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    if (pin.text.toString() == AppPreferences.getString(PreferenceKeys.KEY_PARENTAL_CONTROL_PWD)) {
                        dialog.dismiss()
                        onSuccess()
                    } else {
                        pin.text.clear()
                        pin.error = activity.getString(R.string.parental_pin_wrong)
                    }
                }
            }
            dialog.show()
            return dialog
        }
    }
}
