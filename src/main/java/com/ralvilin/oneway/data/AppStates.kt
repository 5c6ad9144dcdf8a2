/*
 * Keeps process-wide launch state in a singleton and helps build a request URI by appending query
 * parameters to a caller's Uri.Builder. saveValues persists the current link and first-launch flag
 * to private preferences. The two suspend helpers run on IO and mutate the passed builder, so
 * callers should await them before calling build.
 */
package com.ralvilin.oneway.data

import android.content.Context
import android.net.Uri
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AppStates {
    var deeplinkState = false
    var isFirstLaunch: Boolean = true
    var urlForOpen: String = ""
    var ONE_SIGNAL = "ONESIGNAL_APP_ID_PLACEHOLDER"

    fun saveValues(context: Context){
        val sharedPreferences = context.getSharedPreferences("myappsettings",
            Context.MODE_PRIVATE).edit()
        sharedPreferences.putString("linkForOpen", urlForOpen)
        // The flag is stored under the key "state", and apply writes it in the background.
        sharedPreferences.putBoolean("state", isFirstLaunch)
        sharedPreferences.apply()
    }

    suspend fun adverIdInit(context: Context, uri: Uri.Builder){
        // The ID lookup blocks, so it runs on IO; this returns once the parameter is added.
        withContext(Dispatchers.IO) {
            try {
                val id = AdvertisingIdClient.getAdvertisingIdInfo(context).id
                id?.let { uri.appendQueryParameter("advertiserId",it) }
                // A null ID or a failed lookup still adds advertiserId, with the text null as its
                // value.
                if (id == null) {
                    uri.appendQueryParameter("advertiserId","null")
                }
            }catch (e: Exception){
                e.printStackTrace()
                uri.appendQueryParameter("advertiserId","null")
            }
        }
    }

    suspend fun packageNameInit(context: Context, uri: Uri.Builder){
        withContext(Dispatchers.IO) {
            try {
                uri.appendQueryParameter("package",context.packageName)


            }catch (e: Exception){
            }
        }
    }
}
