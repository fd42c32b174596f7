/*
 * Shows one announcement in a platform AlertDialog through Builder: setAnnouncement stores the
 * model, then show builds and displays the dialog.
 */
package io.vod.neun

import android.app.Activity
import android.app.AlertDialog
import com.dorvobex.purplesdk.sdkmodels.AppAnnounceModel
import com.example.purpleiptv.R

/** One announcement: its title, then its message and creation time, with a Close button. */
class AnnouncementDialog private constructor() {
    class Builder {
        private var announcement = AppAnnounceModel()

        fun setAnnouncement(announcement: AppAnnounceModel) = apply { this.announcement = announcement }

        fun show(activity: Activity): AlertDialog? {
            // A finishing activity gets no dialog, and show returns null instead.
            if (activity.isFinishing) return null
            // The Close button has a null listener, so tapping it only dismisses the dialog.
            return AlertDialog.Builder(activity)
                .setTitle(announcement.title)
                .setMessage(announcement.message + "\n\n" + activity.getString(R.string.announcement_created_at, announcement.createdAt))
                .setPositiveButton(activity.getString(R.string.close), null)
                .show()
        }
    }
}
