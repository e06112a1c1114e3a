/*
 * Room queries for MyDatabase over content items, recordings, categories and affirmations; only
 * getAllRecorder returns an observable result, the others return plain values.
 */
package com.dranedor.loaaffirmation.repositories

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import com.dranedor.loaaffirmation.entities.AffirmationItem
import com.dranedor.loaaffirmation.entities.Category
import com.dranedor.loaaffirmation.entities.MyItem
import com.dranedor.loaaffirmation.entities.Recorder

@Dao
interface MyDao{
    @Query("select * from content")
    fun getAll():List<MyItem>
    /**
     * Matches the row by primary key id; an item whose id has no row changes nothing.
     */
    @Update
    fun update(myItem:MyItem)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecord(recoder:Recorder)
    @Delete
    fun deleteRecord(recoder:Recorder)
    /**
     * Room reruns this query on a background thread and emits a new list whenever the recorder
     * table changes.
     */
    @Query("select * from recorder")
    fun getAllRecorder():LiveData<List<Recorder>>
    @Query("select * from category")
    fun getAllCategories():List<Category>
    /**
     * Returns an empty list when no affirmation has this catid.
     */
    @Query("select * from affirmation where catid = :catid")
    fun getAffirmation(catid:Int):List<AffirmationItem>
}
