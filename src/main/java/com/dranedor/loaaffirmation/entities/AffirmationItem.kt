/*
 * Room row in the affirmation table, Serializable so it can be passed between components.
 */
package com.dranedor.loaaffirmation.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "affirmation")
class AffirmationItem(
        @PrimaryKey var id:Int=0,
        @ColumnInfo(name = "catid") var catid:Int=0,
        @ColumnInfo(name = "title") var title:String="",
        @ColumnInfo(name = "content") var content:String="") : Serializable
