/*
 * Room entity for the recorder table, holding only a title per row.
 */
package com.dranedor.loaaffirmation.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "recorder")
data class Recorder(
    @PrimaryKey (autoGenerate = true)
    var id:Int = 0,
    @ColumnInfo(name = "title")
    var title:String = ""
)
