/*
 * Describes a pizza size by name, size, slice count, enabled flag and optional pizzeria id, and
 * implements Parcelable so it can be passed in Android Parcels. writeToParcel and the private
 * Parcel constructor must keep the same field order, because a Parcel is read back strictly in
 * sequence. The min/max bounds are body properties, so they are not parcelled and take no part in
 * equals, hashCode or copy.
 */
package com.eldebex.pizza.calculator.model

import android.os.Parcel
import android.os.Parcelable

data class PizzaSizeModel(var id: Int,
                          var name: String,
                          var size: Int,
                          var slices: Int,
                          var enabled: Boolean,
                          var pizzeriaId: Int?) : Parcelable {

    var sizeMin: Int? = null
    var sizeMax: Int? = null
    var slicesMin: Int? = null
    var slicesMax: Int? = null

    /**
     * Delegates with a null pizzeriaId, then sets the four bounds.
     */
    constructor(id: Int,
                name: String,
                size: Int,
                slices: Int,
                enabled: Boolean,
                sizeMin: Int,
                sizeMax: Int,
                slicesMin: Int,
                slicesMax: Int) : this(id, name, size, slices, enabled, null) {
        this.sizeMin = sizeMin
        this.sizeMax = sizeMax
        this.slicesMin = slicesMin
        this.slicesMax = slicesMax
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PizzaSizeModel> = object : Parcelable.Creator<PizzaSizeModel> {
            override fun createFromParcel(parcel: Parcel): PizzaSizeModel {
                return PizzaSizeModel(parcel)
            }

            override fun newArray(size: Int): Array<PizzaSizeModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(size)
        dest.writeInt(slices)
        // Written as 1 or 0; on reading, any non-zero value counts as true.
        dest.writeInt((if (enabled) 1 else 0))

        // A presence flag precedes the nullable pizzeria id
        if (pizzeriaId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pizzeriaId!!)
        }

    }

    /**
     * Argument expressions are evaluated left to right, so the flag is read before the id it
     * guards: a trailing 0 yields null, while 1 followed by 42 yields 42.
     */
    private constructor(parcelIn: Parcel) : this(parcelIn.readInt(),
            parcelIn.readString()!!,
            parcelIn.readInt(),
            parcelIn.readInt(),
            parcelIn.readInt() != 0,
            if (parcelIn.readInt() == 0) {
                null
            } else {
                parcelIn.readInt()
            })

}
