package com.dorvobex.purplesdk.sdknums

/**
 * Plain Int constants rather than an enum, so they can travel through the (Int) -> Unit response
 * callbacks and be compared with ==.
 */
object PSSuccessCode {
    /**
     * Negative, so it lies outside the 0..23 range the operation codes use and apart from 200.
     */
    const val SUCCESS_UNKNOWN = -1
    /** success 200 */
    const val SUCCESS_OK = 200

    /** Successful Authorization  */
    const val SUCCESS_AUTH = 0
    /** Login Successful  */
    const val SUCCESS_LOGIN = 1
    /**Successful new connection made*/
    const val SUCCESS_NEW_CONNECTION = 2
    /**All packet fetched Successful*/
    const val SUCCESS_FETCH = 3
    /** Successful register */
    const val SUCCESS_REGISTER = 4
    /**successSwitchProfile 5*/
    const val SUCCESS_SWITCH_PROFILE = 5
    /**successForgetPassword 6*/
    const val SUCCESS_FORGET_PASSWORD = 6
    /**successResetPassword 7*/
    const val SUCCESS_RESET_PASSWORD = 7
    /**successChangepassword 8*/
    const val SUCCESS_CHANGE_PASSWORD = 8
    /**successDeviceAdded 9*/
    const val SUCCESS_DEVICE_ADDED = 9

    /**successAddedPlaylist 10*/
    const val SUCCESS_ADDED_PLAYLIST = 10

    /**Successful Playlist Fetched*/
    const val SUCCESS_GET_PLAYLIST = 11

    /**Successful All Profile Fetched*/
    const val SUCCESS_GET_ALL_PROFILE = 12

    /**Successful Profile Created*/
    const val SUCCESS_CREATE_PROFILE = 12

    /**successAddToFav 13*/
    const val SUCCESS_ADDED_TO_FAV = 13

    /**successDeleteFromFav 14*/
    const val SUCCESS_DELETED_TO_FAV = 14

    /**Successfully Favorite list Fetched*/
    const val SUCCESS_GET_ALL_FAV = 15

    /**Successfully Profile Name Changed*/
    const val SUCCESS_RENAME_PROFILE = 16

    /**Successfully Profile Deleted*/
    const val SUCCESS_DELETE_PROFILE = 17

    /**Successfully Profile Data Fetched*/
    const val SUCCESS_GET_PROFILE = 18

    /**Successfully Profile Pin Changed*/
    const val SUCCESS_CHANGE_PROFILE_PIN = 17

    /**Successfully Profile Image Changed*/
    const val SUCCESS_CHANGE_PROFILE_IMAGE = 18

    /**Successfully Profile Parental Pin Changed*/
    const val SUCCESS_CHANGE_PROFILE_PARENTAL_PIN = 19

    /**Successfully Devices Fetched*/
    const val SUCCESS_GET_DEVICES = 19

    /**successSubscriptionPlans 20*/
    const val SUCCESS_GET_PLANS = 20

    /**successActivateDeviceLinkFetched 21*/
    const val SUCCESS_ACTIVATE_DEVICE_LINK_FETCHED = 21

    /**successAddParentalLock 22*/
    const val SUCCESS_ADD_PARENTAL_LOCK = 22

    /**Successful Parental Lock Fetched*/
    const val SUCCESS_GET_PARENTAL_LOCK = 23

}
