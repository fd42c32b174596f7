package io.vod.neun

import android.app.Activity
import android.app.AlertDialog
import com.dorvobex.purplesdk.sdkmodels.AppAnnounceModel
import com.example.purpleiptv.R

/** One announcement: its creation time under the "Announcement" title, with a Close button. */
class AnnouncementDialog private constructor() {
    class Builder {
        private var announcement = AppAnnounceModel()

        fun setAnnouncement(announcement: AppAnnounceModel) = apply { this.announcement = announcement }

        fun show(activity: Activity): AlertDialog? {
            if (activity.isFinishing) return null
            return AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.announcement))
                .setMessage(activity.getString(R.string.announcement_created_at, announcement.createdAt))
                .setPositiveButton(activity.getString(R.string.close), null)
                .show()
        }
    }
}
