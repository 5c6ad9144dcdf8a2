/*
 * Gson fills these properties from the settings JSON, matching keys by name.
 */
package com.ralvilin.oneway.data

data class ApplicationData(
    val app_policy : String,
    val app_state : Boolean,
    val app_version : String,
    val fb_help : String,
    val is_release : Boolean,
    val support_email : String
)
