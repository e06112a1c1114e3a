/*
 * Room row in the category table; as a Serializable data class it compares by id and title.
 */
package com.dranedor.loaaffirmation.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "category")
data class Category(
        @PrimaryKey var id: Int = 0,
        @ColumnInfo(name = "title") var title: String = ""

) : Serializable
