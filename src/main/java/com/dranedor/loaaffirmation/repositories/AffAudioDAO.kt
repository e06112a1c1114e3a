/*
 * Room queries on the affaudio table of AffDatabase: insert, delete, list all, and count by id.
 */
package com.dranedor.loaaffirmation.repositories

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

import com.dranedor.loaaffirmation.entities.AffAudio

@Dao
interface AffAudioDAO{
    /**
     * REPLACE overwrites the row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAff(audio:AffAudio)
    @Delete
    fun deleteAff(audio:AffAudio)
    @Query("select * from affaudio")
    fun getAllAff():List<AffAudio>
    /**
     * Returns 0 when no row has this id, so callers can test for existence.
     */
    @Query("select count(*) from affaudio where id= :id")
    fun checkAff(id:Int):Int
}
