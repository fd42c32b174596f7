package com.dorvobex.purplesdk.sdknums

enum class PSStatus{
    /**
     * There is no DEFAULT entry, so BENSH is ordinal 0.
     */
    BENSH,      // Image is shaping use this status.
    BENRE,      // Image failed to load
    BENFL,      // Image is shimmer use this status.
    BENLO       // Image is successfully loaded
}
