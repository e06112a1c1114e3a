/*
 * Room database for the content, category, recorder and affirmation tables, all reached through
 * one MyDao; Room generates the concrete class.
 */
package com.dranedor.loaaffirmation.repositories

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase

import com.dranedor.loaaffirmation.entities.AffirmationItem
import com.dranedor.loaaffirmation.entities.Category
import com.dranedor.loaaffirmation.entities.MyItem
import com.dranedor.loaaffirmation.entities.Recorder

/**
 * Any change to these entities needs a version bump and a migration.
 */
@Database(entities = [MyItem::class,Category::class,Recorder::class,AffirmationItem::class], version = 1, exportSchema = false)
abstract class MyDatabase : RoomDatabase(){
    abstract val dao:MyDao
}
