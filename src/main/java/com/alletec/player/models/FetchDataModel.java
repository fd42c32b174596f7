package com.alletec.player.models;

import java.io.Serializable;

/**
 * What the fetch-data screen is asked to load and where it was opened from. mediaType is a
 * PSStreamType name, or "null" for all content.
 */
public class FetchDataModel implements Serializable {
    public boolean fromMain;
    public boolean fromSetting;
    public boolean fromDashboard;
    public boolean isFromMain;
    public boolean isJumpToDashboard;
    public boolean isRefreshAll;

    private String mediaType;
    private boolean m3u;
    private String m3uUrl;

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /** True to load an M3U playlist from m3uUrl. */
    public boolean isM3u() {
        return m3u;
    }

    public void setM3u(boolean m3u) {
        this.m3u = m3u;
    }

    public String getM3uUrl() {
        return m3uUrl;
    }

    public void setM3uUrl(String m3uUrl) {
        this.m3uUrl = m3uUrl;
    }
}
