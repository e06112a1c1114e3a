/*
 * Room row in the AffAudio table that is also Parcelable, so one object can be both stored and
 * passed in a Bundle or Intent.
 */
package com.dranedor.loaaffirmation.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Entity(tableName = "AffAudio")
@Parcelize
data class AffAudio (
        @PrimaryKey var id: Int = 0,
        @ColumnInfo(name = "title") var title: String = "",
        @ColumnInfo(name = "audio") var audio: String = "",
        @ColumnInfo(name = "created_at") var created_at: String = "",
        @ColumnInfo(name = "update_at") var update_at: String = ""

) : Parcelable
