package com.dorvobex.purplesdk.sdkmodels.cloudsync

/**
 * The body of a PS-cloud add-device call; no code reads its content yet.
 */
class AddDeviceModel
