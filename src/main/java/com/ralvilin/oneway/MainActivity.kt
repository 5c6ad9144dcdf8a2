/*
 * Builds a tracking query on an IO coroutine, fetches server settings, and saves the settings'
 * app_policy URL with that query appended, clearing the first-launch flag.
 */
package com.ralvilin.oneway

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.ralvilin.oneway.data.AppStates
import com.ralvilin.oneway.data.ServerSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = Uri.Builder()
        CoroutineScope(Dispatchers.IO).launch {
            // Both init calls must finish before build(), since each adds a query parameter to the
            // shared builder, in call order.
            AppStates.adverIdInit(this@MainActivity, uri)
            AppStates.packageNameInit(this@MainActivity, uri)
            val settings = ServerSettings.serverInfo().getServerSettings()
            AppStates.urlForOpen = settings.app_policy + uri.build()
            AppStates.isFirstLaunch = false
            AppStates.saveValues(this@MainActivity)
        }
    }
}
