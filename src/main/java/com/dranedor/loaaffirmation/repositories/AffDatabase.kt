/*
 * Room database holding only the AffAudio table; Room generates this subclass and its dao
 * implementation.
 */
package com.dranedor.loaaffirmation.repositories

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase

import com.dranedor.loaaffirmation.entities.AffAudio

@Database(entities = [AffAudio::class], version = 1, exportSchema = false)
abstract class AffDatabase : RoomDatabase(){
    abstract val dao:AffAudioDAO
}
