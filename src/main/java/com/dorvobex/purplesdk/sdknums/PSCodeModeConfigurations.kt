package com.dorvobex.purplesdk.sdknums

/**
 * All fields are mutable vars, so changing a shared instance changes it for every holder. Only
 * username and password default to true, so a no-argument instance enables just those two inputs
 * and no login types.
 */
data class PSCodeModeConfigurations(

    /**
     * Flag for the Playlist Name input field on the Login UI.
     */
    var playlistName: Boolean = false,

    /**
     * Flag for the DNS-related input fields on the Login UI.
     */
    var dnsSelection: Boolean = false,

    /* --------------------------------------------------------------------
     * CORE CREDENTIAL FIELDS:
     * These properties concern the basic authentication inputs
     * Username and Password.
     * -------------------------------------------------------------------- */

    /**
     * Flag for the Username input field.
     * Default = true.
     */
    var username: Boolean = true,

    /**
     * Flag for the Password input field.
     * Default = true.
     */
    var password: Boolean = true,

    /**
     * Flag for the "Code Login" login type.
     */
    var loginCode: Boolean = false,

    /**
     * Flag for the "Activate Device" login type.
     */
    var activateDevice: Boolean = false,

    /**
     * Flag for the "MAC Key" login type.
     */
    var macKey: Boolean = false,

    /**
     * Flag for the "Universal" login type.
     */
    var universal: Boolean = false,
)
