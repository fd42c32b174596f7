package com.alletec.player.utils

/**
 * Called by the splash screen while the config loads, to get the home screen's data ready. The home
 * screen has no data of its own yet, so there is nothing to load; it does not open any screen (the
 * splash screen's routing does that once the config is in).
 */
fun AppDataManager.loadHome() {
}
