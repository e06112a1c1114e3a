/*
 * Room entity for rows of the content table; each property maps to the column of the same name,
 * and Serializable lets an item travel in an Intent.
 */
package com.dranedor.loaaffirmation.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

import java.io.Serializable

@Entity(tableName = "content")
data class MyItem(
    @PrimaryKey
    var id:Int = 0,
    @ColumnInfo(name = "title")
    var title:String = "",
    @ColumnInfo(name = "text")
    var text:String = "",
    @ColumnInfo(name = "audio")
    var audio:String = "",
    @ColumnInfo(name = "record")
    var record:Int = 0
):Serializable
