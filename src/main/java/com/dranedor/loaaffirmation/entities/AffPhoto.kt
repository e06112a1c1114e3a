/*
 * Parcelable photo-quote record; without Room annotations it is not mapped to a table.
 */
package com.dranedor.loaaffirmation.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AffPhoto(
        var id:Int=0,
        var quotes:String="",
        var created_at: String = "",
        var update_at: String = ""
) : Parcelable
