/*
 * Builds one Retrofit-backed AffInterface per instance, with Moshi parsing JSON bodies and the
 * RxJava2 adapter producing Observable return types.
 */
package com.dranedor.loaaffirmation.repositories

import com.dranedor.loaaffirmation.MyConstants

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class MyApi{
    var affInterface: AffInterface
    init {
        // Retrofit rejects a base URL whose path does not end in a slash.
        affInterface = Retrofit.Builder().baseUrl(MyConstants.apiLink)
            .addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(AffInterface::class.java)
    }
}
