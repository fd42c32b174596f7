package io.vod.neun

/** Which kind of app this is. One build serves phones and TVs, so the TV layout follows the device. */
object AppBuild {
    @JvmStatic
    fun isTvBuild(): Boolean = DeviceUtils.isTv()
}

/** The store flavour: AppConstants.flavor is "gp" for a Play Store build, "rb" otherwise. */
object BuildFlavor {
    /** The Maven build has a single flavour, not the Play Store one. */
    private const val PLAY_STORE = false

    @JvmStatic
    fun isPlayStoreBuild(): Boolean = PLAY_STORE
}
