package com.dorvobex.purplesdk.sdknums

enum class PSPlayerType {
    /**
     * DEFAULT is ordinal 0, ahead of every concrete player.
     */
    DEFAULT,
    EXO,                    /// Exo Player
    VLC,                    /// VLC Player
    PURPLE                  /// Purple Player
}
