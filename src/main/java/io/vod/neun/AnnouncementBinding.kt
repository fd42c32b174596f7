/*
 * Wraps the announcement screen's inflated views in typed fields. inflate inflates
 * announcement.xml with no parent and passes the root to bind, which casts it to LinearLayout and
 * looks up each child view by id. The header's views come from HeaderLayoutBinding.bind, run on
 * the view with id include_header_layout, so that id must sit on the included header's root, which
 * must itself be a LinearLayout.
 */
package io.vod.neun

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.purpleiptv.R

/** The announcement screen's views (layout announcement.xml), in the form of a generated view binding. */
class AnnouncementBinding private constructor(
    val root: LinearLayout,
    val includeHeaderLayout: HeaderLayoutBinding,
    val txtNoData: TextView,
    val vgvAnnouncement: GridView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AnnouncementBinding =
            bind(inflater.inflate(R.layout.announcement, null, false))

        /**
         * If the root is not a LinearLayout, the cast throws ClassCastException before any view is
         * looked up.
         */
        @JvmStatic
        fun bind(view: View): AnnouncementBinding = AnnouncementBinding(
            view as LinearLayout,
            HeaderLayoutBinding.bind(view.findViewById(R.id.include_header_layout)),
            view.findViewById(R.id.txt_no_data),
            view.findViewById(R.id.vgv_announcement),
        )
    }
}

/** The screen header's views (layout layout_header.xml, included by announcement.xml). */
class HeaderLayoutBinding private constructor(
    val root: LinearLayout,
    val btnBack: Button,
    val btnSetting: ImageView,
    val imgHeaderRefreshData: ImageView,
    val imgHeaderSwitchProfile: ImageView,
    val imgHeaderParentalLock: ImageView,
    val imgWifi: ImageView,
    val imgHeaderAnnouncement: ImageView,
    val txtAnnouncementCount: TextView,
    val imgHeaderRemoveAds: ImageView,
) {
    companion object {
        /**
         * Looks up every header control by id under view; view must be the header's root
         * LinearLayout, or the cast throws.
         */
        @JvmStatic
        fun bind(view: View): HeaderLayoutBinding = HeaderLayoutBinding(
            view as LinearLayout,
            view.findViewById(R.id.btn_back),
            view.findViewById(R.id.btn_setting),
            view.findViewById(R.id.img_header_refresh_data),
            view.findViewById(R.id.img_header_switch_profile),
            view.findViewById(R.id.img_header_parental_lock),
            view.findViewById(R.id.img_wifi),
            view.findViewById(R.id.img_header_announcement),
            view.findViewById(R.id.txt_announcement_count),
            view.findViewById(R.id.img_header_remove_ads),
        )
    }
}
