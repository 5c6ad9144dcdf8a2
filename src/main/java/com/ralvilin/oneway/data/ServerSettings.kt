/*
 * Describes a Retrofit endpoint that fetches the settings JSON and a factory that builds its
 * client. Each call to serverInfo creates a new OkHttp client that logs full bodies, plus a Gson
 * converter and the base URL.
 */
package com.ralvilin.oneway.data

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

interface ServerSettings {

    @GET("s/EXAMPLE_SHARE_ID/settings.json?dl=1")
    suspend fun getServerSettings(): ApplicationData



    @com.google.android.datatransport.runtime.dagger.Module
    companion object{

        /**
         * This is read only when serverInfo runs, so a change affects only clients built
         * afterwards.
         */
        var BASE_URL = "https://www.dropbox.com/"

        fun serverInfo(): ServerSettings {
            val logging = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            }

            val httpClient = OkHttpClient.Builder()
                .addInterceptor(logging)


            val retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build()

            return retrofit.create(ServerSettings::class.java)
        }
    }
}
