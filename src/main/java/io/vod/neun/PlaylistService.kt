package io.vod.neun

/**
 * The playlist side's service that Koin hands PMediaMCloudPlaylistRequest (ResolveKoinService, its
 * playlistService field). No code in the tree calls a member of it: the playlist request's cloud calls go
 * through ContentRepository.
 */
class PlaylistService
