/*
 * Retrofit endpoints, relative to MyApi's base URL, that fetch affirmation lists for an id as
 * RxJava Observables.
 */
package com.dranedor.loaaffirmation.repositories

import com.dranedor.loaaffirmation.entities.AffAudio
import com.dranedor.loaaffirmation.entities.AffPhoto

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path

interface AffInterface{
    /**
     * The id argument fills {id}, e.g. 5 requests fetchaudioaff/5.
     */
    @GET("fetchaudioaff/{id}")
    fun getaudioaffirmation(@Path("id")id:Int): Observable<List<AffAudio>>
    @GET("fetchaffphotoapi/{id}")
    fun getphotoaffirmation(@Path("id") id:Int): Observable<List<AffPhoto>>
}
