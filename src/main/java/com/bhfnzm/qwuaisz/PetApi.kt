/*
 * Builds one Retrofit service per PetApi instance; the OkHttp callTimeout bounds the whole call,
 * from sending the request to reading the body, and Gson turns the JSON body into PetResponse.
 */
package com.bhfnzm.qwuaisz

import com.fgbhsn.qowiausj.PetResponse
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

/**
 * The pet API, at the address in the setting "pet.api" (a system property), with requests that
 * time out after [timeoutSeconds].
 */
class PetApi(timeoutSeconds: Int) {
    interface PetService {
        @GET("pet/byclass")
        suspend fun byclassList(
            @Query("appkey") appkey: String?,
            @Query("type") type: Int,
            @Query("page") page: Int,
            @Query("pagesize") pagesize: Int
        ): PetResponse
    }

    /**
     * Built eagerly in the constructor, so every new PetApi makes a fresh OkHttpClient and
     * Retrofit; byclassList is a suspend function and must be called from a coroutine.
     */
    val service: PetService = Retrofit.Builder()
        .baseUrl(System.getProperty("pet.api", "http://127.0.0.1:8090/"))
        .client(OkHttpClient.Builder().callTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(PetService::class.java)
}
