package com.dorvobex.purplesdk.sdknums

//=======================================================================================//
/*
Note: This enum class is used to distinguish the different playlist types.
    The playlist can be:
    0-    N/a
    1-    Xtream playlist
    2-    M3U
    3-    OneStream
*/

enum class PSPlaylistType {
    /**
     * Ordinals follow the note above. They are not AddPlaylistType codes, where ONESTREAM is "4".
     */
    DEFAULT,
    XSTREAM,
    M3U,
    ONESTREAM
}
//=======================================================================================//
