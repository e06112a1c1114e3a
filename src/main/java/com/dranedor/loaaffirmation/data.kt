/*
 * A Parcelable pair of a position and an AffPhoto list, with its parcel code generated by
 * @Parcelize.
 */
package com.dranedor.loaaffirmation

import android.os.Parcelable

import com.dranedor.loaaffirmation.entities.AffPhoto

import kotlinx.android.parcel.Parcelize

@Parcelize
class data(
        val pos: Int, val list: List<AffPhoto>
) :Parcelable
