/*
 * Shows the session's announcement list in a three-column grid and opens an AnnouncementDialog for
 * any item that is tapped. Both the empty-state label and the grid read
 * settings.sessionSubscription.announceArray. Most header controls are hidden, and the back button
 * closes the screen.
 */
package com.alletec.player.activities

import android.os.Bundle
import androidx.core.view.isVisible
import com.example.purpleiptv.R
import com.dorvobex.purplesdk.sdkmodels.AppAnnounceModel
import io.vod.neun.AnnouncementAdapter
import io.vod.neun.AnnouncementBinding
import io.vod.neun.AnnouncementDialog
import io.vod.neun.BaseActivity
import io.vod.neun.GridViewUtils

class AnnouncementActivity : BaseActivity() {
    lateinit var binding: AnnouncementBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnnouncementBinding.inflate(layoutInflater)
        // The binding must be inflated before addContentWithLogo and before any binding view is
        // used below.
        addContentWithLogo(binding.root)

        setHeaderText(getString(R.string.announcement))
        initViews()


        // The "no data" label shows only when the announcement array is empty.
        binding.txtNoData.isVisible = settings.sessionSubscription.announceArray.isEmpty()

        // The header icons are hidden so only the back button stays usable here.
        binding.includeHeaderLayout.btnSetting.isVisible = false
        binding.includeHeaderLayout.imgHeaderParentalLock.isVisible = false
        binding.includeHeaderLayout.imgHeaderRefreshData.isVisible = false
        binding.includeHeaderLayout.imgHeaderSwitchProfile.isVisible = false
        binding.includeHeaderLayout.imgWifi.isVisible = false
        binding.includeHeaderLayout.imgHeaderAnnouncement.isVisible = false
        binding.includeHeaderLayout.txtAnnouncementCount.isVisible = false
        binding.includeHeaderLayout.imgHeaderRemoveAds.isVisible = false

        // Each tap builds a fresh dialog for that item.
        val adapter = AnnouncementAdapter(this) { item: AppAnnounceModel ->
            AnnouncementDialog.Builder()
                .setAnnouncement(item)
                .show(this)
        }
        GridViewUtils.setColumns(binding.vgvAnnouncement, 3)
        binding.vgvAnnouncement.adapter = adapter
        // Submitting after the adapter is attached lets the grid fill as soon as the list arrives.
        adapter.submitList(settings.sessionSubscription.announceArray)


        binding.includeHeaderLayout.btnBack.setOnClickListener {
            finish()
        }
    }


}
