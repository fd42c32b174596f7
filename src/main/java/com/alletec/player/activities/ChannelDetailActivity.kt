package com.alletec.player.activities

import com.example.purpleiptv.R

/** The channel detail screen: the header and, below it, its title. */
class ChannelDetailActivity : TitleScreenActivity(R.string.screen_title_channel_detail)
