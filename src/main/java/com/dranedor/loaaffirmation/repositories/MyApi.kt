package com.dranedor.loaaffirmation.repositories

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class MyApi{
    var affInterface: AffInterface
    init {
        affInterface = Retrofit.Builder().baseUrl("http://203.0.113.10/")
            .addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(AffInterface::class.java)
    }
}
