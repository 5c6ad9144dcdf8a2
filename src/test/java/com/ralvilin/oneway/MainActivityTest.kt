/*
 * Starts the activity against a MockWebServer serving fixed settings JSON, polls shared
 * preferences until the background coroutine stores the link, then checks the request path, the
 * saved link's query and the cleared state flag.
 */
package com.ralvilin.oneway

import android.content.Context
import android.net.Uri
import com.ralvilin.oneway.data.AppStates
import com.ralvilin.oneway.data.ServerSettings
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startFetchesSettingsAndSavesLink() {
        val builder = Uri.Builder()
        val app = RuntimeEnvironment.getApplication()
        runBlocking { AppStates.adverIdInit(app, builder); AppStates.packageNameInit(app, builder) }
        // Under Robolectric the advertiserId value is the literal text null, and the parameters
        // appear in the order the init calls ran.
        assertEquals("?advertiserId=null&package=com.ralvilin.oneway", "$builder")
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"app_policy":"http://p.test/","app_state":true,
            "app_version":"1","fb_help":"","is_release":true,"support_email":""}"""))
        // BASE_URL must point at the mock server before the activity starts, because onCreate
        // fetches settings right away.
        ServerSettings.BASE_URL = server.url("/").toString()
        val prefs = Robolectric.setupActivity(MainActivity::class.java)
            .getSharedPreferences("myappsettings", Context.MODE_PRIVATE)
        // Waits up to 200 × 50 ms = 10 s for the IO coroutine to write linkForOpen, and stops
        // waiting as soon as the key exists.
        for (i in 1..200) if (!prefs.contains("linkForOpen")) Thread.sleep(50)
        assertEquals("/s/EXAMPLE_SHARE_ID/settings.json?dl=1", server.takeRequest().path)
        val link = prefs.getString("linkForOpen", "")!!
        assertTrue(link, link.startsWith("http://p.test/?"))
        val uri = Uri.parse(link)
        assertEquals("com.ralvilin.oneway", uri.getQueryParameter("package"))
        assertEquals("null", uri.getQueryParameter("advertiserId"))
        // The default of true makes this assertion fail if the state key was never written.
        assertFalse(prefs.getBoolean("state", true))
    }
}
