package io.vod.neun

/**
 * The profiles' repository that Koin hands PMediaMCloudLoginRequest (ResolveKoinDependency, its
 * profileRepository field). No code in the tree calls a member of it: the profile calls go through
 * ContentRepository and the stored rows through PSDatabase.userProfileDao().
 */
class ProfileRepository
