package com.dorvobex.imdbscrapper.ext

// Readers of the text of IMDb pages (title links and episode-list titles).

/** The IMDb id ("tt0959621") in a title link such as "/title/tt0959621/?ref_=ttep_ep1"; null for no link or none in it. */
fun String?.extractImdbIdFromTitle(): String? = this?.let { Regex("""/title/(tt\d+)""").find(it)?.groupValues?.get(1) }

/**
 * An episode-list title, "S1.E2 ∙ Cat's in the Bag...", as (season "1", episode "2", title); a text
 * in no such form gives (null, null, the text).
 */
fun String.parseSeasonEpisodeTitle(): Triple<String?, String?, String> {
    val match = Regex("""^S(\d+)\.E(\d+)\s*∙\s*(.*)$""").find(trim()) ?: return Triple(null, null, trim())
    val (season, episode, title) = match.destructured
    return Triple(season, episode, title.trim())
}
